// Stand-in for Minecraft's DimensionType: the few per-dimension flags the mod reads.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, false, true);
    public static final DimensionType NETHER = new DimensionType(false, true, true, false);
    public static final DimensionType END = new DimensionType(false, false, false, false);
}
