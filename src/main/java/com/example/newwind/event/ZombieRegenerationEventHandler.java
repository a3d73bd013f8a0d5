/*
 * Heals hurt zombies slowly. tick counts ticks per zombie while it is below max health, and
 * onLivingDamagePost resets that count whenever the zombie takes damage.
 */
package com.example.newwind.event;

import java.util.WeakHashMap;

import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.monster.Zombie;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Slow passive regeneration for zombies that are alive and below max health.
 */
@EventBusSubscriber(modid = "newwind")
public class ZombieRegenerationEventHandler {
    /**
     * Weak keys let zombie objects that are no longer referenced elsewhere drop out without
     * explicit removal.
     */
    private static final WeakHashMap<Zombie, Integer> COOLDOWN = new WeakHashMap<>();

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        if (!(event.getEntity() instanceof Zombie zombie)) return;
        COOLDOWN.remove(zombie);
    }

    public static void tick(Zombie zombie) {
        if (!zombie.isAlive()) return;
        if (zombie.getHealth() >= zombie.getMaxHealth()) return;

        int timer = COOLDOWN.getOrDefault(zombie, 0) + 1;
        COOLDOWN.put(zombie, timer);
        // The first heal comes at a count of 60, then every 20 ticks (80, 100 and so on), giving 2
        // health on Hard and 1 otherwise.
        if (timer < 60 || timer % 20 != 0) return;

        float healAmount = (zombie.level().getDifficulty() == Difficulty.HARD) ? 2.0F : 1.0F;
        zombie.heal(healAmount);
    }
}
