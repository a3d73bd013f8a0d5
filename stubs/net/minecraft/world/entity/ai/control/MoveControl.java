// Stand-in for Minecraft's MoveControl: records the wanted position and hands it to the straight-line navigation.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    protected boolean hasWanted;

    public MoveControl(Mob mob) { this.mob = mob; }

    public void setWantedPosition(double x, double y, double z, double speed) {
        wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; hasWanted = true;
        mob.getNavigation().moveTo(x, y, z, speed);
    }
    public boolean hasWanted() { return hasWanted; }
    public void tick() { if (hasWanted && mob.getNavigation().isDone()) hasWanted = false; }
}
