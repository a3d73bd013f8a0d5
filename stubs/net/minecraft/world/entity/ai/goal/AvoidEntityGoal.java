// Stand-in for Minecraft's AvoidEntityGoal: when an entity of the class is near, walks straight away from it.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.phys.Vec3;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    protected final PathfinderMob mob;
    protected final Class<T> avoidClass;
    protected final float maxDist;
    private final double walkSpeedModifier;
    private final double sprintSpeedModifier;
    @Nullable protected T toAvoid;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeedModifier = walkSpeed;
        this.sprintSpeedModifier = sprintSpeed;
        setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        List<T> near = mob.level().getEntitiesOfClass(avoidClass, mob.getBoundingBox().inflate(maxDist, 3.0, maxDist), e -> e != mob && e.isAlive());
        toAvoid = null;
        for (T e : near) if (toAvoid == null || mob.distanceToSqr(e) < mob.distanceToSqr(toAvoid)) toAvoid = e;
        // True for any nearby entity; Minecraft's canUse also fails when no farther escape
        // position or path exists.
        return toAvoid != null;
    }

    @Override public boolean canContinueToUse() { return toAvoid != null && toAvoid.isAlive() && !mob.getNavigation().isDone(); }

    @Override
    public void start() {
        Vec3 away = DefaultRandomPos.getPosAway(mob, 16, 7, toAvoid.position());
        // Speed is chosen once here; Minecraft rechecks the 7-block sprint distance every tick.
        if (away != null) mob.getNavigation().moveTo(away.x, away.y, away.z, mob.distanceToSqr(toAvoid) < 49.0 ? sprintSpeedModifier : walkSpeedModifier);
    }

    @Override public void stop() { toAvoid = null; }
}
