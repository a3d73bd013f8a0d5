package com.example.newwind.block;

import com.example.newwind.util.InfectionSupport;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.MultifaceBlock;
import net.minecraft.world.level.block.MultifaceSpreader;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.jetbrains.annotations.Nullable;

/**
 * Infection vine: a glow-lichen-like growth on any face of a block, laid by the active
 * incubator. Vines that are not {@link #PERSISTENT} (player-placed) wither away on a random
 * tick once no incubator supports them, and a healing potion cures them.
 */
public class InfectionVineBlock extends MultifaceBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<InfectionVineBlock> CODEC = simpleCodec(InfectionVineBlock::new);
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * One spreader per block instance, built over this block and returned by getSpreader.
     */
    private final MultifaceSpreader spreader = new MultifaceSpreader(this);

    public InfectionVineBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Starts from super's default state, so the face flags registered there are kept.
        registerDefaultState(defaultBlockState().setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends MultifaceBlock> codec() {
        return CODEC;
    }

    @Override
    public MultifaceSpreader getSpreader() {
        return spreader;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        // Adds to the face properties defined by MultifaceBlock.
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // super may return null when no face fits; placedByPlayer passes null through.
        return placedByPlayer(super.getStateForPlacement(context), context);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Persistent vines never tick. Non-persistent ones tick only to check support, never to
        // spread.
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The result is unused because vines do nothing else on a tick.
        witherIfUnsupported(state, level, pos);
    }

    /**
     * Marks a player-placed infection plant: {@code PERSISTENT} when it has the property,
     * and waterlogged when placed into water. Returns null for a null state.
     */
    @Nullable
    static BlockState placedByPlayer(@Nullable BlockState state, BlockPlaceContext context) {
        if (state == null) return null;
        // States without PERSISTENT, such as the hanging vine with NATURAL, are left for the
        // caller to mark.
        if (state.hasProperty(PERSISTENT)) state = state.setValue(PERSISTENT, true);
        if (state.hasProperty(WATERLOGGED)) {
            // Only a water source counts: Fluids.WATER, not flowing water, so placing into a
            // current leaves the plant dry.
            state = state.setValue(WATERLOGGED, context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER);
        }
        return state;
    }

    /**
     * Removes an infection plant (leaving water if it was waterlogged) when no incubator is
     * near enough to support it. Returns whether it was removed.
     */
    static boolean witherIfUnsupported(BlockState state, ServerLevel level, BlockPos pos) {
        if (InfectionSupport.hasIncubatorSupport(level, pos)) return false;
        // Plants without WATERLOGGED leave air.
        boolean water = state.hasProperty(WATERLOGGED) && state.getValue(WATERLOGGED);
        // UPDATE_ALL notifies neighbours, so attached segments re-check their shape, and sends the
        // change to clients.
        level.setBlock(pos, water ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }
}
