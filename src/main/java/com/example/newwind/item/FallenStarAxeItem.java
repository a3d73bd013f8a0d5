/*
 * An axe whose tier is chosen by the caller, adding nothing to AxeItem.
 */
package com.example.newwind.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class FallenStarAxeItem extends AxeItem {

    public FallenStarAxeItem(Tier tier, Item.Properties properties) {
        super(tier, properties);
    }
}
