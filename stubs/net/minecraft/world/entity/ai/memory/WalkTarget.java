// Stand-in for Minecraft's WalkTarget: where a brain-driven mob walks, at what speed, and how close is enough.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.behavior.BlockPosTracker;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.behavior.PositionTracker;
import net.minecraft.world.phys.Vec3;

public class WalkTarget {
    private final PositionTracker target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(PositionTracker target, float speedModifier, int closeEnoughDist) {
        this.target = target;
        this.speedModifier = speedModifier;
        this.closeEnoughDist = closeEnoughDist;
    }
    public WalkTarget(BlockPos pos, float speed, int closeEnough) { this(new BlockPosTracker(pos), speed, closeEnough); }
    public WalkTarget(Vec3 pos, float speed, int closeEnough) { this(new BlockPosTracker(BlockPos.containing(pos)), speed, closeEnough); }
    public WalkTarget(Entity entity, float speed, int closeEnough) { this(new EntityTracker(entity, false), speed, closeEnough); }

    public PositionTracker getTarget() { return target; }
    public float getSpeedModifier() { return speedModifier; }
    public int getCloseEnoughDist() { return closeEnoughDist; }
}
