// Stand-in for Minecraft's PlacementModifier: turns one position into the positions a feature is tried at.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;

public abstract class PlacementModifier {
    /** Vanilla's {"type": ..., fields} form, for the placement types the stand-in has. */
    public static final Codec<PlacementModifier> CODEC = Codec.STRING.dispatch("type", PlacementModifier::type, type -> switch (type) {
        case "minecraft:count" -> CountPlacement.CODEC;
        case "minecraft:in_square" -> MapCodec.unit(InSquarePlacement.spread());
        case "minecraft:height_range" -> HeightRangePlacement.CODEC;
        case "minecraft:rarity_filter" -> RarityFilter.CODEC;
        case "minecraft:biome" -> MapCodec.unit(BiomeFilter.biome());
        // Throws while decoding; Minecraft's codec reports an unknown type as an error.
        default -> throw new IllegalArgumentException("Unknown placement modifier type " + type);
    });

    public abstract String type();

    public abstract Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos);
}
