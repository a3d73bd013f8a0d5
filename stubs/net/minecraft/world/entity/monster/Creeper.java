// Stand-in for Minecraft's Creeper: its ignition (powered) state; swelling is not rebuilt.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private boolean powered;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    /**
     * Does nothing in this stub; Minecraft stores the swell direction.
     */
    public void setSwellDir(int dir) { }
    public boolean isPowered() { return powered; }
    @Override public void thunderHit(net.minecraft.server.level.ServerLevel level, net.minecraft.world.entity.LightningBolt bolt) { super.thunderHit(level, bolt); powered = true; }
}
