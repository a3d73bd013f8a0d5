package com.example.newwind.event;

import com.example.newwind.registry.ModEffects;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Implements the {@link ModEffects#POISON_RESISTANCE} effect.
 *
 * <p>An entity affected by {@link ModEffects#POISON_RESISTANCE} is immune to
 * "magic" and "poison" damage that has no attacker or direct entity, as long
 * as it is currently affected by Poison or {@link ModEffects#DEAD_MANS_POISON}.
 * Combat damage from mobs / players, fall damage, starvation etc. are NOT
 * affected.
 */
@EventBusSubscriber(modid = "newwind")
public class PoisonResistanceEventHandler {

    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        LivingEntity entity = event.getEntity();

        // This is the cheapest check, and most entities lack the effect, so it exits first.
        if (!entity.hasEffect(ModEffects.POISON_RESISTANCE)) return;

        DamageSource src = event.getSource();
        // Damage with an attacker or direct entity is never blocked.
        if (src.getEntity() != null) return;
        if (src.getDirectEntity() != null) return;

        String msgId = src.type().msgId();
        // The type is matched by message id, so only damage types whose msgId is exactly "magic"
        // or "poison" are blocked.
        if (!msgId.equals("magic") && !msgId.equals("poison")) return;

        // Only block while a poison effect is actually active.
        if (
                !entity.hasEffect(MobEffects.POISON)
                && !entity.hasEffect(ModEffects.DEAD_MANS_POISON)
        ) {
            return;
        }
        // The event is cancelled and the amount is also zeroed, so anything still reading the
        // amount sees no damage.
        event.setCanceled(true);
        event.setAmount(0.0f);
    }
}
