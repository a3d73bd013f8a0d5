/*
 * Stores two block states, one for this position and one for the block above it, and persists both
 * in NBT. Both start as air. Each setter marks the entity dirty so the new value is saved with the
 * chunk.
 */
package com.example.newwind.blockentity;

import com.example.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class InfectionBlockEntity extends BlockEntity {
    private BlockState originalState = Blocks.AIR.defaultBlockState();
    private BlockState originalAboveState = Blocks.AIR.defaultBlockState();

    public InfectionBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.INFECTION_BLOCK_ENTITY.get(), pos, state);
    }

    public void setOriginalState(BlockState originalState) {
        this.originalState = originalState;
        // Without setChanged the new state might not be written when the chunk saves.
        this.setChanged();
    }

    public BlockState getOriginalState() {
        return originalState;
    }

    public void setOriginalAboveState(BlockState originalAboveState) {
        this.originalAboveState = originalAboveState;
        this.setChanged();
    }

    public BlockState getOriginalAboveState() {
        return originalAboveState;
    }

    // 保存数据到 NBT
    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("OriginalState", NbtUtils.writeBlockState(originalState));
        // Air above is not written. Loading then keeps the air default, so the value round-trips
        // either way.
        if (!originalAboveState.isAir()) {
            tag.put("OriginalAboveState", NbtUtils.writeBlockState(originalAboveState));
        }
    }

    // 从 NBT 读取数据
    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // This throws if the block registry is not present in the provided lookup.
        var blockGetter = registries.lookupOrThrow(Registries.BLOCK);
        // A missing key leaves the current value, which is air on a fresh entity.
        if (tag.contains("OriginalState")) {
            this.originalState = NbtUtils.readBlockState(blockGetter, tag.getCompound("OriginalState"));
        }
        if (tag.contains("OriginalAboveState")) {
            this.originalAboveState = NbtUtils.readBlockState(blockGetter, tag.getCompound("OriginalAboveState"));
        }
    }
}
