/*
 * Shrinks a slime so it can fit through gaps toward a target that is at about the same height.
 * Every 10 ticks on the ground, tick finds the largest size from 4 down whose box fits both where
 * the slime is and one step ahead toward the target, or 0.6 higher. That result must repeat for 3
 * checks to lower the cap, or 8 checks to raise it, before it is written to SLIME_SIZE_CAP. A
 * shrink also records the earlier size in SLIME_RESTORE_SIZE and queues the size change through
 * SlimeLikeBehavior. stop resets the cap to 0, which means no cap.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.event.SlimeLikeBehavior;

import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.phys.AABB;

public final class SlimeShrinkToReachGoal extends Goal {

    private static final int MAX_SIZE = 4;
    private static final int RECOMPUTE_INTERVAL = 10;
    private static final int SHRINK_CONFIRM = 3;
    private static final int GROW_CONFIRM = 8;
    /**
     * Targets more than 2 blocks above or below the slime are ignored.
     */
    private static final double MAX_VERTICAL_OFFSET = 2.0;
    private static final double STEP_UP = 0.6;
    /**
     * Moving less than 0.5 blocks horizontally between checks counts as being stuck.
     */
    private static final double STUCK_EPS = 0.5;
    private static final int MAX_SHRINK_STEPS = 1;
    private final Slime slime;
    private int timer;
    /**
     * -1 means no candidate size is waiting for confirmation.
     */
    private int pendingSize = -1;
    private int pendingCount;
    private double lastX;
    private double lastZ;

    public SlimeShrinkToReachGoal(Slime slime) {
        this.slime = slime;
    }

    @Override
    public boolean canUse() {
        LivingEntity target = slime.getTarget();
        if (target == null || !target.isAlive()) return false;
        return Math.abs(target.getY() - slime.getY()) <= MAX_VERTICAL_OFFSET;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void start() {
        lastX = slime.getX();
        lastZ = slime.getZ();
    }

    @Override
    public void stop() {
        // A cap of 0 is read as MAX_SIZE, so this removes any size limit.
        slime.setData(ModAttachments.SLIME_SIZE_CAP.get(), 0);
        timer = 0;
        pendingSize = -1;
        pendingCount = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = slime.getTarget();
        if (target == null) return;
        // timer keeps rising while the slime is in the air, so the check runs on the first
        // grounded tick once 10 ticks have passed.
        if (++timer < RECOMPUTE_INTERVAL) return;
        if (!slime.onGround()) return;
        timer = 0;

        double movedX = slime.getX() - lastX;
        double movedZ = slime.getZ() - lastZ;
        boolean stuck = movedX * movedX + movedZ * movedZ < STUCK_EPS * STUCK_EPS;
        lastX = slime.getX();
        lastZ = slime.getZ();
        double dx = target.getX() - slime.getX();
        double dz = target.getZ() - slime.getZ();
        double len = Math.sqrt(dx * dx + dz * dz);
        // With the target almost straight above or below, there is no direction to test, so any
        // pending size is dropped.
        if (len < 0.001) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }

        double ux = dx / len;
        double uz = dz / len;
        int cur = slime.getSize();

        // Largest size that can take a step towards the target
        int fit = cur;
        // Tries sizes from largest to smallest; if none fits, fit stays at the current size.
        for (int s = MAX_SIZE; s >= 1; s--) {
            if (canStepAtSize(s, ux, uz)) { fit = s; break; }
        }

        // Cap future shrinking to at most one step below its high-water mark.
        int reference = Math.max(slime.getData(ModAttachments.SLIME_RESTORE_SIZE.get()), cur);
        // Example: restore size 4 and current size 3 give reference 4; a fit of 2 is below 4 - 1 =
        // 3, so fit goes back to 3 and no further shrink happens.
        if (fit < reference - MAX_SHRINK_STEPS) fit = cur;

        // A smaller size is only pursued while the slime is stuck; if it is still moving, the
        // pending count is cleared.
        if (fit < cur && !stuck) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }

        int cap = slime.getData(ModAttachments.SLIME_SIZE_CAP.get());
        int effectiveCap = cap == 0 ? MAX_SIZE : cap;

        // When the fitting size already equals the cap, there is nothing to change.
        if (fit == effectiveCap) {
            pendingSize = -1;
            pendingCount = 0;
            return;
        }

        if (fit != pendingSize) {
            pendingSize = fit;
            pendingCount = 1;
        } else {
            pendingCount++;
        }
        // Lowering the cap needs 3 matching checks in a row, at least 30 ticks; raising it needs
        // 8.
        int need = fit < effectiveCap ? SHRINK_CONFIRM : GROW_CONFIRM;
        if (pendingCount < need) return;

        pendingSize = -1;
        pendingCount = 0;
        // MAX_SIZE is stored as 0 so the cap reads as uncapped.
        slime.setData(ModAttachments.SLIME_SIZE_CAP.get(), fit >= MAX_SIZE ? 0 : fit);
        if (fit < cur) {
            // Keeps the largest size seen so far, which also serves as the reference for the
            // one-step shrink limit.
            int restore = Math.max(slime.getData(ModAttachments.SLIME_RESTORE_SIZE.get()), cur);
            slime.setData(ModAttachments.SLIME_RESTORE_SIZE.get(), restore);
            SlimeLikeBehavior.queueSizeTransition(slime, fit);
        }
    }

    private boolean canStepAtSize(int s, double ux, double uz) {
        // Scales the current width by s / size; for example, a box 2.0 wide at size 4 becomes 1.0
        // wide when tested at size 2.
        float side = slime.getBbWidth() / slime.getSize() * s;
        if (!fitsAt(side, slime.getX(), slime.getY(), slime.getZ())) return false;
        // Half the current width plus half the trial width places the trial box so it just touches
        // the front edge of the slime's current box.
        double aheadD = slime.getBbWidth() * 0.5 + side * 0.5;
        double ax = slime.getX() + ux * aheadD;
        double az = slime.getZ() + uz * aheadD;
        // The step counts if the box ahead fits at the same height or 0.6 higher.
        return fitsAt(side, ax, slime.getY(), az) || fitsAt(side, ax, slime.getY() + STEP_UP, az);
    }

    private boolean fitsAt(float side, double x, double y, double z) {
        AABB box = EntityDimensions.scalable(side, side).makeBoundingBox(x, y, z);
        // The tiny deflate stops boxes that only touch a block face from counting as a collision.
        return slime.level().noCollision(slime, box.deflate(0.0000001));
    }
}
