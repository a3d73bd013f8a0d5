/*
 * Infection blocks carry a block entity that remembers the block they replaced and the block above
 * it, and put both back when reverting. Player-placed blocks are marked persistent and never
 * random tick. Other infection blocks revert on a random tick once InfectionSupport reports no
 * incubator support. Any infection block reverts when fire or soul fire appears next to it.
 * Reverting restores the stored block, or a block chosen from solid neighbours, then replants the
 * stored plant above.
 */
package com.example.newwind.block;

import com.example.newwind.blockentity.InfectionBlockEntity;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.util.InfectionSupport;
import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class InfectionBlock extends BaseEntityBlock {
    public static final MapCodec<InfectionBlock> CODEC = simpleCodec(InfectionBlock::new);
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT;

    public InfectionBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Defaults to non-persistent, so states not placed by a player random tick and can revert.
        registerDefaultState(stateDefinition.any().setValue(PERSISTENT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PERSISTENT);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new InfectionBlockEntity(pos, state);
    }

    @Override
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        // Returns 60 for every face, so fire catches on this block easily.
        return 60;
    }

    @Override
    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 100;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Player placement sets PERSISTENT to true, which turns off random ticking, so a
        // hand-placed block never reverts on its own. Fire beside it still reverts it.
        return defaultBlockState().setValue(PERSISTENT, true);
    }

    @Override
    public boolean isRandomlyTicking(BlockState state) {
        return !state.getValue(PERSISTENT);
    }

    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (state.getValue(PERSISTENT)) {
            return;
        }
        if (!InfectionSupport.hasIncubatorSupport(level, pos)) {
            restoreOriginalBlock(level, pos);
        }
    }

    @Override
    public void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, BlockPos fromPos, boolean isMoving) {
        super.neighborChanged(state, level, pos, block, fromPos, isMoving);
        // Reacts only when the changed neighbour is now fire or soul fire, and only on the server.
        // The block reverts even when persistent.
        if ((level.getBlockState(fromPos).is(Blocks.FIRE) || level.getBlockState(fromPos).is(Blocks.SOUL_FIRE))
                && level instanceof ServerLevel sl) {
            restoreOriginalBlock(sl, pos);
        }
    }

    /**
     * The stored above state is kept only when it is not air. The block entity is removed before
     * setBlock. Without a block entity or a stored original, the fallback from the neighbours is
     * placed instead. Both paths then replant the stored plant above.
     */
    private void restoreOriginalBlock(ServerLevel level, BlockPos pos) {
        BlockEntity be = level.getBlockEntity(pos);
        BlockState aboveOriginal = null;
        if (be instanceof InfectionBlockEntity ibe) {
            BlockState aboveStored = ibe.getOriginalAboveState();
            if (aboveStored != null && !aboveStored.isAir()) {
                aboveOriginal = aboveStored;
            }
            BlockState original = ibe.getOriginalState();
            if (original != null) {
                level.removeBlockEntity(pos);
                level.setBlock(pos, original, Block.UPDATE_ALL);
                restorePlantAbove(level, pos, aboveOriginal);
                return;
            }
        }
        level.removeBlockEntity(pos);
        level.setBlock(pos, getFallbackState(level, pos), Block.UPDATE_ALL);
        restorePlantAbove(level, pos, aboveOriginal);
    }

    private static void restorePlantAbove(ServerLevel level, BlockPos pos, @Nullable BlockState plant) {
        if (plant == null || plant.isAir()) {
            return;
        }
        BlockPos abovePos = pos.above();
        BlockState current = level.getBlockState(abovePos);
        // Leaves a non-replaceable block above in place; an infection vine, air or a replaceable
        // block is overwritten.
        if (!current.is(ModBlocks.INFECTION_VINE.get()) && !current.isAir() && !current.canBeReplaced()) {
            return;
        }
        if (plant.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)) {
            // DoublePlantBlock.placeAt sets both the lower and upper halves, so a stored tall
            // plant comes back whole.
            DoublePlantBlock.placeAt(level, plant, abovePos, Block.UPDATE_ALL);
        } else {
            level.setBlock(abovePos, plant, Block.UPDATE_ALL);
        }
    }


    /**
     * Counts the four horizontal neighbours that render solid, skipping other infection blocks,
     * and returns the most frequent state. With stone on three sides and dirt on one, stone wins 3
     * to 1. Ties depend on HashMap order, which is not fixed, and with no solid neighbour the
     * result is dirt.
     */
    private BlockState getFallbackState(ServerLevel level, BlockPos pos) {
        Map<BlockState, Integer> counts = new HashMap<>();
        for (Direction dir : Direction.Plane.HORIZONTAL) {
            BlockState n = level.getBlockState(pos.relative(dir));
            if (n.isSolidRender(level, pos.relative(dir)) && !n.is(this)) {
                counts.put(n, counts.getOrDefault(n, 0) + 1);
            }
        }
        return counts.entrySet().stream()
                .max(Map.Entry.comparingByValue())
                .map(Map.Entry::getKey)
                .orElse(Blocks.DIRT.defaultBlockState());
    }

    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (entity instanceof LivingEntity) {
            // Each stepOn call keeps 40 percent of horizontal speed and leaves vertical speed
            // unchanged, so living entities crossing the block slow sharply.
            entity.setDeltaMovement(entity.getDeltaMovement().multiply(0.4, 1.0, 0.4));
        }
        super.stepOn(level, pos, state, entity);
    }

}
