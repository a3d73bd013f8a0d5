// Stand-in for Minecraft's BiomeTags: the vanilla Biome tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> HAS_OCEAN_MONUMENT = bind("has_ocean_monument");
    public static final TagKey<Biome> IS_MOUNTAIN = bind("is_mountain");
    public static final TagKey<Biome> IS_OVERWORLD = bind("is_overworld");

    private BiomeTags() {}

    private static TagKey<Biome> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<Biome> create(ResourceLocation id) { return TagKey.create(Registries.BIOME, id); }
}
