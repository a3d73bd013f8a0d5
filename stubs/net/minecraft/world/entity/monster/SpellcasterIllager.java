// Stand-in for Minecraft's SpellcasterIllager: the current spell; the vanilla casting goal with plain logic.
package net.minecraft.world.entity.monster;

import java.util.EnumSet;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;

public abstract class SpellcasterIllager extends AbstractIllager {
    private IllagerSpell currentSpell = IllagerSpell.NONE;

    protected SpellcasterIllager(EntityType<? extends SpellcasterIllager> type, Level level) { super(type, level); }

    /** Set by vanilla's own spell goals (not simulated here); the server's casting state reads only this. */
    protected int spellCastingTickCount;

    public boolean isCastingSpell() { return level().isClientSide() ? currentSpell != IllagerSpell.NONE : spellCastingTickCount > 0; }
    public void setIsCastingSpell(IllagerSpell spell) { currentSpell = spell; }

    public enum IllagerSpell { NONE, SUMMON_VEX, FANGS, WOLOLO, DISAPPEAR, BLINDNESS }

    /** Holds the caster still while a spell is being cast. */
    protected class SpellcasterCastingSpellGoal extends Goal {
        public SpellcasterCastingSpellGoal() { setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean canUse() { return spellCastingTickCount > 0; }
        @Override public void start() { getNavigation().stop(); }
    }
}
