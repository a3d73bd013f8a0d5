package com.example.newwind.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

/**
 * A melee attack goal whose reach is one block longer than vanilla's, used in place of the iron golem's.
 */
public class ExtendedReachMeleeAttackGoal extends MeleeAttackGoal {
    private static final double EXTRA_REACH = 1.0;

    public ExtendedReachMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    protected boolean canPerformAttack(LivingEntity target) {
        return this.isTimeToAttack()
                && this.mob.getBoundingBox().inflate(EXTRA_REACH, 0.0, EXTRA_REACH).intersects(target.getBoundingBox())
                && this.mob.getSensing().hasLineOfSight(target);
    }
}
