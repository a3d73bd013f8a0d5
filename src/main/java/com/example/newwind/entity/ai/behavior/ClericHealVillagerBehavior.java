/*
 * A cleric behavior that starts only while the cleric works within squared block distance 9 of its
 * job site. It then sets the CLERIC_HEALING_READY attachment, which ClericClearInfestationBehavior
 * checks to stay idle, and fully heals the nearest wounded, non-panicking villager within 8 blocks
 * once they are close. The cleric sets no walk target here, so the patient must come within
 * ARRIVE_DIST_SQ. A heal or a 600-tick timeout ends the run, and stop clears the flag.
 * nextAllowedScan persists across runs: 40 ticks when away from the station, 1200 after a heal, at
 * least 600 otherwise.
 */
package com.example.newwind.entity.ai.behavior;

import com.example.newwind.attachment.ModAttachments;
import com.google.common.collect.ImmutableMap;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.GlobalPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.ai.behavior.Behavior;
import net.minecraft.world.entity.ai.behavior.EntityTracker;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.schedule.Activity;

/**
 * While working at its job site, a cleric fully heals the nearest wounded,
 * non-panicking villager within range.
 */
public class ClericHealVillagerBehavior extends Behavior<Villager> {
    private static final double SCAN_RADIUS = 8.0;
    private static final double ARRIVE_DIST_SQ = SeekClericForHealingBehavior.INTERACT_DIST_SQ; // where the patient stops
    /**
     * Compared with distSqr between block positions. For example, 2 blocks along x and 2 along z
     * gives 8 and passes, while 3 and 1 gives 10 and fails.
     */
    private static final double STATION_DIST_SQ = 9.0;  // 3 blocks from work station
    /**
     * Counted down in tick; reaching 0 makes canStillUse fail.
     */
    private static final int PATIENT_TIMEOUT = 600;  // 30 seconds max per session

    private Villager patient;
    private int patientTimeout;
    private long nextAllowedScan = 0;

    public ClericHealVillagerBehavior() {
        super(ImmutableMap.of(), PATIENT_TIMEOUT); // a run as long as the session
    }

    @Override
    protected boolean checkExtraStartConditions(ServerLevel level, Villager owner) {
        long gameTime = level.getGameTime();
        if (gameTime < nextAllowedScan) return false;
        if (owner.getVillagerData().getProfession() != VillagerProfession.CLERIC) return false;
        if (!owner.getBrain().isActive(Activity.WORK)) return false;

        Optional<GlobalPos> jobSite = owner.getBrain().getMemory(MemoryModuleType.JOB_SITE);
        if (jobSite.isEmpty() || !jobSite.get().dimension().equals(level.dimension())) return false;
        if (owner.blockPosition().distSqr(jobSite.get().pos()) <= STATION_DIST_SQ) {
            return true;
        }

        // The short delay applies only when the cleric is away from its station.
        nextAllowedScan = gameTime + 40;
        return false;
    }

    @Override
    protected void start(ServerLevel level, Villager owner, long gameTime) {
        // Set for the whole run and cleared only in stop.
        owner.setData(ModAttachments.CLERIC_HEALING_READY.get(), true);
        patientTimeout = PATIENT_TIMEOUT;
        patient = null;
    }

    @Override
    protected boolean canStillUse(ServerLevel level, Villager owner, long gameTime) {
        // A heal sets patientTimeout to 0, so the run ends at the next check.
        return patientTimeout > 0 && owner.getBrain().isActive(Activity.WORK);
    }

    @Override
    protected void tick(ServerLevel level, Villager owner, long gameTime) {
        if (owner.getVillagerXp() == 0) {
            owner.setVillagerXp(1);
        }
        owner.getBrain().setMemory(MemoryModuleType.LAST_WORKED_AT_POI, gameTime);
        // Decrements every tick, whether or not a patient has been chosen.
        patientTimeout--;

        if (patient == null) {
            // Repeats every tick until a candidate is found; it excludes the cleric itself and
            // anyone already at full health.
            List<Villager> nearby = level.getEntitiesOfClass(Villager.class,
                    owner.getBoundingBox().inflate(SCAN_RADIUS),
                    v -> v != owner
                            && v.getHealth() < v.getMaxHealth()
                            && !v.getBrain().isActive(Activity.PANIC));
            if (!nearby.isEmpty()) {
                // Sorts the candidates so the nearest comes first.
                nearby.sort(Comparator.comparingDouble(v -> v.distanceToSqr(owner)));
                patient = nearby.get(0);
            }
        }

        if (patient != null && patient.isAlive()) {
            owner.getBrain().setMemory(MemoryModuleType.LOOK_TARGET, new EntityTracker(patient, false));

            // A single full heal; the session ends right after.
            if (owner.distanceToSqr(patient) <= ARRIVE_DIST_SQ) {
                patient.heal(patient.getMaxHealth());
                level.playSound(null, patient.getX(), patient.getY(), patient.getZ(),
                        SoundEvents.ZOMBIE_VILLAGER_CURE, SoundSource.NEUTRAL, 1.0f, 1.0f);
                level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                        patient.getX(), patient.getY() + 1.0, patient.getZ(),
                        16, 0.5, 0.5, 0.5, 0.05);

                // The 1200-tick cooldown after a successful heal.
                nextAllowedScan = gameTime + 1200;
                patientTimeout = 0;
            }
        } else if (patientTimeout <= 0) {
            // With no living patient and time up, drops the look target.
            owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        }
    }

    @Override
    protected void stop(ServerLevel level, Villager owner, long gameTime) {
        owner.setData(ModAttachments.CLERIC_HEALING_READY.get(), false);
        owner.getBrain().eraseMemory(MemoryModuleType.LOOK_TARGET);
        
        // No patient found or the session ran out: back off before scanning again
        if (patient == null || patientTimeout <= 0) {
            // After a heal patientTimeout is 0, so this runs too. max(gameTime+1200, gameTime+600)
            // keeps the longer post-heal delay.
            nextAllowedScan = Math.max(nextAllowedScan, gameTime + 600); // 30 seconds, or the longer post-heal cooldown
        }
        
        // Cleared so the next run begins with a fresh search.
        patient = null;
    }
}
