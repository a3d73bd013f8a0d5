// Stand-in for Minecraft's Vex: owner and limited life (dies when it runs out).
package net.minecraft.world.entity.monster;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Monster {
    @Nullable private Mob owner;
    private boolean hasLimitedLife;
    private int limitedLifeTicks;

    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); defineMaxHealth(14); }
    @Nullable public Mob getOwner() { return owner; }
    public void setOwner(@Nullable Mob owner) { this.owner = owner; }
    public void setLimitedLife(int ticks) { hasLimitedLife = true; limitedLifeTicks = ticks; }

    @Override
    public void tick() {
        super.tick();
        if (hasLimitedLife && --limitedLifeTicks <= 0 && isAlive()) {
            limitedLifeTicks = 20;
            hurt(damageSources().starve(), 1.0F);
        }
    }
}
