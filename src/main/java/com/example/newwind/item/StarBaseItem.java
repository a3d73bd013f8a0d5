package com.example.newwind.item;

import net.minecraft.world.item.Item;

/**
 * The star base, crafted from the four star fragments around a silver ingot; the smithing base of the fallen star axe.
 */
public class StarBaseItem extends Item {

    /**
     * A plain item with no behaviour of its own.
     */
    public StarBaseItem(Properties properties) {
        super(properties);
    }
}
