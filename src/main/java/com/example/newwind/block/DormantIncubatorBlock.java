package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Dormant incubator: a carpet-thin infection egg left where an infected undead died
 * ({@code UndeadInfectionEventHandler}). On its random tick it wakes into an
 * {@link ModBlocks#ACTIVE_INCUBATOR}, which then spreads the infection.
 */
public class DormantIncubatorBlock extends Block {
    /**
     * One pixel tall, the height of a carpet.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 1.0D, 16.0D);

    public DormantIncubatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The active incubator's default state brings its own block entity, which starts the
        // spreading.
        level.setBlockAndUpdate(pos, ModBlocks.ACTIVE_INCUBATOR.get().defaultBlockState());
        level.playSound(null, pos, SoundEvents.SLIME_BLOCK_PLACE, SoundSource.BLOCKS, 1.0F, 0.6F);
    }
}
