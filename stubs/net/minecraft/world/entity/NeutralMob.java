// Stand-in for Minecraft's NeutralMob: persistent anger target and time.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();
    void setRemainingPersistentAngerTime(int time);
    @Nullable UUID getPersistentAngerTarget();
    void setPersistentAngerTarget(@Nullable UUID target);
    void startPersistentAngerTimer();
}
