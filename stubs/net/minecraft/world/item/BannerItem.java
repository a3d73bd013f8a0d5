// Stand-in for Minecraft's BannerItem.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    public BannerItem(Block block, Block wallBlock, Properties properties) {
        // wallBlock is ignored here.
        super(block, properties);
    }
}
