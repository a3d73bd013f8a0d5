// Stand-in for Minecraft's BiomeColors: the water colour of the biome at a position (no blending).
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.LevelReader;

public final class BiomeColors {
    private static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    private BiomeColors() {}

    public static int getAverageWaterColor(BlockAndTintGetter level, BlockPos pos) {
        if (level instanceof LevelReader reader) return reader.getBiome(pos).value().getWaterColor();
        return DEFAULT_WATER_COLOR;
    }
}
