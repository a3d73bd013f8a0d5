// Stand-in for Minecraft's PathNavigation: no pathfinding; moves the mob in a straight line to the target each tick.
package net.minecraft.world.entity.ai.navigation;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    @Nullable protected Path path;
    @Nullable private Vec3 target;
    @Nullable private Entity targetEntity;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    @Nullable public Path createPath(double x, double y, double z, int accuracy) { return createPath(BlockPos.containing(x, y, z), accuracy); }
    /**
     * Never null and never searches blocks; Minecraft's pathfinder can return null when no path is
     * found.
     */
    @Nullable public Path createPath(BlockPos pos, int accuracy) { return new Path(List.of(), pos, true); }
    @Nullable public Path createPath(Entity entity, int accuracy) { return createPath(entity.blockPosition(), accuracy); }

    public boolean moveTo(double x, double y, double z, double speed) { return moveTo(createPath(x, y, z, 0), speed) && setExact(new Vec3(x, y, z)); }
    public boolean moveTo(Entity entity, double speed) {
        boolean ok = moveTo(createPath(entity, 0), speed);
        if (ok) targetEntity = entity;
        return ok;
    }
    public boolean moveTo(@Nullable Path path, double speed) {
        if (path == null) { stop(); return false; }
        this.path = path;
        BlockPos t = path.getTarget();
        this.target = new Vec3(t.getX() + 0.5, t.getY(), t.getZ() + 0.5);
        this.targetEntity = null;
        this.speedModifier = speed;
        return true;
    }
    private boolean setExact(Vec3 exact) { this.target = exact; return true; }

    @Nullable public Path getPath() { return path; }
    public boolean isDone() { return target == null; }
    public void stop() { path = null; target = null; targetEntity = null; }

    public void tick() {
        if (target == null) return;
        if (targetEntity != null) {
            if (!targetEntity.isAlive()) { stop(); return; }
            target = targetEntity.position();
        }
        Vec3 pos = mob.position();
        Vec3 diff = target.subtract(pos);
        double dist = diff.length();
        // Moves straight toward the target through blocks, without move control or physics;
        // Minecraft steers along path nodes through the move control.
        double step = Math.max(0.05, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier);
        if (dist <= step || dist < 0.5) {
            mob.setPos(target.x, target.y, target.z);
            if (targetEntity == null) stop();
            return;
        }
        Vec3 next = pos.add(diff.scale(step / dist));
        mob.setYRot((float) (Math.atan2(diff.z, diff.x) * (180.0 / Math.PI)) - 90.0F);
        mob.setPos(next.x, next.y, next.z);
    }
}
