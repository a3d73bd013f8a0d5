/*
 * An axe fixed to the SILVER tier, taking only its properties from the caller.
 */
package com.example.newwind.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;

public class SilverAxeItem extends AxeItem {

    public SilverAxeItem(Item.Properties properties) {
        super(ModTiers.SILVER, properties);
    }
}
