/*
 * Biome modifier that, in the ADD phase, appends each listed spawner entry to the spawn list of
 * its mob's category, for every biome in the set. Nothing is added while
 * FRIENDLY_SPAWN_MODIFIED_ENABLED is off. The config value is read each time a biome is modified,
 * not when the codec decodes.
 */
package com.example.newwind.worldgen;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.registry.ModBiomeModifierTypes;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Adds spawns to the given biomes, like NeoForge's add-spawns modifier, but only while the
 * modified friendly-spawn system is enabled in the server config.
 */
public record GatedAddSpawnsBiomeModifier(HolderSet<Biome> biomes, List<MobSpawnSettings.SpawnerData> spawners)
        implements BiomeModifier {

    /**
     * Decodes a "biomes" holder list and a "spawners" list of spawner entries from the modifier's
     * data file.
     */
    public static final MapCodec<GatedAddSpawnsBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(GatedAddSpawnsBiomeModifier::biomes),
            MobSpawnSettings.SpawnerData.CODEC.listOf().fieldOf("spawners").forGetter(GatedAddSpawnsBiomeModifier::spawners)
    ).apply(inst, GatedAddSpawnsBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        // Calls for any other phase, or for a biome outside the set, leave the builder unchanged.
        if (phase != Phase.ADD || !biomes.contains(biome)) return;
        if (!NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.get()) return;
        for (MobSpawnSettings.SpawnerData spawner : spawners) {
            // The category comes from the entity type itself, so each entry lands in the list its
            // mob belongs to.
            builder.getMobSpawnSettings().addSpawn(spawner.type.getCategory(), spawner);
        }
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return ModBiomeModifierTypes.GATED_ADD_SPAWNS.get();
    }
}
