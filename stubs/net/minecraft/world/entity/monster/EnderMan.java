// Stand-in for Minecraft's EnderMan: a neutral mob with persistent anger.
package net.minecraft.world.entity.monster;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class EnderMan extends Monster implements NeutralMob {
    private int angerTime;
    @Nullable private UUID angerTarget;

    public EnderMan(EntityType<? extends EnderMan> type, Level level) { super(type, level); defineMaxHealth(40); }
    @Override public int getRemainingPersistentAngerTime() { return angerTime; }
    @Override public void setRemainingPersistentAngerTime(int time) { angerTime = time; }
    @Override @Nullable public UUID getPersistentAngerTarget() { return angerTarget; }
    @Override public void setPersistentAngerTarget(@Nullable UUID target) { angerTarget = target; }
    /**
     * Gives 400 to 799 ticks, while the game draws 20 to 39 whole seconds, 400 to 780 ticks.
     */
    @Override public void startPersistentAngerTimer() { angerTime = 400 + getRandom().nextInt(400); }
}
