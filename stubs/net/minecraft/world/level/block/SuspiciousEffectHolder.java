// Stand-in for Minecraft's SuspiciousEffectHolder: blocks/items that give suspicious stew effects.
package net.minecraft.world.level.block;

import net.minecraft.world.item.component.SuspiciousStewEffects;

/**
 * Lacks Minecraft's static tryGet and getAllEffectHolders.
 */
public interface SuspiciousEffectHolder {
    SuspiciousStewEffects getSuspiciousEffects();
}
