// Stand-in for Minecraft's Illusioner: registers its vanilla spell goals (the spells themselves are not cast).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public class Illusioner extends SpellcasterIllager {
    public Illusioner(EntityType<? extends Illusioner> type, Level level) { super(type, level); defineMaxHealth(32); }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(1, new SpellcasterCastingSpellGoal());
        // These two spell goals never start here, unlike the game's.
        goalSelector.addGoal(4, new IllusionerMirrorSpellGoal());
        goalSelector.addGoal(5, new IllusionerBlindnessSpellGoal());
    }

    class IllusionerMirrorSpellGoal extends Goal {
        @Override public boolean canUse() { return false; }
    }

    class IllusionerBlindnessSpellGoal extends Goal {
        @Override public boolean canUse() { return false; }
    }
}
