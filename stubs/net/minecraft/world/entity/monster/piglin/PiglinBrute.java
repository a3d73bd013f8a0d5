// Stand-in for Minecraft's PiglinBrute.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

/**
 * Minecraft's brute spawns with a golden axe; this stub gives it none.
 */
public class PiglinBrute extends AbstractPiglin {
    public PiglinBrute(EntityType<? extends PiglinBrute> type, Level level) { super(type, level); defineMaxHealth(50); }
    @SuppressWarnings("unchecked")
    @Override public Brain<PiglinBrute> getBrain() { return (Brain<PiglinBrute>) super.getBrain(); }
}
