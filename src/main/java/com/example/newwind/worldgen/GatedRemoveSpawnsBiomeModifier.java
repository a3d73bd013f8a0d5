/*
 * Biome modifier that, in the BEFORE_EVERYTHING phase, strips every spawn entry whose entity type
 * is in the given set from each mob category of the matched biomes. It acts only while
 * FRIENDLY_SPAWN_MODIFIED_ENABLED is on and FRIENDLY_SPAWN_VANILLA_ENABLED is off. Both config
 * values are read each time a biome is modified.
 */
package com.example.newwind.worldgen;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.registry.ModBiomeModifierTypes;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

/**
 * Removes the given entity types' spawns from the given biomes, like NeoForge's remove-spawns modifier,
 * but only while the modified friendly-spawn system is enabled and vanilla weights are not kept.
 */
public record GatedRemoveSpawnsBiomeModifier(HolderSet<Biome> biomes, HolderSet<EntityType<?>> entityTypes)
        implements BiomeModifier {

    /**
     * "entity_types" decodes as a holder set of the entity-type registry, so the data can give
     * either a list of ids or a tag.
     */
    public static final MapCodec<GatedRemoveSpawnsBiomeModifier> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.group(
            Biome.LIST_CODEC.fieldOf("biomes").forGetter(GatedRemoveSpawnsBiomeModifier::biomes),
            RegistryCodecs.homogeneousList(Registries.ENTITY_TYPE).fieldOf("entity_types")
                    .forGetter(GatedRemoveSpawnsBiomeModifier::entityTypes)
    ).apply(inst, GatedRemoveSpawnsBiomeModifier::new));

    @Override
    public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
        if (phase != Phase.BEFORE_EVERYTHING || !biomes.contains(biome)) return; // before ADD: newwind's own entries stay
        // If either switch is in the other position, every existing spawn entry is left in place.
        if (!NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.get() || NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.get()) return;
        // Every category is searched, because a listed type may appear in any spawn list.
        for (MobCategory category : MobCategory.values()) {
            // Entries are compared through the type's built-in registry holder, the form in which
            // the holder set holds entity types.
            builder.getMobSpawnSettings().getSpawner(category)
                    .removeIf(spawner -> entityTypes.contains(spawner.type.builtInRegistryHolder()));
        }
    }

    @Override
    public MapCodec<? extends BiomeModifier> codec() {
        return ModBiomeModifierTypes.GATED_REMOVE_SPAWNS.get();
    }
}
