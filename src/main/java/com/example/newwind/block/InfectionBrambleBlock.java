/*
 * Models a bramble stem segment with a distance value, a persistent flag, a waterlogged flag and
 * six connection flags. The flags are computed from all neighbours at placement and then refreshed
 * one side at a time in updateShape whenever a neighbour changes. Only non-persistent segments get
 * random ticks, and those delegate to InfectionVineBlock.witherIfUnsupported. Placement starts
 * from InfectionVineBlock.placedByPlayer, so that class decides the initial persistent and
 * distance values.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

/**
 * Infection bramble: the stem segments an {@link InfectionBrambleFlowerBlock} leaves behind
 * as it grows from its sprout. {@link #DISTANCE} counts segments from the sprout (the flower
 * stops at 7); the six direction flags connect it to neighbouring bramble, flower and sprout
 * blocks. Brambles that are not {@link #PERSISTENT} wither without incubator support.
 */
public class InfectionBrambleBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * Reuses the vanilla leaves distance property, whose range is 1 to 7.
     */
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    /**
     * When true, random ticks are switched off, so the segment never withers.
     */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final BooleanProperty NORTH = BlockStateProperties.NORTH;
    public static final BooleanProperty EAST = BlockStateProperties.EAST;
    public static final BooleanProperty SOUTH = BlockStateProperties.SOUTH;
    public static final BooleanProperty WEST = BlockStateProperties.WEST;
    public static final BooleanProperty UP = BlockStateProperties.UP;
    public static final BooleanProperty DOWN = BlockStateProperties.DOWN;

    public InfectionBrambleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh segment starts at distance 1, not persistent, dry and unconnected.
        registerDefaultState(stateDefinition.any().setValue(DISTANCE, 1).setValue(PERSISTENT, false).setValue(WATERLOGGED, false)
                .setValue(NORTH, false).setValue(EAST, false).setValue(SOUTH, false)
                .setValue(WEST, false).setValue(UP, false).setValue(DOWN, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All nine properties must be declared here, or setValue in the constructor would throw.
        builder.add(DISTANCE, PERSISTENT, WATERLOGGED, NORTH, EAST, SOUTH, WEST, UP, DOWN);
    }

    /** Connection flag for the neighbour on side {@code direction}. */
    public static BooleanProperty connection(Direction direction) {
        // The switch covers all six Direction constants, so every side maps to exactly one flag.
        return switch (direction) {
            case NORTH -> NORTH;
            case EAST -> EAST;
            case SOUTH -> SOUTH;
            case WEST -> WEST;
            case UP -> UP;
            case DOWN -> DOWN;
        };
    }

    private static boolean connectsTo(BlockState neighbor) {
        // Any of the three bramble parts counts as connectable; any other block, including air,
        // does not.
        return neighbor.is(ModBlocks.INFECTION_BRAMBLE.get())
                || neighbor.is(ModBlocks.INFECTION_BRAMBLE_FLOWER.get())
                || neighbor.is(ModBlocks.INFECTION_BRAMBLE_SPROUT.get());
    }

    /** {@code state} with every connection flag set from the blocks around {@code pos}. */
    public BlockState getStateWithConnections(BlockGetter level, BlockPos pos, BlockState state) {
        // Rewrites all six flags in one pass, so a segment placed next to existing bramble
        // connects on every side at once.
        for (Direction direction : Direction.values()) {
            state = state.setValue(connection(direction), connectsTo(level.getBlockState(pos.relative(direction))));
        }
        return state;
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Connections are applied after placedByPlayer, so they reflect the actual surroundings
        // and not the default state.
        BlockState state = InfectionVineBlock.placedByPlayer(defaultBlockState(), context);
        return getStateWithConnections(context.getLevel(), context.getClickedPos(), state);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // A waterlogged segment schedules a water tick so the water it holds keeps spreading to
        // neighbours.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        // Only the side that changed is updated; the other five flags stay as they were.
        return state.setValue(connection(direction), connectsTo(neighborState));
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // Waterlogged segments report a still water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Persistent segments are skipped by random ticks entirely, so witherIfUnsupported is
        // never called for them.
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        InfectionVineBlock.witherIfUnsupported(state, level, pos);
    }
}
