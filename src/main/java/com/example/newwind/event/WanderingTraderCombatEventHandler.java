/*
 * Changes how wandering traders defend themselves. On a server-side join, onTraderJoinLevel swaps
 * the milk-bucket UseItemGoal for a GuardedDrinkMilkGoal at priority 1, unless the trader already
 * has one. On a pre-damage event while the trader is visible, onTraderDamaged grants 300 ticks of
 * invisibility, plays the drink sound and sends smoke and effect particles. It then clears the
 * target of each mob within 16 blocks that was aiming at the trader.
 */
package com.example.newwind.event;

import com.example.newwind.entity.ai.goal.GuardedDrinkMilkGoal;

import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

/**
 * Adjusts wandering-trader defensive behavior and emergency invisibility effect.
 */
@EventBusSubscriber(modid = "newwind")
public class WanderingTraderCombatEventHandler {
    /**
     * 300 ticks is 15 seconds at 20 ticks per second; during that window further hits skip the
     * handler, because invisibility is already active.
     */
    private static final int COMBAT_INVIS_TICKS = 300;

    @SubscribeEvent
    public static void onTraderJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (!(event.getEntity() instanceof WanderingTrader trader)) {
            return;
        }

        Set<WrappedGoal> goals = trader.goalSelector.getAvailableGoals();
        // A trader already holding the goal has been handled, so the removal and add below run at
        // most once per entity even if join fires again.
        if (goals.stream().anyMatch(w -> w.getGoal() instanceof GuardedDrinkMilkGoal)) {
            return;
        }

        // Removing from the available-goals set drops only UseItemGoals whose item is a milk
        // bucket; any other UseItemGoal is kept.
        goals.removeIf(w -> {
            Goal g = w.getGoal();
            return g instanceof UseItemGoal<?> ug && ug.item.is(Items.MILK_BUCKET);
        });
        trader.goalSelector.addGoal(1, new GuardedDrinkMilkGoal(trader));
    }

    /**
     * When hit while visible, enters a short invisibility window and calms nearby aggro mobs.
     */
    @SubscribeEvent
    public static void onTraderDamaged(LivingDamageEvent.Pre event) {
        if (!(event.getEntity() instanceof WanderingTrader trader)) {
            return;
        }
        // The invisibility check guards against repeats: while the effect lasts, further hits
        // neither refresh it nor replay the sound and particles.
        if (trader.level().isClientSide() || trader.hasEffect(MobEffects.INVISIBILITY)) {
            return;
        }

        // Amplifier 0, not ambient, with visible particles and an effect icon.
        trader.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, COMBAT_INVIS_TICKS, 0, false, true, true));
        trader.level().playSound(null, trader.blockPosition(),
                SoundEvents.WANDERING_TRADER_DRINK_POTION, SoundSource.NEUTRAL, 1.0F, 1.0F);

        if (trader.level() instanceof ServerLevel serverLevel) {
            serverLevel.sendParticles(ParticleTypes.POOF, trader.getX(), trader.getY() + 0.5D, trader.getZ(),
                    30, 0.4D, 0.6D, 0.4D, 0.02D);
            serverLevel.sendParticles(ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0x7F8B8C),
                    trader.getX(), trader.getY() + 1.0D, trader.getZ(),
                    40, 0.5D, 0.6D, 0.5D, 0.15D);
        }

        // inflate(16) grows the box by 16 blocks on every side; only mobs in it whose target is
        // this trader lose their target, and others keep theirs.
        AABB bounds = trader.getBoundingBox().inflate(16.0D);
        List<Mob> nearbyMobs = trader.level().getEntitiesOfClass(Mob.class, bounds);
        for (Mob mob : nearbyMobs) {
            if (mob.getTarget() == trader) {
                mob.setTarget(null);
            }
        }
    }
}
