/*
 * A flower that sits on bramble or sprout blocks and, while not persistent, grows the bramble on
 * random ticks. Each growth step turns the flower's own cell into a bramble block and places a new
 * flower one step onward. When a neighbour changes, a shape update schedules a tick; the tick
 * breaks the flower if the block below is no longer bramble or sprout. Flowers placed through
 * getStateForPlacement are persistent and never random-tick, while grown flowers inherit the flag
 * of the flower they came from. Waterlogging is set by checking each target cell for water source
 * fluid.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.component.SuspiciousStewEffects;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SuspiciousEffectHolder;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.pathfinder.PathType;

import org.jetbrains.annotations.Nullable;

public class InfectionBrambleFlowerBlock extends Block implements SuspiciousEffectHolder, SimpleWaterloggedBlock {
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public InfectionBrambleFlowerBlock(BlockBehaviour.Properties properties) {
        // noOcclusion keeps neighbouring block faces rendered behind the flower.
        super(properties.strength(0.2F).sound(SoundType.ROOTS).noOcclusion());
        // Defaults are non-persistent and dry, so flowers set from defaultBlockState during growth
        // keep random ticking.
        registerDefaultState(this.stateDefinition.any().setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Override
    public SuspiciousStewEffects getSuspiciousEffects() {
        // Used by suspicious stew: Saturation with a duration of 7 ticks.
        return new SuspiciousStewEffects(List.of(
                new SuspiciousStewEffects.Entry(MobEffects.SATURATION, 7)
        ));
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Only a bramble or sprout directly below counts as support; air or any other block makes
        // the flower unable to survive.
        BlockState below = level.getBlockState(pos.below());
        return below.is(ModBlocks.INFECTION_BRAMBLE.get()) || below.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get());
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Compares against Fluids.WATER, which is still water, so flowing water at the clicked
        // cell leaves the flower dry.
        boolean isWater = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        return this.defaultBlockState().setValue(PERSISTENT, true).setValue(WATERLOGGED, isWater);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction facing, BlockState facingState, LevelAccessor level, BlockPos currentPos, BlockPos facingPos) {
        // A waterlogged flower schedules a water tick so the water inside it keeps flowing into
        // neighbours.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(currentPos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        // Breaking is deferred by 20 game ticks, and tick re-checks support, so a flower whose
        // support comes back in time stays.
        if (!state.canSurvive(level, currentPos)) {
            level.scheduleTick(currentPos, this, 20);
        }
        return super.updateShape(state, facing, facingState, level, currentPos, facingPos);
    }

    @Override
    public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) {
            // The false flag breaks the flower without dropping items.
            level.destroyBlock(pos, false);
        }
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return !state.getValue(PERSISTENT);
    }

    // Grows the bramble: this flower turns into a bramble segment and moves one block onward
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(PERSISTENT)) {
            return;
        }

        BlockState below = level.getBlockState(pos.below());
        boolean isOnSprout = below.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get());
        // A sprout below counts as distance 0, so a flower on a sprout leaves a bramble of
        // DISTANCE 1.
        int currentDist = 0;

        if (below.is(ModBlocks.INFECTION_BRAMBLE.get())) {
            currentDist = below.getValue(InfectionBrambleBlock.DISTANCE);
        } else if (!isOnSprout) {
            return;
        }

        int nextDist = currentDist + 1;
        // Growth stops once the next bramble would pass 7: a flower on a bramble of DISTANCE 7
        // gets 8 here and does nothing.
        if (nextDist > 7) return;

        Direction dir = Direction.getRandom(random);
        // Remapping DOWN makes UP twice as likely (2 in 6) as each horizontal direction (1 in 6);
        // on a sprout the flower only grows upward.
        if (dir == Direction.DOWN) dir = Direction.UP;
        if (isOnSprout) dir = Direction.UP;

        BlockPos targetPos = pos.relative(dir);
        BlockState targetState = level.getBlockState(targetPos);

        // Growth happens only into a replaceable cell such as air or water; otherwise this tick
        // does nothing.
        if (targetState.canBeReplaced()) {
            boolean targetWaterlogged = targetState.getFluidState().getType() == Fluids.WATER;
            InfectionBrambleBlock bramble = ModBlocks.INFECTION_BRAMBLE.get();
            
            // The persistence flag passes to every bramble placed below, and the same flag is
            // given to the moved flower.
            BlockState baseBramble = bramble.defaultBlockState().setValue(InfectionBrambleBlock.PERSISTENT, state.getValue(PERSISTENT));
            
            if (dir == Direction.UP) {
                BlockState newBramble = baseBramble.setValue(InfectionBrambleBlock.DISTANCE, nextDist).setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
                // getStateWithConnections works out the bramble's connection state from its
                // neighbours as they are now, before the flower moves.
                level.setBlock(pos, bramble.getStateWithConnections(level, pos, newBramble), Block.UPDATE_ALL);
                level.setBlock(targetPos, this.defaultBlockState().setValue(PERSISTENT, state.getValue(PERSISTENT)).setValue(WATERLOGGED, targetWaterlogged), Block.UPDATE_ALL);
            } else {
                // Sideways growth needs something to stand on, so the cell below the target
                // decides what happens next.
                BlockPos targetSupport = targetPos.below();
                BlockState targetSupportState = level.getBlockState(targetSupport);
                if (targetSupportState.canBeReplaced()) {
                    // No ground under the target: place a bramble there as support
                    boolean targetSupportWaterlogged = targetSupportState.getFluidState().getType() == Fluids.WATER;
                    // The support bramble, the bramble left at the old cell and the ones in the
                    // branches below all get the same distance, nextDist.
                    BlockState supportBramble = baseBramble.setValue(InfectionBrambleBlock.DISTANCE, nextDist).setValue(InfectionBrambleBlock.WATERLOGGED, targetSupportWaterlogged);
                    level.setBlock(targetSupport, bramble.getStateWithConnections(level, targetSupport, supportBramble), Block.UPDATE_ALL);

                    BlockState posBramble = baseBramble.setValue(InfectionBrambleBlock.DISTANCE, nextDist).setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
                    level.setBlock(pos, bramble.getStateWithConnections(level, pos, posBramble), Block.UPDATE_ALL);
                    level.setBlock(targetPos, this.defaultBlockState().setValue(PERSISTENT, state.getValue(PERSISTENT)).setValue(WATERLOGGED, targetWaterlogged), Block.UPDATE_ALL);
                } else if (targetSupportState.isSolidRender(level, targetSupport) && level.getBlockState(targetPos.above()).canBeReplaced() || targetSupportState.is(ModBlocks.INFECTION_BRAMBLE.get())) {
                    BlockState posBramble = baseBramble.setValue(InfectionBrambleBlock.DISTANCE, nextDist).setValue(InfectionBrambleBlock.WATERLOGGED, state.getValue(WATERLOGGED));
                    level.setBlock(pos, bramble.getStateWithConnections(level, pos, posBramble), Block.UPDATE_ALL);
                    if (!targetSupportState.is(ModBlocks.INFECTION_BRAMBLE.get())) {
                        // Solid ground under the target: the bramble creeps onto it and the flower moves on top
                        level.setBlock(targetPos, bramble.getStateWithConnections(level, targetPos, posBramble.setValue(InfectionBrambleBlock.WATERLOGGED, targetWaterlogged)), Block.UPDATE_ALL);
                        targetPos = targetPos.above();
                        // Water is checked again for the raised cell, because the earlier check
                        // was made for the cell below it.
                        targetWaterlogged = level.getFluidState(targetPos).getType() == Fluids.WATER;
                    }
                    // When the ground is already bramble, the flower lands straight on the target
                    // cell with no extra segment.
                    level.setBlock(targetPos, this.defaultBlockState().setValue(PERSISTENT, state.getValue(PERSISTENT)).setValue(WATERLOGGED, targetWaterlogged), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Flammability 60 and spread speed 100 make the flower catch and spread fire easily.
     */
    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 100;
    }

    @Override
    public PathType getBlockPathType(BlockState state, BlockGetter level, BlockPos pos, @Nullable Mob mob) {
        // Pathfinding treats the flower as a damaging block, so mobs route around it.
        return PathType.DAMAGE_OTHER;
    }
}
