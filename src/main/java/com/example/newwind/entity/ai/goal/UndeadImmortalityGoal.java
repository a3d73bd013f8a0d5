/*
 * Holds a mob frozen in place while its UNDEAD_IMMORTALITY_TIMER attachment is above zero,
 * lowering the timer by one each tick. start adds a hidden marker effect. Each tick stops
 * navigation, clears the target, removes horizontal motion, and reapplies strong slowness and
 * freeze ticks, and it sets freeze conversion on skeletons. When the timer reaches zero, these
 * effects are cleared and the mob heals half its max health. If DEAD_MANS_POISON is present, the
 * timer is zeroed first and the mob takes magic damage of twice its max health.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.registry.ModEffects;

import java.util.EnumSet;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Skeleton;

public class UndeadImmortalityGoal extends Goal {

    private final PathfinderMob mob;

    public UndeadImmortalityGoal(PathfinderMob mob) {
        this.mob = mob;
        // Holding MOVE, LOOK and TARGET keeps every other goal that uses these flags from running
        // at the same time.
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public void start() {
        // Integer.MAX_VALUE keeps the marker until stop or tick removes it; the three false values
        // hide its ambient state, particles and icon.
        mob.addEffect(new MobEffectInstance(
                ModEffects.UNDEAD_IMMORTALITY_MARKER,
                Integer.MAX_VALUE,
                0,
                false,
                false,
                false));
    }

    @Override
    public void stop() {
        // Removes the freeze and the effects that tick applied, in case the goal ends without the
        // timer reaching zero.
        mob.setTicksFrozen(0);
        mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
        mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
    }

    @Override
    public boolean canUse() {
        return mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER.get()) > 0;
    }

    @Override
    public boolean canContinueToUse() {
        return mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER.get()) > 0;
    }

    @Override
    public void tick() {
        // Dead man's poison cancels the immortality and kills the mob
        if (mob.hasEffect(ModEffects.DEAD_MANS_POISON)) {
            mob.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER.get(), 0);
            mob.setTicksFrozen(0);
            mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
            mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            if (mob instanceof Skeleton skel) skel.setFreezeConverting(false);
            // The damage equals twice the mob's max health.
            mob.hurt(mob.damageSources().magic(), mob.getMaxHealth() * 2.0F);
            return;
        }

        mob.getNavigation().stop();
        mob.setTarget(null);
        // Vertical speed is kept, so the mob can still fall while held.
        mob.setDeltaMovement(0, mob.getDeltaMovement().y, 0);
        // Amplifier 255 for 10 ticks, renewed every tick so it never runs out while the timer is
        // active.
        mob.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SLOWDOWN, 10, 255, false, false, false));
        // Renewed every tick so the frozen state does not wear off.
        mob.setTicksFrozen(150);
        // Freeze conversion is set only when the skeleton is not in powder snow.
        if (mob instanceof Skeleton skel && !mob.isInPowderSnow) skel.setFreezeConverting(true);

        int timer = mob.getData(ModAttachments.UNDEAD_IMMORTALITY_TIMER.get()) - 1;
        mob.setData(ModAttachments.UNDEAD_IMMORTALITY_TIMER.get(), timer);

        // Once the timer hits zero, canContinueToUse returns false and the goal ends after this
        // cleanup.
        if (timer == 0) {
            mob.setTicksFrozen(0);
            mob.removeEffect(ModEffects.UNDEAD_IMMORTALITY_MARKER);
            mob.removeEffect(MobEffects.MOVEMENT_SLOWDOWN);
            if (mob instanceof Skeleton skel) skel.setFreezeConverting(false);
            mob.heal(mob.getMaxHealth() * 0.5F);
        }
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public boolean isInterruptable() {
        return false;
    }
}
