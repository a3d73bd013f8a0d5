// Stand-in for NeoForge's BiomeGenerationSettingsBuilder: the placed features of a biome by decoration step.
package net.neoforged.neoforge.common.world;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;

public class BiomeGenerationSettingsBuilder {
    private final Map<GenerationStep.Decoration, List<Holder<PlacedFeature>>> features = new EnumMap<>(GenerationStep.Decoration.class);

    /**
     * Only placed features are copied into this builder, whereas NeoForge's builder also keeps the
     * biome's carvers.
     */
    public BiomeGenerationSettingsBuilder(BiomeGenerationSettings original) {
        for (int i = 0; i < original.features().size(); i++) getFeatures(GenerationStep.Decoration.values()[i]).addAll(original.features().get(i).contents());
    }

    public BiomeGenerationSettingsBuilder addFeature(GenerationStep.Decoration step, Holder<PlacedFeature> feature) {
        getFeatures(step).add(feature);
        return this;
    }

    public List<Holder<PlacedFeature>> getFeatures(GenerationStep.Decoration step) { return features.computeIfAbsent(step, s -> new ArrayList<>()); }

    public BiomeGenerationSettings build() {
        List<HolderSet<PlacedFeature>> out = new ArrayList<>();
        for (GenerationStep.Decoration step : GenerationStep.Decoration.values()) out.add(HolderSet.direct(getFeatures(step)));
        return new BiomeGenerationSettings(out);
    }
}
