// Stand-in for Minecraft's LavaFluid: the vanilla lava source/flowing pair.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class LavaFluid extends FlowingFluid {
    @Override public Fluid getFlowing() { return Fluids.FLOWING_LAVA; }
    @Override public Fluid getSource() { return Fluids.LAVA; }
    @Override public Item getBucket() { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("lava_bucket")); }
    /**
     * Fixed at 30 ticks in every level, whereas Minecraft's lava uses 10 ticks in ultra-warm
     * dimensions such as the Nether.
     */
    @Override public int getTickDelay(LevelReader level) { return 30; }

    @Override
    protected BlockState createLegacyBlock(FluidState state) {
        return Blocks.LAVA.defaultBlockState().setValue(LiquidBlock.LEVEL, getLegacyLevel(state));
    }

    public static class Source extends LavaFluid {
        @Override public boolean isSource(FluidState state) { return true; }
        @Override public int getAmount(FluidState state) { return 8; }
    }

    public static class Flowing extends LavaFluid {
        @Override
        protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
            super.createFluidStateDefinition(builder);
            builder.add(LEVEL);
        }

        @Override public boolean isSource(FluidState state) { return false; }
        @Override public int getAmount(FluidState state) { return state.getValue(LEVEL); }
    }
}
