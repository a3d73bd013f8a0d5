/*
 * Brine is a liquid block that lifts entities moving downward or rising slowly, and turns into
 * plain water when enough fresh water sources surround a brine source. On random ticks it also
 * ages nearby copper, drips into a cauldron under a downward dripstone and can harden into fossil
 * salt. Dilution is checked in two places: in a scheduled tick queued when a water source appears
 * beside the block, and at the start of every random tick. After a successful dilution the block
 * returns early, so no further brine or inherited liquid logic runs on the replaced block.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Brine fluid block with boosted buoyancy for entities.
 */
public class BrineLiquidBlock extends LiquidBlock {
    /**
     * This is the least number of the six face neighbours that must be water sources. With 3,
     * water on the north, south and west faces dilutes the brine, while water on two faces does
     * not.
     */
    private static final int DILUTE_NEIGHBOR_THRESHOLD = 3;

    public BrineLiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) {
        super(fluid, properties);
    }

    @Override
    public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // Adds 0.015 upward on each call while vertical speed is below 0.05, so falling entities
        // slow down and still ones drift up; an entity already rising at 0.05 or faster gets no
        // push.
        if (entity.getDeltaMovement().y < 0.05) {
            entity.setDeltaMovement(entity.getDeltaMovement().add(0.0, 0.015, 0.0));
        }
        super.entityInside(state, level, pos, entity);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return true;
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a neighbouring water source counts, not flowing water. Only a server level can
        // queue the tick, which runs the dilution check 5 ticks later.
        if (isFreshWater(neighborState.getFluidState()) && level instanceof ServerLevel serverLevel) {
            serverLevel.scheduleTick(pos, this, 5);
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Returns early after dilution because the position now holds water, and the inherited
        // flow logic must not act on the old brine state.
        if (diluteIfAdjacentToWater(state, level, pos)) {
            return;
        }
        super.tick(state, level, pos, random);
    }

    private boolean diluteIfAdjacentToWater(BlockState state, ServerLevel level, BlockPos pos) {
        if (!state.getFluidState().isSource()) {
            return false;
        }
        int waterNeighbors = 0;
        for (Direction direction : Direction.values()) {
            if (isFreshWater(level.getFluidState(pos.relative(direction)))) {
                waterNeighbors++;
            }
        }
        if (waterNeighbors < DILUTE_NEIGHBOR_THRESHOLD) {
            return false;
        }
        // Setting the water default state replaces the brine source outright; the splash sound and
        // eight particles near the top of the block only signal the change.
        level.setBlockAndUpdate(pos, Blocks.WATER.defaultBlockState());
        level.playSound(null, pos, SoundEvents.GENERIC_SPLASH, SoundSource.BLOCKS, 0.4F, 1.6F);
        level.sendParticles(ParticleTypes.SPLASH, pos.getX() + 0.5, pos.getY() + 0.8, pos.getZ() + 0.5,
                8, 0.3, 0.1, 0.3, 0.0);
        return true;
    }

    private static boolean isFreshWater(FluidState state) {
        return state.isSource() && state.is(Fluids.WATER);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (diluteIfAdjacentToWater(state, level, pos)) {
            return;
        }
        // Accelerate copper oxidation
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
            BlockState neighborState = level.getBlockState(p);
            if (neighborState.getBlock() instanceof WeatheringCopper && random.nextFloat() < 0.05F) {
                WeatheringCopper.getNext(neighborState.getBlock()).ifPresent(nextCopper ->
                        level.setBlockAndUpdate(p, nextCopper.withPropertiesOf(neighborState))
                );
            }
        }

        BlockState belowState = level.getBlockState(pos.below());
        if (belowState.is(Blocks.POINTED_DRIPSTONE) &&
                belowState.getValue(PointedDripstoneBlock.TIP_DIRECTION) == Direction.DOWN) {
            // Brine drip: fill cauldron
            BlockPos cauldronPos = findCauldronBelow(level, pos.below(), 11);
            // When a cauldron is found, 17 percent of these ticks add one water level. An empty
            // cauldron becomes a water cauldron at level 1, and a water cauldron rises one level
            // until it is full, after which the drip does nothing.
            if (cauldronPos != null) {
                BlockState cauldronState = level.getBlockState(cauldronPos);
                if (random.nextFloat() < 0.17F) {
                    if (cauldronState.is(Blocks.CAULDRON)) {
                        level.setBlockAndUpdate(cauldronPos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 1));
                    } else if (cauldronState.is(Blocks.WATER_CAULDRON)) {
                        int cauldronLevel = cauldronState.getValue(LayeredCauldronBlock.LEVEL);
                        if (cauldronLevel < LayeredCauldronBlock.MAX_FILL_LEVEL) {
                            level.setBlockAndUpdate(cauldronPos, cauldronState.setValue(LayeredCauldronBlock.LEVEL, cauldronLevel + 1));
                        }
                    }
                }
            }

            // Source brine above a dripstone tip occasionally crystallizes into fossil salt
            if (state.getFluidState().isSource() && random.nextInt(7) == 0) {
                // This 1 in 7 roll applies to source brine whether or not a cauldron was found.
                level.setBlockAndUpdate(pos, ModBlocks.FOSSIL_SALT_BLOCK.get().defaultBlockState());
                level.playSound(null, pos, SoundEvents.LAVA_EXTINGUISH, SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
        super.randomTick(state, level, pos, random);
    }

    /**
     * Steps down from the dripstone and checks each of the next maxDepth blocks, returning the
     * first empty or water cauldron. Any block that is neither air nor pointed dripstone ends the
     * search with null. For a dripstone at y 60 with air at 59 and 58 and a cauldron at 57, the
     * third step returns y 57.
     */
    private BlockPos findCauldronBelow(Level level, BlockPos dripstonePos, int maxDepth) {
        BlockPos.MutableBlockPos mutable = dripstonePos.mutable();
        for (int i = 0; i < maxDepth; i++) {
            mutable.move(Direction.DOWN);
            BlockState state = level.getBlockState(mutable);
            if (state.is(Blocks.CAULDRON) || state.is(Blocks.WATER_CAULDRON)) {
                return mutable.immutable();
            }
            if (!state.isAir() && !state.is(Blocks.POINTED_DRIPSTONE)) {
                return null;
            }
        }
        return null;
    }
}
