// Stand-in for Minecraft's DimensionType: the few per-dimension flags the mod reads, and the block light above which monsters don't spawn.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, boolean ultraWarm, boolean natural, int monsterSpawnBlockLightLimit) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, false, true, 0);
    public static final DimensionType NETHER = new DimensionType(false, true, true, false, 15);
    public static final DimensionType END = new DimensionType(false, false, false, false, 0);
}
