// Stand-in for Minecraft's RegistryDataLoader: reads the data-pack registries (data/<ns>/<registry>/**.json) through their codecs.
package net.minecraft.resources;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.armortrim.TrimMaterial;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.neoforged.neoforge.common.world.BiomeModifier;
import net.neoforged.neoforge.common.world.BiomeModifiers;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class RegistryDataLoader {
    public record RegistryData<T>(ResourceKey<? extends Registry<T>> key, Codec<T> elementCodec) {}

    /** The data-pack registries the mod's data fills, in load order (later entries name earlier ones). */
    public static final List<RegistryData<?>> WORLDGEN_REGISTRIES = List.of(
            new RegistryData<>(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.PLACED_FEATURE, PlacedFeature.DIRECT_CODEC),
            new RegistryData<>(Registries.TRIM_MATERIAL, TrimMaterial.DIRECT_CODEC),
            new RegistryData<>(Registries.ENCHANTMENT, Enchantment.DIRECT_CODEC),
            new RegistryData<>(NeoForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC));

    private RegistryDataLoader() {}

    /** The folder of a registry's entries: its path, prefixed by its namespace unless that is minecraft. */
    public static String registryDirPath(ResourceLocation id) {
        return id.getNamespace().equals("minecraft") ? id.getPath() : id.getNamespace() + "/" + id.getPath();
    }

    public static void load(ResourceManager resources) {
        // NeoForge's own biome modifier types
        if (!NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS.containsKey(ResourceLocation.parse("neoforge:add_features"))) {
            Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS, "neoforge:add_features", BiomeModifiers.AddFeaturesBiomeModifier.CODEC);
            Registry.register(NeoForgeRegistries.BIOME_MODIFIER_SERIALIZERS, "neoforge:remove_features", BiomeModifiers.RemoveFeaturesBiomeModifier.CODEC);
        }
        for (RegistryData<?> data : WORLDGEN_REGISTRIES) load(resources, data);
    }

    private static <T> void load(ResourceManager resources, RegistryData<T> data) {
        // Entries go into a shared registry here; Minecraft loads data-pack registries into fresh
        // writable registries on each load.
        Registry<T> registry = BuiltInRegistries.getOrCreate(data.key());
        String dir = registryDirPath(data.key().location());
        resources.listResources(dir, id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
            String path = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), path.substring(dir.length() + 1, path.length() - ".json".length()));
            try (Reader r = res.openAsReader()) {
                // Parsed with plain JsonOps; Minecraft parses with RegistryOps that carry lookups
                // of the registries being loaded.
                registry.register(ResourceKey.create(data.key(), id), data.elementCodec().parse(JsonOps.INSTANCE, JsonParser.parseReader(r)).getOrThrow());
            } catch (IOException | RuntimeException e) {
                // A bad entry is only reported and skipped here; Minecraft gathers such errors and
                // fails the whole registry load.
                System.err.println("[stand-in] " + data.key().location() + " entry " + id + " not loaded: " + e);
            }
        });
    }

    /** As NeoForge does at server start: every biome modifier over every biome. */
    public static void applyBiomeModifiers() {
        List<BiomeModifier> modifiers = BuiltInRegistries.<BiomeModifier>getOrCreate(NeoForgeRegistries.Keys.BIOME_MODIFIERS).stream().toList();
        BuiltInRegistries.<Biome>getOrCreate(Registries.BIOME).holders()
                .forEach(biome -> biome.value().modifiableBiomeInfo().applyBiomeModifiers(biome, modifiers));
    }
}
