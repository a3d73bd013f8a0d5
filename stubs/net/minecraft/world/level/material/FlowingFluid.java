// Stand-in for Minecraft's FlowingFluid: source/flowing pair with LEVEL and FALLING; a plain flow into air.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public abstract class FlowingFluid extends Fluid {
    public static final BooleanProperty FALLING = BlockStateProperties.FALLING;
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL_FLOWING;

    public abstract Fluid getFlowing();
    public abstract Fluid getSource();

    @Override
    protected void createFluidStateDefinition(StateDefinition.Builder<Fluid, FluidState> builder) {
        builder.add(FALLING);
    }

    public FluidState getSource(boolean falling) {
        return getSource().defaultFluidState().setValue(FALLING, falling);
    }

    public FluidState getFlowing(int level, boolean falling) {
        return getFlowing().defaultFluidState().setValue(LEVEL, level).setValue(FALLING, falling);
    }

    /** NeoForge: whether two sources make a new source here. */
    public boolean canConvertToSource(FluidState state, Level level, BlockPos pos) { return false; }

    /**
     * Plain flow: a flowing block between two sources becomes a source when the fluid allows it; the fluid falls into
     * air below, and a source (or a flowing block that cannot fall) spreads to air at its sides one amount lower.
     */
    @Override
    protected void tick(Level level, BlockPos pos, FluidState state) {
        // Never drains or lowers this block; Minecraft recomputes it from its neighbours each
        // tick.
        if (!state.isSource()) {
            int sources = 0;
            for (Direction d : Direction.Plane.HORIZONTAL) if (level.getFluidState(pos.relative(d)).isSourceOfType(getSource())) sources++;
            if (sources >= 2 && canConvertToSource(state, level, pos)) {
                level.setBlockAndUpdate(pos, getSource(false).createLegacyBlock());
                return;
            }
        }
        BlockPos below = pos.below();
        // Only air counts as open; Minecraft also flows into replaceable blocks and steers toward
        // drops.
        boolean falls = below.getY() >= level.getMinBuildHeight() && level.getBlockState(below).isAir();
        if (falls) level.setBlockAndUpdate(below, getFlowing(8, true).createLegacyBlock());
        int amount = (state.isSource() || state.getValue(FALLING) ? 8 : state.getAmount()) - 1;
        if (amount <= 0 || (falls && !state.isSource())) return;
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos side = pos.relative(d);
            FluidState there = level.getFluidState(side);
            if (level.getBlockState(side).isAir() || (isSame(there.getType()) && !there.isSource() && there.getAmount() < amount)) {
                level.setBlockAndUpdate(side, getFlowing(amount, false).createLegacyBlock());
            }
        }
    }

    @Override
    public boolean isSame(Fluid fluid) { return fluid == getSource() || fluid == getFlowing(); }

    /** The LiquidBlock LEVEL value for a fluid state: 0 for sources, 8 - amount for flowing, +8 when falling. */
    public static int getLegacyLevel(FluidState state) {
        if (state.isSource()) return 0;
        return 8 - Math.min(state.getAmount(), 8) + (state.getValue(FALLING) ? 8 : 0);
    }


}
