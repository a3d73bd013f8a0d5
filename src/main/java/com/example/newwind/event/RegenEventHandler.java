package com.example.newwind.event;

import com.example.newwind.config.NewWindConfigCache;
import com.mojang.logging.LogUtils;

import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import org.slf4j.Logger;

/**
 * Custom player health regeneration on Normal and Hard difficulty.
 *
 * On Peaceful and Easy the vanilla naturalRegeneration gamerule is turned on;
 * on Normal and Hard it is turned off and this handler heals instead.
 *
 * Health regen requires at least 6 food. The per-heal delay is interpolated
 * between the configured minimum and maximum delay using a weighted score of
 * the player's health ratio and food ratio, squared, so it shortens as both
 * approach full. Saturation reduces the delay by up to 15%.
 *
 * Hunger cost per heal depends on combat state (recent damage taken OR dealt
 * within 200 ticks):
 *
 * Out-of-combat: 4.5 exhaustion per heal.
 *
 * In-combat: 6.0 exhaustion per heal.
 *
 * <ul>
 *   <li>Progress is checked every 4 ticks and advances by 4 each check.</li>
 *   <li>Taking damage on Normal/Hard pauses regen for 80 ticks.</li>
 *   <li>Incoming damage to players scales from 1.12× at 0 food to 0.88× at 20 food.</li>
 * </ul>
 */
@EventBusSubscriber(modid = "newwind")
public class RegenEventHandler {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Per-player cooldown timer, expressed in ticks, that is refreshed on
     * damage. We use a WeakHashMap so entries can be garbage-collected
     * with the player.
     */
    private static final WeakHashMap<ServerPlayer, Integer> DAMAGE_COOLDOWN =
            new WeakHashMap<>();

    private static int damageCooldown(ServerPlayer player) {
        return DAMAGE_COOLDOWN.getOrDefault(player, 0);
    }

    /**
     * Removing the entry at 0 or below keeps the map limited to players with an active cooldown;
     * damageCooldown treats a missing entry as 0.
     */
    private static void setDamageCooldown(ServerPlayer player, int value) {
        if (value <= 0) {
            DAMAGE_COOLDOWN.remove(player);
        } else {
            DAMAGE_COOLDOWN.put(player, value);
        }
    }

    /**
     * Per-player regen progress in ticks. A heal fires once it reaches the
     * current delay, then it resets. See {@link #onPlayerTick} for details.
     */
    private static final WeakHashMap<ServerPlayer, Integer> REGEN_PROGRESS =
        new WeakHashMap<>();

    private static int regenProgress(ServerPlayer player) {
        return REGEN_PROGRESS.getOrDefault(player, 0);
    }

    /**
     * Same rule as setDamageCooldown: a missing entry means 0 progress.
     */
    private static void setRegenProgress(ServerPlayer player, int value) {
        if (value <= 0) {
            REGEN_PROGRESS.remove(player);
        } else {
            REGEN_PROGRESS.put(player, value);
        }
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) return;

