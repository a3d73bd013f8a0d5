/*
 * Data-generation bootstrap that registers two biome modifiers, which add the silver ore placed
 * features during the underground-ores step. It resolves those placed features through lookups, so
 * ModPlacedFeatures must register both keys in the same build, or getOrThrow fails.
 */
package com.example.newwind.worldgen;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModBiomeModifiers {
    public static final ResourceKey<BiomeModifier> ADD_SILVER_ORE_KEY =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                    ResourceLocation.fromNamespaceAndPath("newwind", "add_silver_ore"));

    public static final ResourceKey<BiomeModifier> ADD_SILVER_ORE_MOUNTAIN_KEY =
            ResourceKey.create(NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                    ResourceLocation.fromNamespaceAndPath("newwind", "add_silver_ore_mountain"));

    /**
     * Each modifier pairs a biome tag with a one-element holder set; adding another placed feature
     * means another register call of this form.
     */
    public static void bootstrap(BootstrapContext<BiomeModifier> context) {
        var placedFeatures = context.lookup(Registries.PLACED_FEATURE);
        // Mountain biomes are also overworld biomes, so they receive both modifiers and therefore
        // both placed features.
        var biomes = context.lookup(Registries.BIOME);

        // 全局生成（主世界所有生物群系）
        context.register(ADD_SILVER_ORE_KEY, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_OVERWORLD),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.SILVER_ORE_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES
        ));

        // 山地额外生成（仅山地）
        context.register(ADD_SILVER_ORE_MOUNTAIN_KEY, new BiomeModifiers.AddFeaturesBiomeModifier(
                biomes.getOrThrow(BiomeTags.IS_MOUNTAIN),
                HolderSet.direct(placedFeatures.getOrThrow(ModPlacedFeatures.SILVER_ORE_MOUNTAIN_PLACED_KEY)),
                GenerationStep.Decoration.UNDERGROUND_ORES
        ));
    }
}
