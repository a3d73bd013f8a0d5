package com.example.newwind.event;

import java.util.WeakHashMap;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.piglin.PiglinBrute;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Tunes Piglin Brutes. Listens for incoming damage and clamps it:
 *
 *  - Non-melee attacks cap at {@link #NON_MELEE_DAMAGE_CAP} HP. Bows,
 *    crossbows, splash potions, magic, fall damage etc. become "chip damage"
 *    instead of meaningful threats.
 *  - Melee attacks are limited to {@link #MELEE_FRACTION_CAP} of the brute's
 *    max HP per hit.
 *
 * Brutes that are out of combat also slowly regenerate health.
 */
@EventBusSubscriber(modid = "newwind")
public final class PiglinBruteEventHandler {

    /** Ticks without taking damage before passive regen kicks in. */
    private static final int OUT_OF_COMBAT_TICKS = 100;

    /** Cap for any non-melee damage event hitting a brute. */
    private static final float NON_MELEE_DAMAGE_CAP = 2.0f;

    /** Cap for any single melee hit, expressed as a fraction of max HP. */
    private static final float MELEE_FRACTION_CAP = 0.5f;

    /** Per-brute tickCount of the last damage event. Weak so GC can drop entries. */
    private static final WeakHashMap<PiglinBrute, Integer> LAST_DAMAGE_TICK =
            new WeakHashMap<>();

    private PiglinBruteEventHandler() {
    }

    @SubscribeEvent
    public static void onIncomingDamage(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof PiglinBrute brute)) {
            return;
        }
        if (brute.level().isClientSide()) return;

        // The tick is recorded before the zero-damage check, so even a zero or negative damage
        // event resets the out-of-combat timer used by tick.
        LAST_DAMAGE_TICK.put(brute, brute.tickCount);

        float incoming = event.getNewDamage();
        if (incoming <= 0.0f) {
            return;
        }

        // The melee cap scales with max HP. With a max HP of 50 the cap is 25, so no single melee
        // hit can take more than half the brute's health.
        float cap = isMeleeHit(event.getSource())
                ? brute.getMaxHealth() * MELEE_FRACTION_CAP
                : NON_MELEE_DAMAGE_CAP;

        if (incoming > cap) {
            event.setNewDamage(cap);
        }
    }

    /**
     * Per-tick hook. If the brute hasn't been hit in
     * {@link #OUT_OF_COMBAT_TICKS} ticks and has no target, restore 1 HP.
     */
    public static void tick(PiglinBrute brute) {
        if (brute.getHealth() >= brute.getMaxHealth()) return;
        if (brute.getTarget() != null) return;

        // A brute that was never hit defaults to 0, so it can start regenerating once its
        // tickCount reaches OUT_OF_COMBAT_TICKS.
        int lastDamageTick = LAST_DAMAGE_TICK.getOrDefault(brute, 0);
        if (brute.tickCount - lastDamageTick < OUT_OF_COMBAT_TICKS) return;

        brute.heal(1.0f);
    }

    private static boolean isMeleeHit(DamageSource source) {
        Entity direct = source.getDirectEntity();
        Entity attacker = source.getEntity();
        if (direct == null || attacker == null) return false;
        // For a projectile, the direct entity is the projectile and the attacker is the shooter,
        // so the hit counts as non-melee. Explosions whose source entity is also the direct entity
        // are treated as non-melee as well.
        if (direct != attacker || source.is(DamageTypeTags.IS_EXPLOSION)) return false;
        return attacker instanceof LivingEntity;
    }
}
