// Stand-in for Minecraft's Evoker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Evoker extends SpellcasterIllager {
    public Evoker(EntityType<? extends Evoker> type, Level level) { super(type, level); defineMaxHealth(24); }

    /**
     * The game registers many goals besides this one.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new SpellcasterCastingSpellGoal());
    }
}
