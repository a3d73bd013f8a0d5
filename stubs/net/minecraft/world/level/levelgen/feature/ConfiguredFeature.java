// Stand-in for Minecraft's ConfiguredFeature: a feature paired with its configuration.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /** {"type": feature id, "config": the feature's configuration}. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = BuiltInRegistries.FEATURE.byNameCodec().<ConfiguredFeature<?, ?>>dispatch("type",
            cf -> cf.feature(), f -> ((Codec) f.configurationCodec()).fieldOf("config")
                    .xmap(c -> new ConfiguredFeature(f, (FeatureConfiguration) c), cf -> ((ConfiguredFeature) cf).config()));

    /**
     * Takes no chunk generator, unlike Minecraft's place, which passes one through to the feature.
     */
    public boolean place(WorldGenLevel level, RandomSource random, BlockPos origin) {
        return feature.place(config, level, random, origin);
    }
}
