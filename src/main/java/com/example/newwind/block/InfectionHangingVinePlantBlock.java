/*
 * Defines the segments of the downward hanging vine. The inherited GrowingPlantBodyBlock logic
 * turns a segment back into the tip block from getHeadBlock, and this class copies NATURAL and
 * WATERLOGGED onto that tip. Unlike the upward grass segments, natural segments here have their
 * own random tick that removes them when no incubator supports them. Player-placed segments never
 * tick.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantBodyBlock;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Body segment of the infection hanging vine (see {@link InfectionHangingVineBlock}):
 * carries the tip's {@code NATURAL} and {@code WATERLOGGED} and turns back into a tip
 * when the segment below is gone.
 */
public class InfectionHangingVinePlantBlock extends GrowingPlantBodyBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<InfectionHangingVinePlantBlock> CODEC = simpleCodec(InfectionHangingVinePlantBlock::new);
    public static final BooleanProperty NATURAL = InfectionHangingVineBlock.NATURAL;
    public static final BooleanProperty WATERLOGGED = InfectionHangingVineBlock.WATERLOGGED;
    /**
     * The box covers 1 to 15 on X and Z over the full height: wider than the tip and continuous
     * between segments.
     */
    private static final VoxelShape SHAPE = Block.box(1.0D, 0.0D, 1.0D, 15.0D, 16.0D, 15.0D);

    public InfectionHangingVinePlantBlock(BlockBehaviour.Properties properties) {
        // Segments hang toward DOWN and have no growth chance, because only the tip grows.
        super(properties, Direction.DOWN, SHAPE, false);
        // NATURAL is true by default, matching the tip, so default states count as
        // incubator-grown.
        registerDefaultState(stateDefinition.any().setValue(NATURAL, true).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The state consists of only these two flags, with no AGE.
        builder.add(NATURAL, WATERLOGGED);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        // This is the tip block a segment converts to when the vine below it ends.
        return ModBlocks.INFECTION_HANGING_VINE.get();
    }

    @Override
    protected BlockState updateHeadAfterConvertedFromBody(BlockState body, BlockState head) {
        // The flags are copied during conversion, so a player-placed vine does not become natural
        // when it is cut.
        return head.setValue(NATURAL, body.getValue(NATURAL)).setValue(WATERLOGGED, body.getValue(WATERLOGGED));
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick on neighbour changes while waterlogged, so the held water
            // flows.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // While waterlogged, the segment reports a still water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Only natural segments tick, and only to check support. There is no growth for them to
        // run.
        return state.getValue(NATURAL);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The removal result is ignored because nothing follows it in this method.
        if (state.getValue(NATURAL)) InfectionVineBlock.witherIfUnsupported(state, level, pos);
    }
}
