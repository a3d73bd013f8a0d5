/*
 * Defines a small tuft that either stands on or hangs under a sturdy face, chosen by HANGING at
 * placement. canSurvive looks at the block below or above depending on that flag, and both
 * placement and each neighbour update rely on it to reject or remove unsupported tufts.
 * Non-persistent tufts tick at random and remove themselves through
 * InfectionVineBlock.witherIfUnsupported when no incubator supports them.
 */
package com.example.newwind.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Short infection grass: a tuft that stands on infected ground or, when {@link #HANGING},
 * hangs from an infected ceiling. Tufts that are not {@link #PERSISTENT} (player-placed)
 * wither without incubator support.
 */
public class ShortInfectionGrassBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    private static final VoxelShape STANDING_SHAPE = Block.box(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);
    /**
     * The standing box fills 0 to 13 on Y, and the hanging box the mirrored 3 to 16, so each one
     * touches its supporting face.
     */
    private static final VoxelShape HANGING_SHAPE = Block.box(2.0D, 3.0D, 2.0D, 14.0D, 16.0D, 14.0D);

    public ShortInfectionGrassBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state stands, is non-persistent and is dry, so a state taken from the
        // default withers without support.
        registerDefaultState(stateDefinition.any().setValue(PERSISTENT, false).setValue(HANGING, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PERSISTENT, HANGING, WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The shape is chosen by HANGING.
        return state.getValue(HANGING) ? HANGING_SHAPE : STANDING_SHAPE;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // The supporting block is the one the tuft touches. A hanging tuft at y=10 needs the block
        // at y=11 to have a sturdy DOWN face. A standing tuft needs the block at y=9 to have a
        // sturdy UP face.
        Direction toSupport = state.getValue(HANGING) ? Direction.UP : Direction.DOWN;
        BlockPos supportPos = pos.relative(toSupport);
        return level.getBlockState(supportPos).isFaceSturdy(level, supportPos, toSupport.getOpposite());
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        BlockState state = InfectionVineBlock.placedByPlayer(
                defaultBlockState().setValue(HANGING, context.getClickedFace() == Direction.DOWN), context);
        // Returning null cancels placement when the chosen support is not sturdy.
        return state.canSurvive(context.getLevel(), context.getClickedPos()) ? state : null;
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // The survival check comes first, so a tuft that is being removed schedules no water tick.
        if (!state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick on neighbour changes while waterlogged, so the held water
            // flows.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // While waterlogged, the tuft reports a still water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        // Only non-persistent tufts tick, because ticking here exists just to check support.
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The removal result is unused because nothing else happens on a tick.
        InfectionVineBlock.witherIfUnsupported(state, level, pos);
    }
}
