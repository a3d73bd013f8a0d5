/*
 * Defines the bramble root as a small waterloggable block that needs a sturdy face below it. It
 * breaks to air as soon as the block under it stops supporting it. On each random tick of a
 * non-persistent sprout, it first lets InfectionVineBlock.witherIfUnsupported act. If that call
 * does not end the tick, it places a flower in a replaceable space directly above, carrying over
 * water there.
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
 * Bramble sprout: the root of an infection bramble, planted by the active incubator on
 * infected ground. A growing (not {@link #PERSISTENT}) sprout puts out an
 * {@link InfectionBrambleFlowerBlock} above itself on a random tick, and the flower then
 * grows the bramble; without incubator support the sprout withers instead.
 */
public class InfectionBrambleSproutBlock extends Block implements SimpleWaterloggedBlock {
    /**
     * A persistent sprout never random ticks, so it neither withers nor grows a flower.
     */
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * A 10x10 footprint centred on the block, 6 pixels tall.
     */
    private static final VoxelShape SHAPE = Block.box(3.0D, 0.0D, 3.0D, 13.0D, 6.0D, 13.0D);

    public InfectionBrambleSproutBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A new sprout starts as growing and dry.
        registerDefaultState(stateDefinition.any().setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Only the top face of the block below is checked; a non-sturdy block such as a slab top
        // face fails the check, and so does air.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return InfectionVineBlock.placedByPlayer(defaultBlockState(), context);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Survival is rechecked only when the block below changes; returning air removes the
        // sprout without a drop from this code.
        if (direction == Direction.DOWN && !state.canSurvive(level, pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        if (state.getValue(WATERLOGGED)) {
            // Keeps held water flowing after neighbour updates.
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
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // When the wither check returns true, the tick ends here, so a withering sprout never
        // grows a flower.
        if (InfectionVineBlock.witherIfUnsupported(state, level, pos)) return;
        BlockPos above = pos.above();
        BlockState aboveState = level.getBlockState(above);
        // Air, replaceable plants and fluid blocks pass this test; an existing flower or a solid
        // block above does not, so a second flower is never stacked.
        if (aboveState.canBeReplaced()) {
            // Only source water matches Fluids.WATER; flowing water has a different fluid type, so
            // the flower comes out dry there.
            boolean water = aboveState.getFluidState().getType() == Fluids.WATER;
            // UPDATE_ALL notifies neighbours and clients, so adjacent bramble blocks pick up the
            // new flower through updateShape.
            level.setBlock(above, ModBlocks.INFECTION_BRAMBLE_FLOWER.get().defaultBlockState()
                    .setValue(InfectionBrambleFlowerBlock.WATERLOGGED, water), Block.UPDATE_ALL);
        }
    }
}
