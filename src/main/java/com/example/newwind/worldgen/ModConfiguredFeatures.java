/*
 * Registers one ore configured feature for silver. It replaces stone-type blocks with silver ore
 * and deepslate-type blocks with deepslate silver ore. ModPlacedFeatures looks this key up, so it
 * must be registered first.
 */
package com.example.newwind.worldgen;

import com.example.newwind.registry.ModBlocks;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;

public class ModConfiguredFeatures {
    /**
     * Shares the path silver_ore with a placed feature key, which causes no clash because the
     * registries differ.
     */
    public static final ResourceKey<ConfiguredFeature<?, ?>> SILVER_ORE_KEY =
            ResourceKey.create(Registries.CONFIGURED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("newwind", "silver_ore"));

    public static void bootstrap(BootstrapContext<ConfiguredFeature<?, ?>> context) {
        // A block matching neither tag is left untouched. ModBlocks entries must already be
        // registered, because get is called here.
        var targets = List.of(
                OreConfiguration.target(
                        new TagMatchTest(BlockTags.STONE_ORE_REPLACEABLES),
                        ModBlocks.SILVER_ORE.get().defaultBlockState()),
                OreConfiguration.target(
                        new TagMatchTest(BlockTags.DEEPSLATE_ORE_REPLACEABLES),
                        ModBlocks.DEEPSLATE_SILVER_ORE.get().defaultBlockState())
        );

        // 矿脉大小 9
        context.register(SILVER_ORE_KEY, new ConfiguredFeature<>(
                Feature.ORE,
                new OreConfiguration(targets, 9)
        ));
    }
}
