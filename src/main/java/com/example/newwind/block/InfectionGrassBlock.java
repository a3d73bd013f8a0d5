/*
 * Defines the growing tip of an upward plant whose stem segments are the block from getBodyBlock.
 * The inherited GrowingPlantHeadBlock logic handles age, growth and conversion between tip and
 * stem, and this class adds PERSISTENT and WATERLOGGED state on top. Placement goes through
 * InfectionVineBlock.placedByPlayer, which sets both flags. When the tip grows,
 * updateBodyAfterConvertedFromHead copies the flags onto the new stem, so the whole column keeps
 * them. On a random tick, a non-persistent tip first asks InfectionVineBlock.witherIfUnsupported
 * whether to remove itself, and only falls through to vanilla growth if it is still there.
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
 * Tip of the tall infection grass, a twisting-vine-like plant that the active incubator
 * raises on infected ground and that keeps growing upward. Tips that are not
 * {@link #PERSISTENT} (player-placed) wither without incubator support.
 */
public class InfectionGrassBlock extends GrowingPlantHeadBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<InfectionGrassBlock> CODEC = simpleCodec(InfectionGrassBlock::new);
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * The box runs 4 to 12 on X and Z and 0 to 15 on Y: a thin column one pixel short of full
     * height, while stem segments use the full 16.
     */
    private static final VoxelShape SHAPE = Block.box(4.0D, 0.0D, 4.0D, 12.0D, 15.0D, 12.0D);

    public InfectionGrassBlock(BlockBehaviour.Properties properties) {
        // Growth goes toward UP, and 0.1 is the chance passed to the inherited logic that a random
        // tick makes the tip grow.
        super(properties, Direction.UP, SHAPE, false, 0.1D);
        // A state taken from this default, such as one the incubator sets directly, is
        // non-persistent and dry, so it withers without support.
        registerDefaultState(stateDefinition.any().setValue(AGE, 0).setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends GrowingPlantHeadBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // The super call comes first so that the inherited AGE property stays part of the state.
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Override
    protected Block getBodyBlock() {
        // This is the block the old tip turns into when a new tip grows above it. It is fetched
        // from the registry on each call.
        return ModBlocks.INFECTION_GRASS_PLANT.get();
    }

    @Override
    protected int getBlocksToGrowWhenBonemealed(RandomSource random) {
        // Each bone meal use adds exactly one segment.
        return 1;
    }

    @Override
    protected boolean canGrowInto(BlockState state) {
        // The tip grows only into air, never into water or any other block, even though the tip
        // itself can be waterlogged.
        return state.isAir();
    }

    @Override
    protected BlockState getGrowIntoState(BlockState state, RandomSource random) {
        // The inherited result is built from the current tip's state, so without this a
        // waterlogged tip would carry WATERLOGGED into the air above it.
        return super.getGrowIntoState(state, random).setValue(WATERLOGGED, false);
    }

    @Override
    protected BlockState updateBodyAfterConvertedFromHead(BlockState head, BlockState body) {
        // The flags move from the old tip to its stem, so a persistent or waterlogged column stays
        // that way below each new tip. The stem copies them back if it ever becomes a tip again.
        return body.setValue(PERSISTENT, head.getValue(PERSISTENT)).setValue(WATERLOGGED, head.getValue(WATERLOGGED));
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The clicked position yields PERSISTENT true and WATERLOGGED set to whether water is
        // there. A null from the parent, meaning no valid placement, stays null.
        return InfectionVineBlock.placedByPlayer(super.getStateForPlacement(context), context);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // A waterlogged block has to schedule a water tick on each neighbour change so the
            // water it holds can flow into freed space.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // While waterlogged, the block reports a still water source, so the level treats the
        // position as holding water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Non-persistent tips always tick so they can check support. Persistent tips tick only
        // when the inherited logic wants to, for growth.
        return !state.getValue(PERSISTENT) || super.isRandomlyTicking(state);
    }

    // Non-persistent tips wither without an incubator; otherwise the tip keeps growing upward
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Withering is checked before growth. When the tip is removed, the method returns so the
        // block that no longer exists does not grow. Persistent tips skip the check and only grow.
        if (!state.getValue(PERSISTENT) && InfectionVineBlock.witherIfUnsupported(state, level, pos)) return;
        super.randomTick(state, level, pos, random);
    }
}
