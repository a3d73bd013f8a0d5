/*
 * A block item named after the item rather than its block, with no behaviour of its own.
 */
package com.example.newwind.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.level.block.Block;

public class FlowerSeedItem extends ItemNameBlockItem {

    public FlowerSeedItem(Block block, Item.Properties properties) {
        super(block, properties);
    }
}
