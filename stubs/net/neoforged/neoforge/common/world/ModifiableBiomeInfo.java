// Stand-in for NeoForge's ModifiableBiomeInfo: a biome's original spawns and features, and those the biome modifiers made of them.
package net.neoforged.neoforge.common.world;

import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeGenerationSettings;
import net.minecraft.world.level.biome.MobSpawnSettings;

public class ModifiableBiomeInfo {
    private final BiomeInfo originalBiomeInfo;
    private BiomeInfo modifiedBiomeInfo;

    public ModifiableBiomeInfo(BiomeInfo originalBiomeInfo) { this.originalBiomeInfo = originalBiomeInfo; }

    public BiomeInfo get() { return modifiedBiomeInfo != null ? modifiedBiomeInfo : originalBiomeInfo; }

    /** Runs every modifier over a copy of the original biome info, phase by phase (as at server start). */
    public void applyBiomeModifiers(Holder<Biome> biome, List<BiomeModifier> modifiers) {
        // A second call rebuilds from the original and replaces the result, whereas NeoForge's
        // version throws if the biome was already modified.
        BiomeInfo.Builder builder = new BiomeInfo.Builder(originalBiomeInfo);
        for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
            for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
        }
        modifiedBiomeInfo = new BiomeInfo(builder.mobSpawnSettings.build(), builder.generationSettings.build());
    }

    /**
     * Holds only spawns and features; NeoForge's BiomeInfo also carries climate settings and
     * special effects.
     */
    public record BiomeInfo(MobSpawnSettings mobSpawnSettings, BiomeGenerationSettings generationSettings) {
        public static class Builder {
            private final MobSpawnSettingsBuilder mobSpawnSettings;
            private final BiomeGenerationSettingsBuilder generationSettings;

            public Builder(BiomeInfo original) {
                this.mobSpawnSettings = new MobSpawnSettingsBuilder(original.mobSpawnSettings());
                this.generationSettings = new BiomeGenerationSettingsBuilder(original.generationSettings());
            }

            public MobSpawnSettingsBuilder getMobSpawnSettings() { return mobSpawnSettings; }
            public BiomeGenerationSettingsBuilder getGenerationSettings() { return generationSettings; }
        }
    }
}
