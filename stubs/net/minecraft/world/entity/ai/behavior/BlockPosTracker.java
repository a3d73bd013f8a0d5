// Stand-in for Minecraft's BlockPosTracker: a fixed block position.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BlockPosTracker implements PositionTracker {
    private final BlockPos pos;
    private final Vec3 centre;

    public BlockPosTracker(BlockPos pos) { this.pos = pos.immutable(); this.centre = Vec3.atCenterOf(pos); }
    public BlockPosTracker(Vec3 v) { this.pos = BlockPos.containing(v); this.centre = v; }
    @Override public Vec3 currentPosition() { return centre; }
    @Override public BlockPos currentBlockPosition() { return pos; }
    @Override public boolean isVisibleBy(LivingEntity entity) { return true; }
    @Override public String toString() { return "BlockPosTracker{blockPos=" + pos + "}"; }
}
