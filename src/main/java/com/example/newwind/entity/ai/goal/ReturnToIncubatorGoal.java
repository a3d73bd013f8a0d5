/*
 * Walks a mob that has no target back to the nearest active incubator point of interest within 24
 * blocks, but only when the mob is more than 4 blocks from it. canUse searches once every 20 ticks
 * per mob and stores the position it finds in targetPos. start paths to the centre of that block,
 * and the goal lasts until navigation finishes or the mob gains a target. stop then clears
 * targetPos and halts navigation.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.registry.ModPois;

import java.util.EnumSet;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.village.poi.PoiManager;

public class ReturnToIncubatorGoal extends Goal {

    private final Mob mob;
    private BlockPos targetPos;
    private double speedModifier;

    public ReturnToIncubatorGoal(Mob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (mob.getTarget() != null) return false;
        // Adding the id staggers the search so each mob runs it once every 20 ticks on its own
        // phase.
        if ((mob.tickCount + mob.getId()) % 20 != 0) return false;
        if (mob.level() instanceof ServerLevel serverLevel) {
            Optional<BlockPos> poi = serverLevel.getPoiManager().findClosest(
                    holder -> holder.is(ModPois.ACTIVE_INCUBATOR_POI.getKey()),
                    pos -> true,
                    mob.blockPosition(),
                    24,
                    PoiManager.Occupancy.ANY);
            if (poi.isPresent()) {
                BlockPos foundPos = poi.get();
                // 16 is 4 blocks squared, measured to the centre of the block at x + 0.5 and z +
                // 0.5.
                if (mob.distanceToSqr(foundPos.getX() + 0.5, foundPos.getY(), foundPos.getZ() + 0.5) > 16.0) {
                    targetPos = foundPos;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void start() {
        if (targetPos != null) {
            mob.getNavigation().moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, speedModifier);
        }
    }

    @Override
    public boolean canContinueToUse() {
        // Navigation being done covers both arriving and a path that failed.
        return !mob.getNavigation().isDone() && mob.getTarget() == null;
    }

    @Override
    public void stop() {
        targetPos = null;
        mob.getNavigation().stop();
    }
}
