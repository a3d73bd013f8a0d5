// Stand-in for Minecraft's BiomeFilter: keeps the position (the stand-in does not track which biome lists a feature).
package net.minecraft.world.level.levelgen.placement;

import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter biome() { return INSTANCE; }

    @Override public String type() { return "minecraft:biome"; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos) {
        // Never filters; Minecraft drops positions whose biome lacks the feature.
        return Stream.of(pos);
    }
}
