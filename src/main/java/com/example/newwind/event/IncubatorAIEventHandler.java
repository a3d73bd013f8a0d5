/*
 * Makes mobs carrying the INCUBATOR_SPAWN tag walk back to their incubator and drop nothing when
 * they die. On the server, a tagged mob gets a ReturnToIncubatorGoal when it joins a level.
 * Separate death handlers then empty its item drops and zero its experience.
 */
package com.example.newwind.event;

import com.example.newwind.entity.ai.goal.ReturnToIncubatorGoal;
import com.example.newwind.util.NewWindEntityTags;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

@EventBusSubscriber(modid = "newwind")
public class IncubatorAIEventHandler {

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Give incubator-spawned mobs a goal to return to their incubator (once).
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof Mob mob) {
            // Mobs without the tag are left untouched.
            if (!mob.getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) return;

            // EntityJoinLevelEvent can fire more than once for the same mob, so this check stops
            // the goal being added twice.
            boolean hasGoal = mob.goalSelector.getAvailableGoals().stream()
                    .anyMatch(w -> w.getGoal() instanceof ReturnToIncubatorGoal);

            if (!hasGoal) {
                mob.goalSelector.addGoal(4, new ReturnToIncubatorGoal(mob, 1.0));
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        // Clear item drops for mobs that were spawned by an incubator (any cause).
        if (event.getEntity().getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) {
            // LOWEST priority runs this after other handlers, so it also clears drops they added.
            event.getDrops().clear();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        // Prevent XP drops from incubator spawns.
        if (event.getEntity().getTags().contains(NewWindEntityTags.INCUBATOR_SPAWN)) {
            event.setDroppedExperience(0);
        }
    }
}
