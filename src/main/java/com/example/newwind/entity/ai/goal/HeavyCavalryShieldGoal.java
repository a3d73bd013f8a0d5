/*
 * Keeps a shield raised in the off hand of a mob flagged as heavy cavalry, as long as it isn't
 * holding a bow and either its advancing timer is running or a live target is closer than six
 * blocks. Continuing reuses canUse, so these conditions are checked again every tick. Each tick
 * the goal also counts the shared ADVANCING_TIMER attachment down by one, so once it reaches zero
 * only close range keeps the shield up. No flags are set, so the goal runs alongside movement and
 * attack goals.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Items;

public class HeavyCavalryShieldGoal extends Goal {

    /**
     * Compared with squared distance: 36 means a radius of six blocks.
     */
    private static final double CLOSE_RANGE_SQR = 6.0 * 6.0;

    private final Mob mob;

    public HeavyCavalryShieldGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if (!mob.getData(ModAttachments.IS_HEAVY_CAVALRY.get())) return false;
        if (!mob.getOffhandItem().is(Items.SHIELD)) return false;
        // Don't shield if wielding a ranged weapon (bow)
        if (mob.getMainHandItem().getItem() instanceof BowItem) return false;

        int advancing = mob.getData(ModAttachments.ADVANCING_TIMER.get());
        // Any positive timer shields the mob, even with no target or a distant one.
        if (advancing > 0) return true;

        LivingEntity target = mob.getTarget();
        return target != null && target.isAlive()
                && mob.distanceToSqr(target) < CLOSE_RANGE_SQR;
    }

    @Override
    public boolean canContinueToUse() {
        return canUse();
    }

    @Override
    public void start() {
        mob.startUsingItem(InteractionHand.OFF_HAND);
    }

    @Override
    public void stop() {
        // Only ends use of the off hand, so a main-hand item being used at that moment is left
        // alone.
        if (mob.isUsingItem() && mob.getUsedItemHand() == InteractionHand.OFF_HAND) {
            mob.stopUsingItem();
        }
    }

    @Override
    public void tick() {
        int t = mob.getData(ModAttachments.ADVANCING_TIMER.get());
        if (t > 0) {
            // One tick of advancing is used up per tick; at 20 ticks the shield is forced up for
            // one second.
            mob.setData(ModAttachments.ADVANCING_TIMER.get(), t - 1);
        }
        // Raises the shield again whenever something else has ended or switched the active item
        // use.
        if (!mob.isUsingItem() || mob.getUsedItemHand() != InteractionHand.OFF_HAND) {
            mob.startUsingItem(InteractionHand.OFF_HAND);
        }
    }

    @Override
    public boolean isInterruptable() {
        return true;
    }
}
