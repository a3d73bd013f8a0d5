// Stand-in for Minecraft's LookControl: records where the mob wants to look and turns its head there on tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LookControl {
    protected final Mob mob;
    protected boolean lookAtCooldown;
    protected double wantedX, wantedY, wantedZ;
    private int lookAtTicks;

    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(Vec3 pos) { setLookAt(pos.x, pos.y, pos.z); }
    public void setLookAt(Entity e) { setLookAt(e.getX(), e.getEyeY(), e.getZ()); }
    public void setLookAt(Entity e, float yMax, float xMax) { setLookAt(e.getX(), e.getEyeY(), e.getZ(), yMax, xMax); }
    public void setLookAt(double x, double y, double z) { setLookAt(x, y, z, 10.0F, 40.0F); }
    public void setLookAt(double x, double y, double z, float yMax, float xMax) { wantedX = x; wantedY = y; wantedZ = z; lookAtTicks = 2; }

    public void tick() {
        if (lookAtTicks <= 0) return;
        lookAtTicks--;
        double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
        // The speed limits are ignored and only yaw is set at once; Minecraft turns head yaw and
        // pitch by at most them each tick.
        mob.yHeadRot = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90.0F;
    }
}
