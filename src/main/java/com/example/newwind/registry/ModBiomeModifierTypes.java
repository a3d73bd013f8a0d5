/*
 * Registers two biome modifier codecs under the newwind namespace, so biome modifier data files
 * can name the types gated_add_spawns and gated_remove_spawns and be decoded by the matching
 * classes. The register has to be attached to the mod event bus before the suppliers can return
 * their codecs.
 */
package com.example.newwind.registry;

import com.example.newwind.worldgen.GatedAddSpawnsBiomeModifier;
import com.example.newwind.worldgen.GatedRemoveSpawnsBiomeModifier;
import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModBiomeModifierTypes {

    private ModBiomeModifierTypes() {}

    public static final DeferredRegister<MapCodec<? extends BiomeModifier>> BIOME_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "newwind");

    public static final Supplier<MapCodec<GatedAddSpawnsBiomeModifier>> GATED_ADD_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register("gated_add_spawns", () -> GatedAddSpawnsBiomeModifier.CODEC);

    public static final Supplier<MapCodec<GatedRemoveSpawnsBiomeModifier>> GATED_REMOVE_SPAWNS =
            BIOME_MODIFIER_SERIALIZERS.register("gated_remove_spawns", () -> GatedRemoveSpawnsBiomeModifier.CODEC);
}
