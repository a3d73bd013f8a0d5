/*
 * Shapes the incubator as a bottom-half block and gives each placed block an
 * ActiveIncubatorBlockEntity. It hands a ticker to serverTick only on the server side. On the
 * client no ticker is returned, so all incubator behaviour runs on the server.
 */
package com.example.newwind.block;

import com.example.newwind.blockentity.ActiveIncubatorBlockEntity;
import com.example.newwind.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * Active incubator: a slab-high infection heart. Its {@link ActiveIncubatorBlockEntity}
 * ticks on the server, spreading infection in phases and spawning undead.
 */
public class ActiveIncubatorBlock extends BaseEntityBlock {
    /**
     * Builds the block from its properties alone, since the block has no extra constructor
     * arguments.
     */
    public static final MapCodec<ActiveIncubatorBlock> CODEC = simpleCodec(ActiveIncubatorBlock::new);
    /**
     * A full 16x16 footprint, 8 pixels tall: the lower half of a block.
     */
    private static final VoxelShape SHAPE = Block.box(0.0D, 0.0D, 0.0D, 16.0D, 8.0D, 16.0D);

    public ActiveIncubatorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock defaults to an invisible render shape, so without this override the
        // block model would not be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ActiveIncubatorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Client copies of the block entity never tick.
        if (level.isClientSide) return null;
        // The helper returns null when the requested type is not the registered ACTIVE_INCUBATOR
        // type, so only this block entity ticks.
        return createTickerHelper(type, ModBlockEntities.ACTIVE_INCUBATOR.get(), ActiveIncubatorBlockEntity::serverTick);
    }
}
