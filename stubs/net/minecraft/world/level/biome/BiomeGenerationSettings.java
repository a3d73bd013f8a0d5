// Stand-in for Minecraft's BiomeGenerationSettings: a biome's placed features, one holder set per decoration step.
package net.minecraft.world.level.biome;

import java.util.List;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettings {
    public static final BiomeGenerationSettings EMPTY = new BiomeGenerationSettings(List.of());

    private final List<HolderSet<PlacedFeature>> features;

    public BiomeGenerationSettings(List<HolderSet<PlacedFeature>> features) { this.features = features; }

    public List<HolderSet<PlacedFeature>> features() { return features; }

    public boolean hasFeature(PlacedFeature feature) {
        return features.stream().anyMatch(set -> set.stream().anyMatch(h -> h.value() == feature));
    }
}
