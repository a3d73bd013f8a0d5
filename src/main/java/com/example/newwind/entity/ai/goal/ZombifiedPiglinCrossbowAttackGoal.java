/*
 * Drives a zombified piglin's ranged attack with the crossbow in its main hand, as a goal that
 * claims movement and looking while it has a living target and holds a crossbow. Each tick it
 * looks at the target and walks toward it until it is within 15 blocks with line of sight, then
 * stands still. Charging and firing share two counters: charge counts up while the item is in use,
 * and after a shot cooldown counts down, pausing the charge, before the next draw begins.
 */
package com.example.newwind.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Lets a zombified piglin use the crossbow in its main hand: it closes to range, charges the crossbow
 * and fires an arrow at its target, then waits before charging again.
 */
public class ZombifiedPiglinCrossbowAttackGoal extends Goal {
    private static final int CHARGE_TICKS = 25;
    private static final int COOLDOWN_TICKS = 20;
    /**
     * Compared against a squared distance so no square root is taken; 15 blocks gives 225.
     */
    private static final double RANGE_SQR = 15.0 * 15.0;

    private final ZombifiedPiglin piglin;
    private int charge;
    private int cooldown;

    public ZombifiedPiglinCrossbowAttackGoal(ZombifiedPiglin piglin) {
        this.piglin = piglin;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity target = piglin.getTarget();
        return target != null && target.isAlive() && piglin.getMainHandItem().getItem() instanceof CrossbowItem;
    }

    @Override
    public void start() {
        piglin.setAggressive(true);
    }

    @Override
    public void stop() {
        piglin.setAggressive(false);
        piglin.stopUsingItem();
        // Charge is cleared so the next start draws from zero; the cooldown is not reset here.
        charge = 0;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        LivingEntity target = piglin.getTarget();
        if (target == null) return;
        piglin.getLookControl().setLookAt(target, 30.0F, 30.0F);
        boolean inRange = piglin.distanceToSqr(target) <= RANGE_SQR && piglin.getSensing().hasLineOfSight(target);
        if (inRange) {
            piglin.getNavigation().stop();
        } else {
            piglin.getNavigation().moveTo(target, 1.0);
        }

        if (cooldown > 0) {
            cooldown--;
            return;
        }
        if (!piglin.isUsingItem()) piglin.startUsingItem(InteractionHand.MAIN_HAND);
        // Charge keeps climbing while the target is out of range or unseen, so a crossbow held for
        // 25 ticks or more fires on the first tick the target is in range and in sight again.
        if (++charge >= CHARGE_TICKS && inRange) {
            fire(target);
            piglin.stopUsingItem();
            charge = 0;
            cooldown = COOLDOWN_TICKS;
        }
    }

    private void fire(LivingEntity target) {
        ItemStack crossbow = piglin.getMainHandItem();
        AbstractArrow arrow = ProjectileUtil.getMobArrow(piglin, new ItemStack(Items.ARROW), 1.0F, crossbow);
        double dx = target.getX() - piglin.getX();
        // Aims at a third of the way up the target, measured from the arrow's spawn height rather
        // than from the piglin's feet.
        double dy = target.getY(0.3333) - arrow.getY();
        double dz = target.getZ() - piglin.getZ();
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        // A fifth of the horizontal distance is added to the height to arc the shot: a target 10
        // blocks away is aimed 2 blocks higher. Spread falls with difficulty as 14 minus four
        // times the difficulty id, so 14 on peaceful down to 2 on hard.
        arrow.shoot(dx, dy + horizontal * 0.2, dz, 1.6F, 14 - piglin.level().getDifficulty().getId() * 4);
        // Pitch is one over a random value in [0.8, 1.2), so it ranges from about 0.83 to 1.25.
        piglin.playSound(SoundEvents.CROSSBOW_SHOOT, 1.0F, 1.0F / (piglin.getRandom().nextFloat() * 0.4F + 0.8F));
        piglin.level().addFreshEntity(arrow);
        crossbow.hurtAndBreak(1, piglin, EquipmentSlot.MAINHAND);
    }
}
