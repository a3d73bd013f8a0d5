/*
 * Defines a one-pixel layer of dust that can exist only on top of a block with a sturdy upper
 * face. Any neighbour change rechecks that support through updateShape and turns the dust into air
 * if the support is gone. A random tick removes the dust when it is raining at its position.
 */
package com.example.newwind.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Salt dust: the thin, replaceable layer of salt that salt powder places on a solid top
 * face. It breaks when its support goes and, on a random tick, the rain washes it away.
 */
public class SaltDustBlock extends Block {
    /**
     * The box covers the full footprint and is only 1 pixel high.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public SaltDustBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockPos below = pos.below();
        // Only the upward face of the block below counts. For example, dust above air fails and is
        // removed on the next shape update.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Every neighbour change rechecks survival, whatever direction it came from, and air
        // replaces the dust when its support is gone.
        return state.canSurvive(level, pos) ? state : Blocks.AIR.defaultBlockState();
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // isRainingAt is false unless the level is raining and the position is exposed to rain, so
        // covered dust stays.
        if (level.isRainingAt(pos)) {
            // The false argument marks the removal as not caused by a moving block.
            level.removeBlock(pos, false);
        }
    }
}
