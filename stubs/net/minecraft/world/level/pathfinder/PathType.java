// Stand-in for Minecraft's PathType: how a block looks to a path-finding mob.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED, OPEN, WALKABLE, TRAPDOOR, FENCE, LAVA, WATER, DANGER_FIRE, DAMAGE_FIRE, DANGER_OTHER, DAMAGE_OTHER, DOOR_OPEN, LEAVES
}
