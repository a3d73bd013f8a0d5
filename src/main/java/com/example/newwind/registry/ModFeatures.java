/*
 * Registers two world-generation features in the newwind namespace; the codec each takes decides
 * the shape of the configuration that a configured feature must supply for it.
 */
package com.example.newwind.registry;

import com.example.newwind.worldgen.feature.BrineGeyserFeature;
import com.example.newwind.worldgen.feature.StructureAwareGeodeFeature;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFeatures {
    public static final DeferredRegister<Feature<?>> FEATURES =
            DeferredRegister.create(BuiltInRegistries.FEATURE, "newwind");

    /**
     * Takes no configuration, so its configured feature must use the empty none config.
     */
    public static final DeferredHolder<Feature<?>, BrineGeyserFeature> BRINE_GEYSER =
            FEATURES.register("brine_geyser", () -> new BrineGeyserFeature(NoneFeatureConfiguration.CODEC));

    /**
     * Reuses the vanilla geode codec, so its configured features follow the same format as vanilla
     * geodes.
     */
    public static final DeferredHolder<Feature<?>, StructureAwareGeodeFeature> STRUCTURE_AWARE_GEODE =
            FEATURES.register("structure_aware_geode", () -> new StructureAwareGeodeFeature(GeodeConfiguration.CODEC));
}
