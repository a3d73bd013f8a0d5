// Stand-in for Minecraft's Biome: climate, water colour and mob spawns of a biome (no generation).
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;

public class Biome {
    public static final Codec<HolderSet<Biome>> LIST_CODEC = RegistryCodecs.homogeneousList(Registries.BIOME);

    private final float baseTemperature;
    private final Precipitation precipitation;
    private final int waterColor;
    private final MobSpawnSettings mobSettings;

    public Biome(float baseTemperature, Precipitation precipitation, int waterColor, MobSpawnSettings mobSettings) {
        this.baseTemperature = baseTemperature;
        this.precipitation = precipitation;
        this.waterColor = waterColor;
        this.mobSettings = mobSettings;
    }

    public float getBaseTemperature() { return baseTemperature; }
    public boolean hasPrecipitation() { return precipitation != Precipitation.NONE; }
    public Precipitation getPrecipitationAt(BlockPos pos) {
        if (!hasPrecipitation()) return Precipitation.NONE;
        return baseTemperature < 0.15F ? Precipitation.SNOW : Precipitation.RAIN;
    }
    public int getWaterColor() { return waterColor; }
    public MobSpawnSettings getMobSettings() { return mobSettings; }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
