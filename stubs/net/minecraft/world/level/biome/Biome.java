// Stand-in for Minecraft's Biome: climate, water colour, mob spawns and placed features of a biome (as NeoForge's biome modifiers left them).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.common.world.ModifiableBiomeInfo;

public class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.BIOME);

    private final float baseTemperature;
    private final Precipitation precipitation;
    private final int waterColor;
    private final ModifiableBiomeInfo modifiableBiomeInfo;

    public Biome(float baseTemperature, Precipitation precipitation, int waterColor, MobSpawnSettings mobSettings) {
        this(baseTemperature, precipitation, waterColor, mobSettings, BiomeGenerationSettings.EMPTY);
    }

    public Biome(float baseTemperature, Precipitation precipitation, int waterColor, MobSpawnSettings mobSettings, BiomeGenerationSettings generationSettings) {
        this.baseTemperature = baseTemperature;
        this.precipitation = precipitation;
        this.waterColor = waterColor;
        this.modifiableBiomeInfo = new ModifiableBiomeInfo(new ModifiableBiomeInfo.BiomeInfo(mobSettings, generationSettings));
    }

    public float getBaseTemperature() { return baseTemperature; }
    public boolean hasPrecipitation() { return precipitation != Precipitation.NONE; }
    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!hasPrecipitation()) return Precipitation.NONE;
        // Only the biome's base temperature decides snow here and pos is ignored; Minecraft reads
        // the temperature at pos, which drops with height, so high ground can snow there but not
        // in this stub.
        return baseTemperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }
    public int getWaterColor() { return waterColor; }
    public MobSpawnSettings getMobSettings() { return modifiableBiomeInfo.get().mobSpawnSettings(); }
    public BiomeGenerationSettings getGenerationSettings() { return modifiableBiomeInfo.get().generationSettings(); }
    public ModifiableBiomeInfo modifiableBiomeInfo() { return modifiableBiomeInfo; }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
