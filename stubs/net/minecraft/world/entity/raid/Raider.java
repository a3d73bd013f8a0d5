// Stand-in for Minecraft's Raider: current raid, wave and raid-joining flag.
package net.minecraft.world.entity.raid;

import javax.annotation.Nullable;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.PatrollingMonster;
import net.minecraft.world.level.Level;

public abstract class Raider extends PatrollingMonster {
    @Nullable protected Raid raid;
    private int wave;
    private boolean canJoinRaid;

    protected Raider(EntityType<? extends Raider> type, Level level) { super(type, level); }

    @Nullable public Raid getCurrentRaid() { return raid; }
    public void setCurrentRaid(@Nullable Raid raid) { this.raid = raid; }
    public boolean hasActiveRaid() { return raid != null; }
    public int getWave() { return wave; }
    public void setWave(int wave) { this.wave = wave; }
    public boolean canJoinRaid() { return canJoinRaid; }
    public void setCanJoinRaid(boolean b) { canJoinRaid = b; }
}
