// Stand-in for Minecraft's Structure: an identity object registered under Registries.STRUCTURE (no generation).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
