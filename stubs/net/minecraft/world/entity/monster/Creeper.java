// Stand-in for Minecraft's Creeper: swell direction and ignition state.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swellDir = -1;
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    public void setSwellDir(int dir) { swellDir = dir; }
    public boolean isPowered() { return powered; }
    @Override public void thunderHit(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.LightningBolt bolt) { super.thunderHit(level, bolt); powered = true; }
}
