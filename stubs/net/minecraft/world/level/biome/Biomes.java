// Stand-in for Minecraft's Biomes and the vanilla pack's biomes: id, temperature, rain, water colour and farm-animal spawns, plus the biome tags named here.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeGenerationSettingsBuilder;

public final class Biomes {
    /** "name temperature [flags]": n = no precipitation, f = farm animals, w&lt;hex&gt; = water colour. */
    private static final String[] OVERWORLD = {
            "plains 0.8 f", "sunflower_plains 0.8 f", "snowy_plains 0", "ice_spikes 0", "desert 2 n", "swamp 0.8 f w617B64",
            "mangrove_swamp 0.8 w3A7A6A", "forest 0.7 f", "flower_forest 0.7 f", "birch_forest 0.6 f", "dark_forest 0.7 f",
            "old_growth_birch_forest 0.6 f", "old_growth_pine_taiga 0.3 f", "old_growth_spruce_taiga 0.25 f", "taiga 0.25 f",
            "snowy_taiga -0.5 f", "savanna 2 n f", "savanna_plateau 2 n f", "windswept_hills 0.2 f", "windswept_gravelly_hills 0.2 f",
            "windswept_forest 0.2 f", "windswept_savanna 2 n f", "jungle 0.95 f", "sparse_jungle 0.95 f", "bamboo_jungle 0.95 f",
            "badlands 2 n", "eroded_badlands 2 n", "wooded_badlands 2 n", "meadow 0.5 w0E4ECF", "cherry_grove 0.5 w5DB7EF", "grove -0.2",
            "snowy_slopes -0.3", "frozen_peaks -0.7", "jagged_peaks -0.7", "stony_peaks 1", "river 0.5", "frozen_river 0 w3938C9",
            "beach 0.8", "snowy_beach 0.05", "stony_shore 0.2", "warm_ocean 0.5 w43D5EE", "lukewarm_ocean 0.5 w45ADF2",
            "deep_lukewarm_ocean 0.5 w45ADF2", "ocean 0.5", "deep_ocean 0.5", "cold_ocean 0.5 w3D57D6", "deep_cold_ocean 0.5 w3D57D6",
            "frozen_ocean 0 w3938C9", "deep_frozen_ocean 0.5 w3938C9", "mushroom_fields 0.9", "dripstone_caves 0.8", "lush_caves 0.5",
            "deep_dark 0.8"};
    private static final String[] NETHER = {"nether_wastes 2 n", "warped_forest 2 n", "crimson_forest 2 n", "soul_sand_valley 2 n", "basalt_deltas 2 n"};
    private static final String[] END = {"the_end 0.5 n", "end_highlands 0.5 n", "end_midlands 0.5 n", "small_end_islands 0.5 n", "end_barrens 0.5 n"};

    /** The vanilla biome tags named by the mod's code and data (tag id -> entries). */
    public static final Map<String, List<String>> TAGS = Map.of(
            "minecraft:is_overworld", names(OVERWORLD),
            "minecraft:is_nether", names(NETHER),
            "minecraft:is_end", names(END),
            "minecraft:is_mountain", List.of("meadow", "frozen_peaks", "jagged_peaks", "stony_peaks", "snowy_slopes", "cherry_grove"),
            "minecraft:is_deep_ocean", List.of("deep_frozen_ocean", "deep_cold_ocean", "deep_ocean", "deep_lukewarm_ocean"),
            "minecraft:is_ocean", List.of("#minecraft:is_deep_ocean", "frozen_ocean", "ocean", "cold_ocean", "lukewarm_ocean", "warm_ocean"),
            "minecraft:has_ocean_monument", List.of("#minecraft:is_deep_ocean"));

    private Biomes() {}

    private static ResourceKey<Biome> key(String name) {
        return ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
    }

    private static List<String> names(String[] table) {
        List<String> out = new ArrayList<>();
        for (String row : table) out.add(row.split(" ")[0]);
        return out;
    }

    public static void bootstrap(BootstrapContext<Biome> context) {
        // vanilla's amethyst geode, which every overworld biome places
        Holder<PlacedFeature> geode = Registry.registerForHolder(BuiltInRegistries.getOrCreate(Registries.PLACED_FEATURE),
                ResourceLocation.withDefaultNamespace("amethyst_geode"), new PlacedFeature(Holder.direct(
                        new ConfiguredFeature<>(Feature.GEODE, new GeodeConfiguration(Blocks.CALCITE, Blocks.AIR, 4))), List.of()));
        for (String[] table : new String[][] {OVERWORLD, NETHER, END}) {
            for (String row : table) {
                String[] f = row.split(" ");
                List<String> flags = List.of(f).subList(2, f.length);
                int water = 0x3F76E4;
                for (String flag : flags) if (flag.startsWith("w")) water = Integer.parseInt(flag.substring(1), 16);
                // Only creature spawns (the farm animals below) are ever added here; Minecraft's
                // overworld biomes also list monster and other spawn categories.
                MobSpawnSettings.Builder spawns = new MobSpawnSettings.Builder();
                // vanilla's farm animals (sheep 12, pig 10, chicken 10, cow 8), where those entity types exist
                if (flags.contains("f")) {
                    String[] animals = {"sheep", "pig", "chicken", "cow"};
                    int[] weights = {12, 10, 10, 8};
                    for (int i = 0; i < animals.length; i++) {
                        int weight = weights[i];
                        BuiltInRegistries.ENTITY_TYPE.getHolder(ResourceLocation.withDefaultNamespace(animals[i])).ifPresent(type ->
                                spawns.addSpawn(MobCategory.CREATURE, new MobSpawnSettings.SpawnerData(type.value(), weight, 4, 4)));
                    }
                }
                Biome.Precipitation rain = flags.contains("n") ? Biome.Precipitation.NONE : Biome.Precipitation.RAIN;
                BiomeGenerationSettingsBuilder features = new BiomeGenerationSettingsBuilder(BiomeGenerationSettings.EMPTY);
                // The amethyst geode is the only feature any biome gets in this stub, and only in
                // the overworld table; Minecraft's biomes place many more features.
                if (table == OVERWORLD) features.addFeature(GenerationStep.Decoration.LOCAL_MODIFICATIONS, geode);
                context.register(key(f[0]), new Biome(Float.parseFloat(f[1]), rain, water, spawns.build(), features.build()));
            }
        }
    }
}
