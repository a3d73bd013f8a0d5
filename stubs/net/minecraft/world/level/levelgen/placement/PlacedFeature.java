// Stand-in for Minecraft's PlacedFeature: a configured feature plus the modifiers that choose where it goes.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.<ConfiguredFeature<?, ?>>getOrCreate(Registries.CONFIGURED_FEATURE).holderByNameCodec().fieldOf("feature").forGetter(PlacedFeature::feature),
            PlacementModifier.CODEC.listOf().fieldOf("placement").forGetter(PlacedFeature::placement)
    ).apply(inst, PlacedFeature::new));

    /** Runs the modifiers from {@code origin} and places the feature at each resulting position. */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        Stream<BlockPos> positions = Stream.of(origin);
        for (PlacementModifier m : placement) positions = positions.flatMap(p -> m.getPositions(level, random, p));
        boolean any = false;
        // toList resolves every position, drawing all modifier randoms, before any placement;
        // Minecraft places as the stream yields, interleaving the draws.
        for (BlockPos p : positions.toList()) any |= feature.value().place(level, random, p);
        return any;
    }
}
