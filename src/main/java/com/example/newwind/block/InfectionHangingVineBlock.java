/*
 * Defines the growing tip of a plant that grows downward, whose segments are the block from
 * getBodyBlock. It uses its own NATURAL flag, which works the opposite way to the PERSISTENT flag
 * on the other infection plants: the default state is natural, and player placement turns it off.
 * Placement, the copying of flags between tip and segment, and water handling follow the same
 * pattern as the upward grass. A natural tip checks incubator support on each random tick before
 * it is allowed to grow.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.GrowingPlantHeadBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Tip of the infection hanging vine, a weeping-vine-like plant that grows downward
 * from infected ceilings. {@link #NATURAL} marks vines grown by the incubator (the
 * default state it places): those wither without incubator support and are cured by
 * healing potions; player-placed ones are not natural.
 */
public class InfectionHangingVineBlock extends GrowingPlantHeadBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<InfectionHangingVineBlock> CODEC = simpleCodec(InfectionHangingVineBlock::new);
    /**
     * This is a block-specific property rather than a vanilla one. True means the vine withers
     * without support, the inverse of the PERSISTENT rule used by the other infection plants.
     */
    public static final BooleanProperty NATURAL = BooleanProperty.create("natural");
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The box spans 9 to 16 on Y, so the tip occupies only the upper part of the block, hanging
     * from what is above.
     */
    private static final VoxelShape SHAPE = Block.box(4.0D, 9.0D, 4.0D, 12.0D, 16.0D, 12.0D);

    public InfectionHangingVineBlock(BlockBehaviour.Properties properties) {
        // Growth goes toward DOWN, with the same 0.1 growth chance per random tick as the upward
        // grass.
        super(properties, Direction.DOWN, SHAPE, false, 0.1D);
        // NATURAL defaults to true, so any state taken from the default, as the incubator places
        // it, is natural and withers.
        registerDefaultState(stateDefinition.any().setValue(AGE, 0).setValue(NATURAL, true).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(NATURAL, WATERLOGGED);
    }

    @Override
    protected Block getBodyBlock() {
        // This is the segment block the old tip becomes when the vine grows one block down.
        return ModBlocks.INFECTION_HANGING_VINE_PLANT.get();
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        // Each bone meal use adds exactly one segment.
        return 1;
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        // The vine grows only into air, so it stops at water or any other block below.
        return state.isAir();
    }

    @Override
    protected BlockState getGrowIntoState(BlockState state, RandomSource random) {
        // The new tip is derived from the old one, so WATERLOGGED is cleared because the target
        // was air.
        return super.getGrowIntoState(state, random).setValue(WATERLOGGED, false);
    }

    @Override
    protected BlockState updateBodyAfterConvertedFromHead(BlockState head, BlockState body) {
        // NATURAL and WATERLOGGED move onto the new segment, so the whole vine shares the tip's
        // flags.
        return body.setValue(NATURAL, head.getValue(NATURAL)).setValue(WATERLOGGED, head.getValue(WATERLOGGED));
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // This block has no PERSISTENT property, so placedByPlayer only sets WATERLOGGED here.
        BlockState state = InfectionVineBlock.placedByPlayer(super.getStateForPlacement(context), context);
        // NATURAL is cleared separately to mark the vine as player-placed. A null from placement
        // is passed through unchanged.
        return state == null ? null : state.setValue(NATURAL, false);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick on neighbour changes while waterlogged, so the water it holds
            // flows.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // While waterlogged, the tip reports a still water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Natural tips always tick so they can check support. Player-placed ones tick only when
        // the inherited logic wants them to grow.
        return state.getValue(NATURAL) || super.isRandomlyTicking(state);
    }

    // Natural vines wither without an incubator; otherwise the tip keeps growing downward
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A natural tip that withers returns early, so it does not grow. A player-placed tip never
        // checks support.
        if (state.getValue(NATURAL) && InfectionVineBlock.witherIfUnsupported(state, level, pos)) return;
        super.randomTick(state, level, pos, random);
    }
}
