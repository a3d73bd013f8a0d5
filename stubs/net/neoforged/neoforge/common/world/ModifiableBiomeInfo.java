// Stand-in for NeoForge's ModifiableBiomeInfo: the editable spawn and feature lists biome modifiers work on.
package net.neoforged.neoforge.common.world;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public class ModifiableBiomeInfo {
    private final BiomeInfo.Builder builder = new BiomeInfo.Builder();

    public BiomeInfo.Builder builder() { return builder; }

    /** Runs every modifier over the biome, phase by phase, and returns the edited lists. */
    public BiomeInfo.Builder applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        return builder;
    }

    public static class BiomeInfo {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings = new MobSpawnSettingsBuilder();
            private final BiomeGenerationSettingsBuilder generationSettings = new BiomeGenerationSettingsBuilder();

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }
        }
    }
}
