/*
 * Sends occasional dialogue particles above an adult, living villager on the server while its
 * brain holds another villager as its interaction target. tick checks timing, state, side, target
 * and a random chance in turn, and only when all pass calls emitDialogueParticle, which picks one
 * of four particle kinds by a weighted roll.
 */
package com.example.newwind.event;

import java.util.Optional;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;

/**
 * Spawns sparse villager-dialogue particles while villagers keep interacting.
 */
public final class VillagerDialogueParticlesEventHandler {
    private static final int CHECK_PERIOD = 20;
    // Probability per check (once every CHECK_PERIOD ticks) to emit a particle.
    private static final float EMIT_CHANCE = 0.2F;

    private VillagerDialogueParticlesEventHandler() {
    }

    /**
     * Runs particle polling for the current villager tick.
     */
    public static void tick(Villager villager) {
        // Adding the entity id spreads checks across villagers by id; for example, id 7 passes
        // when tickCount is 13, 33, 53 and so on, since (13 + 7) % 20 == 0.
        if ((villager.tickCount + villager.getId()) % CHECK_PERIOD != 0) {
            return;
        }
        if (villager.isBaby() || !villager.isAlive()) {
            return;
        }
        if (!(villager.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        Optional<LivingEntity> target = villager.getBrain().getMemory(MemoryModuleType.INTERACTION_TARGET);
        if (target.isEmpty() || !(target.get() instanceof Villager)) {
            return;
        }

        // nextFloat is in [0, 1), so about one check in five emits, roughly one particle per 100
        // ticks of ongoing interaction.
        if (villager.getRandom().nextFloat() >= EMIT_CHANCE) {
            return;
        }

        emitDialogueParticle(serverLevel, villager);
    }

    /**
     * Emits one random dialogue-style particle near villager head height.
     */
    private static void emitDialogueParticle(ServerLevel level, Villager villager) {
        int roll = villager.getRandom().nextInt(100);
        double x = villager.getX();
        double y = villager.getEyeY() + 0.45D;
        double z = villager.getZ();

        // The roll of 0-99 sets the weights: 0-39 happy (40%), 40-64 note (25%), 65-89 heart (25%)
        // and 90-99 angry (10%).
        if (roll < 40) {
            level.sendParticles(ParticleTypes.HAPPY_VILLAGER, x, y, z, 2, 0.2D, 0.1D, 0.2D, 0.0D);
        } else if (roll < 65) {
            double pitch = villager.getRandom().nextDouble();
            // With a count of 0, one particle is sent and the x offset times the speed of 1.0 is
            // passed as its x argument, which the note particle reads as its colour, so the random
            // value picks the colour.
            level.sendParticles(ParticleTypes.NOTE, x, y, z, 0, pitch, 0.0D, 0.0D, 1.0D);
        } else if (roll < 90) {
            level.sendParticles(ParticleTypes.HEART, x, y, z, 1, 0.15D, 0.05D, 0.15D, 0.0D);
        } else {
            level.sendParticles(ParticleTypes.ANGRY_VILLAGER, x, y, z, 1, 0.1D, 0.1D, 0.1D, 0.0D);
        }
    }
}
