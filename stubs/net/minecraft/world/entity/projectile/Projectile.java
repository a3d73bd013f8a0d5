// Stand-in for Minecraft's Projectile: an owner and a shot direction (flight itself is not simulated).
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    @Nullable public Entity getOwner() { return owner; }
    public void setOwner(@Nullable Entity owner) { this.owner = owner; }

    /**
     * inaccuracy is ignored here; the game adds random spread and turns the projectile along its
     * path.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z);
        if (dir.lengthSqr() > 0) dir = dir.normalize();
        setDeltaMovement(dir.scale(velocity));
    }

}
