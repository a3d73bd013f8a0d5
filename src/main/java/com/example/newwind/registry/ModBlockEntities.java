/*
 * Registers five block entity types under the newwind namespace, each tied to one block from
 * ModBlocks. Each supplier calls the block holder's get only when the registry fires, so the
 * blocks have to be registered by then. The register must be attached to the mod event bus for any
 * of this to happen.
 */
package com.example.newwind.registry;

import com.example.newwind.blockentity.ActiveIncubatorBlockEntity;
import com.example.newwind.blockentity.AlchemyCauldronBlockEntity;
import com.example.newwind.blockentity.BeetrootCauldronBlockEntity;
import com.example.newwind.blockentity.InfectionBlockEntity;
import com.example.newwind.blockentity.PotionCauldronBlockEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlockEntities {
    /**
     * Holds every type below until registration runs; reading one of the holders before then
     * fails.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "newwind");

    /**
     * Each builder lists exactly one valid block, so the type is accepted only for that block;
     * build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ActiveIncubatorBlockEntity>> ACTIVE_INCUBATOR = BLOCK_ENTITIES.register("active_incubator", () -> BlockEntityType.Builder.of(ActiveIncubatorBlockEntity::new, new Block[]{ModBlocks.ACTIVE_INCUBATOR.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfectionBlockEntity>> INFECTION_BLOCK_ENTITY = BLOCK_ENTITIES.register("infection_block_entity", () -> BlockEntityType.Builder.of(InfectionBlockEntity::new, new Block[]{ModBlocks.INFECTION_BLOCK.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BeetrootCauldronBlockEntity>> BEETROOT_CAULDRON = BLOCK_ENTITIES.register("beetroot_cauldron", () -> BlockEntityType.Builder.of(BeetrootCauldronBlockEntity::new, new Block[]{ModBlocks.BEETROOT_CAULDRON.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<PotionCauldronBlockEntity>> POTION_CAULDRON = BLOCK_ENTITIES.register("potion_cauldron", () -> BlockEntityType.Builder.of(PotionCauldronBlockEntity::new, new Block[]{ModBlocks.POTION_CAULDRON.get()}).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AlchemyCauldronBlockEntity>> ALCHEMY_CAULDRON = BLOCK_ENTITIES.register("alchemy_cauldron", () -> BlockEntityType.Builder.of(AlchemyCauldronBlockEntity::new, new Block[]{ModBlocks.ALCHEMY_CAULDRON.get()}).build(null));
}
