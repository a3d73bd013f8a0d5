/*
 * Block entity with no state of its own for the beetroot cauldron. ClientEventHandler binds
 * BeetrootCauldronRenderer to its type.
 */
package com.example.newwind.blockentity;

import com.example.newwind.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BeetrootCauldronBlockEntity extends BlockEntity {
    public BeetrootCauldronBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.BEETROOT_CAULDRON.get(), pos, state);
    }
}
