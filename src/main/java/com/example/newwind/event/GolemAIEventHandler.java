/*
 * For each iron golem that joins a server level, every goal whose class is exactly MeleeAttackGoal
 * is swapped for an ExtendedReachMeleeAttackGoal at the same priority, and a
 * RepairAtBlacksmithGoal is added at priority 2. Matching goals are collected first and changed in
 * a second pass.
 */
package com.example.newwind.event;

import com.example.newwind.entity.ai.goal.ExtendedReachMeleeAttackGoal;
import com.example.newwind.entity.ai.goal.RepairAtBlacksmithGoal;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = "newwind")
public class GolemAIEventHandler {

    @SubscribeEvent
    public static void onGolemJoinWorld(EntityJoinLevelEvent event) {
        if (!event.getLevel().isClientSide() && event.getEntity() instanceof IronGolem golem) {
            // Matches are gathered here so the goal set is not changed while it is being iterated.
            List<WrappedGoal> toRemove = new ArrayList<>();

            for (WrappedGoal wrappedGoal : golem.goalSelector.getAvailableGoals()) {
                // Replace only the plain MeleeAttackGoal (exact class match),
                // so subclasses of it are kept.
                if (wrappedGoal.getGoal().getClass() == MeleeAttackGoal.class) {
                    toRemove.add(wrappedGoal);
                }
            }

            for (WrappedGoal wrappedGoal : toRemove) {
                golem.goalSelector.removeGoal(wrappedGoal.getGoal());
                // The new goal reuses the removed goal's priority, so its order among the golem's
                // other goals is unchanged.
                golem.goalSelector.addGoal(wrappedGoal.getPriority(), new ExtendedReachMeleeAttackGoal(golem, 1.0, true));
            }
            // This is added on every server-side join, whether or not a melee goal was replaced.
            golem.goalSelector.addGoal(2, new RepairAtBlacksmithGoal(golem));
        }
    }
}
