/*
 * Defines the stem segments of the upward infection grass. The inherited GrowingPlantBodyBlock
 * logic turns a segment back into the tip block from getHeadBlock, and this class adds only
 * PERSISTENT and WATERLOGGED. It copies those flags onto the tip during that conversion and keeps
 * the contained water flowing. It overrides no random tick, so unlike the tip it has no withering
 * check of its own.
 */
package com.example.newwind.block;

import com.example.newwind.registry.ModBlocks;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
 * Stem segment of the tall infection grass (see {@link InfectionGrassBlock}); carries
 * the tip's {@code PERSISTENT} and {@code WATERLOGGED} and turns back into a tip when
 * the segment above is gone.
 */
public class InfectionGrassPlantBlock extends GrowingPlantBodyBlock implements SimpleWaterloggedBlock {
    public static final MapCodec<InfectionGrassPlantBlock> CODEC = simpleCodec(InfectionGrassPlantBlock::new);
    public static final BooleanProperty PERSISTENT = InfectionGrassBlock.PERSISTENT;
    public static final BooleanProperty WATERLOGGED = InfectionGrassBlock.WATERLOGGED;
    /**
     * The box is full height (0 to 16), so stacked segments join without gaps, unlike the tip's
     * 15.
     */
    private static final VoxelShape SHAPE = Block.box(4.0D, 0.0D, 4.0D, 12.0D, 16.0D, 12.0D);

    public InfectionGrassPlantBlock(BlockBehaviour.Properties properties) {
        // There is no growth-chance argument: segments never grow themselves, they only convert
        // back into a tip.
        super(properties, Direction.UP, SHAPE, false);
        registerDefaultState(stateDefinition.any().setValue(PERSISTENT, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends GrowingPlantBodyBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // There is no super call and no AGE here, so a segment's state is made of just these two
        // flags.
        builder.add(PERSISTENT, WATERLOGGED);
    }

    @Override
    protected GrowingPlantHeadBlock getHeadBlock() {
        return ModBlocks.INFECTION_GRASS.get();
    }

    @Override
    protected BlockState updateHeadAfterConvertedFromBody(BlockState body, BlockState head) {
        // This runs when the segment stops having the plant beyond it and becomes the new tip.
        // Copying both flags keeps a player-placed column persistent and keeps its water.
        return head.setValue(PERSISTENT, body.getValue(PERSISTENT)).setValue(WATERLOGGED, body.getValue(WATERLOGGED));
    }

    @Override
    public BlockState updateShape(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        if (state.getValue(WATERLOGGED)) {
            // Schedules a water tick on each neighbour change while waterlogged, so the held water
            // keeps flowing.
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public FluidState getFluidState(BlockState state) {
        // While waterlogged, the segment reports a still water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
