package com.example.newwind.event;

import com.example.newwind.entity.ai.goal.ReturnToIncubatorGoal;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;

@EventBusSubscriber(modid = "newwind")
public class IncubatorAIEventHandler {

    private static final String SPAWN_TAG = "incubator_spawn";

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Give incubator-spawned mobs a goal to return to their incubator (once).
        if (event.getLevel().isClientSide()) return;

        if (event.getEntity() instanceof Mob mob) {
            if (!mob.getTags().contains(SPAWN_TAG)) return;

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
        if (event.getEntity().getTags().contains(SPAWN_TAG)) {
            event.getDrops().clear();
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onExperienceDrop(LivingExperienceDropEvent event) {
        // Prevent XP drops from incubator spawns.
        if (event.getEntity().getTags().contains(SPAWN_TAG)) {
            event.setDroppedExperience(0);
        }
    }
}
