// Stand-in for Minecraft's EmptyFluid: the fluid of every non-liquid block.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class EmptyFluid extends Fluid {
    @Override public Item getBucket() { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("air")); }
    @Override public int getTickDelay(LevelReader level) { return 0; }
    @Override public boolean isSource(FluidState state) { return false; }
    @Override public int getAmount(FluidState state) { return 0; }
    @Override protected BlockState createLegacyBlock(FluidState state) { return Blocks.AIR.defaultBlockState(); }
    @Override protected boolean isEmpty() { return true; }
}
