/*
 * Builds two placed features from the one silver ore configured feature: a deep version for
 * overworld chunks and a high-altitude version for mountains. Each list applies the count, then a
 * random XZ spread, then a triangular height pick, then a biome filter. As a result, every chunk
 * makes a fixed number of attempts, each of which the filter keeps or drops. ModBiomeModifiers
 * refers to both keys through these constants.
 */
package com.example.newwind.worldgen;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.placement.PlacementModifier;

public class ModPlacedFeatures {
    public static final ResourceKey<PlacedFeature> SILVER_ORE_PLACED_KEY =
            ResourceKey.create(Registries.PLACED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("newwind", "silver_ore"));

    /**
     * Shares the configured feature with SILVER_ORE_PLACED_KEY; only its placement differs.
     */
    public static final ResourceKey<PlacedFeature> SILVER_ORE_MOUNTAIN_PLACED_KEY =
            ResourceKey.create(Registries.PLACED_FEATURE,
                    ResourceLocation.fromNamespaceAndPath("newwind", "silver_ore_mountain"));

    public static void bootstrap(BootstrapContext<PlacedFeature> context) {
        // getOrThrow fails if ModConfiguredFeatures has not registered SILVER_ORE_KEY in this
        // build.
        Holder<ConfiguredFeature<?, ?>> silverOre = context.lookup(Registries.CONFIGURED_FEATURE).getOrThrow(ModConfiguredFeatures.SILVER_ORE_KEY);

        // 全局版：Y=-64~32 三角分布，峰值 Y=-16
        List<PlacementModifier> placement = List.of(
                CountPlacement.of(9),                                                     // 每 chunk 9 簇
                InSquarePlacement.spread(),                                               // 随机 XZ
                HeightRangePlacement.triangle(
                        VerticalAnchor.absolute(-64), VerticalAnchor.absolute(32)),       // 底 -64，峰 -16，顶 32
                BiomeFilter.biome()                                                       // 仅生物群系生效
        );
        // Triangle heights favour the midpoint, (-64 + 32) / 2 = -16, and fall off linearly toward
        // both ends.
        context.register(SILVER_ORE_PLACED_KEY, new PlacedFeature(silverOre, placement));

        // 山地版：Y=32~192 地表/山地高处增补
        List<PlacementModifier> mountainPlacement = List.of(
                CountPlacement.of(4),                                                      // 每 chunk 4 簇
                InSquarePlacement.spread(),
                HeightRangePlacement.triangle(
                        VerticalAnchor.absolute(32), VerticalAnchor.absolute(192)),        // 底 32，峰 112，顶 192
                BiomeFilter.biome()
        );
        // The two ranges meet at Y = 32; a mountain chunk gets both lists, so it makes 9 + 4 = 13
        // attempts.
        context.register(SILVER_ORE_MOUNTAIN_PLACED_KEY, new PlacedFeature(silverOre, mountainPlacement));
    }
}
