// Stand-in for Minecraft's VerticalAnchor: a fixed Y level.
package net.minecraft.world.level.levelgen;

/**
 * Only absolute anchors; Minecraft also has above_bottom and below_top.
 */
public record VerticalAnchor(int y) {
    public static final com.mojang.serialization.Codec<VerticalAnchor> CODEC =
            com.mojang.serialization.Codec.INT.fieldOf("absolute").xmap(VerticalAnchor::new, VerticalAnchor::y).codec();

    public static VerticalAnchor absolute(int y) {
        return new VerticalAnchor(y);
    }
}
