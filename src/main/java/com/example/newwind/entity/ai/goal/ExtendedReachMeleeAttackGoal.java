package com.example.newwind.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * A melee attack goal whose reach is one block longer than vanilla's, used in place of the iron golem's.
 */
public class ExtendedReachMeleeAttackGoal extends MeleeAttackGoal {
    private static final double EXTRA_REACH = 1.0;
    /** Vanilla's melee reach around the attacker's bounding box. */
    private static final double VANILLA_REACH = Math.sqrt(2.04) - 0.6;

    public ExtendedReachMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    protected boolean canPerformAttack(LivingEntity target) {
        // The box is inflated only horizontally, so vertical reach is unchanged. The attack also
        // needs the cooldown to have elapsed and a line of sight.
        return this.isTimeToAttack()
                && this.mob.getBoundingBox().inflate(VANILLA_REACH + EXTRA_REACH, 0.0, VANILLA_REACH + EXTRA_REACH).intersects(target.getBoundingBox())
                && this.mob.getSensing().hasLineOfSight(target);
    }
}
