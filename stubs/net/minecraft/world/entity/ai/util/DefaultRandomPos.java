// Stand-in for Minecraft's DefaultRandomPos: picks a point in the direction away from (or towards) a position.
package net.minecraft.world.entity.ai.util;

import javax.annotation.Nullable;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class DefaultRandomPos {
    @Nullable
    public static Vec3 getPos(PathfinderMob mob, int radius, int vertical) {
        // Ignores vertical and never gives null; Minecraft tests random walkable spots and can
        // give null.
        double a = mob.getRandom().nextDouble() * Math.PI * 2.0;
        double r = 1 + mob.getRandom().nextInt(Math.max(1, radius));
        return new Vec3(mob.getX() + Math.cos(a) * r, mob.getY(), mob.getZ() + Math.sin(a) * r);
    }

    @Nullable
    public static Vec3 getPosAway(PathfinderMob mob, int radius, int vertical, Vec3 awayFrom) {
        return step(mob, radius, mob.position().subtract(awayFrom));
    }

    @Nullable
    private static Vec3 step(PathfinderMob mob, int radius, Vec3 dir) {
        Vec3 flat = new Vec3(dir.x, 0.0, dir.z);
        if (flat.lengthSqr() < 1.0E-6) return getPos(mob, radius, 0);
        return mob.position().add(flat.normalize().scale(radius));
    }
}
