// Stand-in for Minecraft's SimpleWaterloggedBlock (marker; the block keeps its own WATERLOGGED property).
package net.minecraft.world.level.block;

/**
 * Lacks Minecraft's default bucket fill and drain methods.
 */
public interface SimpleWaterloggedBlock {
}
