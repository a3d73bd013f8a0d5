// Stand-in for Minecraft's GeodeConfiguration: reduced to the shell and filling blocks and a radius.
package net.minecraft.world.level.levelgen.feature.configurations;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * Its shell, inner and radius fields and their defaults exist only in this stub; Minecraft's holds
 * block, layer and crack settings.
 */
public class GeodeConfiguration implements FeatureConfiguration {
    public static final Codec<GeodeConfiguration> CODEC = RecordCodecBuilder.create(inst -> inst.group(
            BuiltInRegistries.BLOCK.byNameCodec().optionalFieldOf("shell", Blocks.CALCITE).forGetter((GeodeConfiguration c) -> c.shell),
            BuiltInRegistries.BLOCK.byNameCodec().optionalFieldOf("inner", Blocks.AIR).forGetter((GeodeConfiguration c) -> c.inner),
            Codec.INT.optionalFieldOf("radius", 4).forGetter((GeodeConfiguration c) -> c.radius)
    ).apply(inst, GeodeConfiguration::new));

    public final Block shell;
    public final Block inner;
    public final int radius;

    public GeodeConfiguration(Block shell, Block inner, int radius) {
        this.shell = shell;
        this.inner = inner;
        this.radius = radius;
    }
}
