/*
 * A sword fixed to the SILVER tier, taking only its properties from the caller.
 */
package com.example.newwind.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;

public class SilverSwordItem extends SwordItem {

    public SilverSwordItem(Item.Properties properties) {
        super(ModTiers.SILVER, properties);
    }
}
