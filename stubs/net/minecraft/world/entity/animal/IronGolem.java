// Stand-in for Minecraft's IronGolem: 100 health, player-created flag, vanilla melee goal (plain).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class IronGolem extends AbstractGolem {
    private boolean playerCreated;

    public IronGolem(EntityType<? extends IronGolem> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(100.0);
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(15.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.25);
        setHealth(getMaxHealth());
    }

    @Override
    protected void registerGoals() { goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.0, true)); }

    public boolean isPlayerCreated() { return playerCreated; }
    public void setPlayerCreated(boolean b) { playerCreated = b; }
}