        // When custom regen is disabled, the gamerule is never changed here. A false value is only
        // reported in the log.
        if (!NewWindConfigCache.regenEnabled) {
            boolean naturalRegenOn = serverLevel.getGameRules()
                    .getBoolean(GameRules.RULE_NATURAL_REGENERATION);
            if (!naturalRegenOn) {
                LOGGER.info(
                        "[newwind] Custom player regeneration is disabled, " +
                        "but the 'naturalRegeneration' gamerule is still " +
                        "false in dimension {}. Run " +
                        "'/gamerule naturalRegeneration true' to restore " +
                        "vanilla regen.",
                        serverLevel.dimension().location()
                );
            }
            return;
        }
        Difficulty difficulty = serverLevel.getDifficulty();
        boolean vanillaRegen = difficulty == Difficulty.PEACEFUL
                || difficulty == Difficulty.EASY;
        // Syncs the gamerule at load, before any player tick runs.
        reconcileNaturalRegen(serverLevel, vanillaRegen);
    }

    // ─── Damage: starvation multiplier + combat cooldown reset ─────

    /** Starving players take extra damage (1.12× at 0 food), satiated players take less (0.88× at 20 food). */
    private static final float STARVING_DAMAGE_MULT = 1.12f;
    private static final float SATED_DAMAGE_MULT = 0.88f;

    /** Maximum fraction of the heal delay removed at full saturation. */
    private static final float SATURATION_SPEEDUP = 0.15f;

    @SubscribeEvent
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        if (!NewWindConfigCache.regenEnabled) return;

        if (event.getEntity() instanceof ServerPlayer player) {
            float foodRatio = player.getFoodData().getFoodLevel() / 20.0f;
            // This runs on every difficulty while regen is enabled. Linear in food: 0 food gives
            // 1.12, 20 food gives 0.88, and 10 food gives 1.12 - 0.24 × 0.5 = 1.00.
            float dmgMult = STARVING_DAMAGE_MULT - (STARVING_DAMAGE_MULT - SATED_DAMAGE_MULT) * foodRatio;
            event.setNewDamage(event.getNewDamage() * dmgMult);
        }
    }

    @SubscribeEvent
    public static void onLivingDamagePost(LivingDamageEvent.Post event) {
        // Taking damage on Normal and Hard pauses custom regen for 80 ticks.
        if (event.getEntity() instanceof ServerPlayer player) {
            Difficulty difficulty = player.level().getDifficulty();
            if (difficulty == Difficulty.NORMAL || difficulty == Difficulty.HARD) {
                // This does not check regenEnabled. onPlayerTick counts the value down by 1 every
                // tick, so the pause lasts 80 ticks.
                setDamageCooldown(player, 80);
            }
        }
    }

    @SubscribeEvent
    public static void onLivingKnockBack(LivingKnockBackEvent event){
        if (event.getEntity().level().isClientSide()) return;

        DamageSource lastSource = event.getEntity().getLastDamageSource();
        if (lastSource == null) return;
        // If direct entity is null (environmental damage such as cactus, lava, fall damage), cancel knockback - unless it's explosion damage.
        if (lastSource.getDirectEntity() == null && !lastSource.is(DamageTypeTags.IS_EXPLOSION)) {
            event.setCanceled(true);
        }
    }

    // ─── Main regen tick ───────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!NewWindConfigCache.regenEnabled) return;


        Difficulty difficulty = player.level().getDifficulty();

        // Vanilla regen handles Peaceful and Easy; keep the gamerule in sync.
        boolean vanillaRegen = difficulty == Difficulty.PEACEFUL
                || difficulty == Difficulty.EASY;
        // Checked every tick so that a difficulty change mid-game switches the gamerule right
        // away; reconcileNaturalRegen only writes when the value differs.
        reconcileNaturalRegen(player.serverLevel(), vanillaRegen);

        int foodLevel = player.getFoodData().getFoodLevel();
        if (vanillaRegen) {
            return;
        }

        // Health-state machine ────────────────────────────────────
        float currentHealth = player.getHealth();
        float maxHealth = player.getMaxHealth();

        if (currentHealth >= maxHealth) {
            // Progress is reset at full health, so the next heal after damage starts from 0.
            setRegenProgress(player, 0);
            return;
        }

        int cooldown = damageCooldown(player);
        // The cooldown counts down on every tick, before the 4-tick gate. Progress is kept, not
        // reset, while paused.
        if (cooldown > 0) {
            setDamageCooldown(player, cooldown - 1);
            return;
        }

        // Accumulate regen progress every 4 ticks.
        if (player.tickCount % 4 != 0) return;

        // Hunger threshold for regen to fire
        if (foodLevel < 6) {
            // Dropping below 6 food throws away accumulated progress.
            setRegenProgress(player, 0);
            return;
        }

        // ─── Continuous delay interpolation with squared ramp ─────────
        int minDelay = NewWindConfigCache.regenMinDelay;
        int maxDelay = NewWindConfigCache.regenMaxDelay;
        
        float hpRatio = currentHealth / maxHealth;
        float foodRatio = foodLevel / 20.0f;
        
        float hpWeight = NewWindConfigCache.regenHpWeight;
        float foodWeight = NewWindConfigCache.regenFoodWeight;
        
        float score = hpWeight * hpRatio + foodWeight * foodRatio;
        // Score 0 gives maxDelay and score 1 gives minDelay, when the weights sum to 1. Example:
        // minDelay 10, maxDelay 80, weights 0.5/0.5, hp 0.5, food 0.5 gives score 0.5, so 10 +
        // (int)(70 × 0.25) = 27.
        int baseDelay = minDelay + (int)((maxDelay - minDelay) * Math.pow(1.0 - score, 2.0));

        // Saturation acceleration (max 15% reduction)
        float saturation = player.getFoodData().getSaturationLevel();
        float satRatio = Math.min(saturation / 20.0f, 1.0f);
        // At full saturation, 27 becomes (int)(27 × 0.85) = 22. The Math.max keeps the delay at
        // least 1.
        int delay = Math.max(1, (int)(baseDelay * (1.0f - SATURATION_SPEEDUP * satRatio)));

        // Heal once progress reaches the delay; cost depends on combat state.
        int progress = regenProgress(player) + 4;
        // Progress grows in steps of 4, so a heal fires at the first multiple of 4 at or above the
        // delay. A delay of 22 heals at 24.
        if (progress >= delay) {
            player.heal(1.0f);
            // Counts as combat if the player was hurt by a mob, or hurt one, within the last 200
            // ticks. Timestamps that were never set are 0, so a player with tickCount of 200 or
            // less counts as in combat.
            boolean inCombat = (player.tickCount
                - Math.max(player.getLastHurtByMobTimestamp(), player.getLastHurtMobTimestamp())) <= 200;
            player.causeFoodExhaustion(inCombat ? 6.0f : 4.5f);
            setRegenProgress(player, 0);
        } else {
            setRegenProgress(player, progress);
        }
    }

    private static void reconcileNaturalRegen(ServerLevel level, boolean vanillaRegen) {
        GameRules.BooleanValue rule = level.getGameRules()
                .getRule(GameRules.RULE_NATURAL_REGENERATION);
        // Writing only on change avoids setting the rule every player tick.
        if (rule.get() != vanillaRegen) {
            rule.set(vanillaRegen, level.getServer());
        }
    }
}
