// Stand-in for Minecraft's HeightRangePlacement: picks a Y between two anchors (triangular: the mean of two rolls).
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.stream.Stream;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.VerticalAnchor;

/**
 * Every type but minecraft:trapezoid decodes as uniform, and only absolute anchors parse, unlike
 * Minecraft's height providers.
 */
public class HeightRangePlacement extends PlacementModifier {
    /** {"height": {"type": "minecraft:trapezoid" (triangle) or "minecraft:uniform", "min_inclusive", "max_inclusive"}}. */
    public static final MapCodec<HeightRangePlacement> CODEC = RecordCodecBuilder.<HeightRangePlacement>mapCodec(inst -> inst.group(
            Codec.STRING.fieldOf("type").forGetter(p -> p.triangle ? "minecraft:trapezoid" : "minecraft:uniform"),
            VerticalAnchor.CODEC.fieldOf("min_inclusive").forGetter(p -> p.bottom),
            VerticalAnchor.CODEC.fieldOf("max_inclusive").forGetter(p -> p.top)
    ).apply(inst, (type, bottom, top) -> new HeightRangePlacement(bottom, top, type.equals("minecraft:trapezoid")))).codec().fieldOf("height");

    private final VerticalAnchor bottom;
    private final VerticalAnchor top;
    private final boolean triangle;

    private HeightRangePlacement(VerticalAnchor bottom, VerticalAnchor top, boolean triangle) {
        this.bottom = bottom;
        this.top = top;
        this.triangle = triangle;
    }

    public static HeightRangePlacement triangle(VerticalAnchor bottom, VerticalAnchor top) {
        return new HeightRangePlacement(bottom, top, true);
    }

    @Override public String type() { return "minecraft:height_range"; }

    @Override
    public Stream<BlockPos> getPositions(WorldGenLevel level, RandomSource random, BlockPos pos) {
        // With top below bottom, nextInt throws here; Minecraft's providers warn and return the
        // bottom.
        int span = top.y() - bottom.y() + 1;
        int y = triangle ? bottom.y() + (random.nextInt(span) + random.nextInt(span)) / 2 : bottom.y() + random.nextInt(span);
        return Stream.of(new BlockPos(pos.getX(), y, pos.getZ()));
    }
}
