/*
 * When a live target comes within five blocks, the illusioner stops moving for 30 ticks while
 * emitting portal particles and then blinks away. With a 40% chance it swaps places with a random
 * live clone within 24 blocks; otherwise it tries random teleports within 12 blocks horizontally.
 * The 400-tick cooldown is set in start, so it counts from the start of the warmup, not from the
 * blink.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.phys.Vec3;

public class IllusionerTeleportGoal extends Goal {

    /**
     * Squared distance, so five blocks.
     */
    private static final double TRIGGER_DSQ = 25.0D; // 5² blocks
    private static final int WARMUP_TICKS = 30;      // 1.5s without movement
    private static final int COOLDOWN_TICKS = 400;   // 20s
    private static final double TELEPORT_RADIUS = 12.0D;
    private static final double CLONE_SWAP_CHANCE = 0.4D;
    private static final double CLONE_SCAN_RADIUS = 24.0D;

    private final Illusioner illusioner;
    private int warmup;
    private int nextTeleportTick;

    public IllusionerTeleportGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (illusioner.level().isClientSide) return false;
        if (illusioner.tickCount < nextTeleportTick) return false;
        LivingEntity target = illusioner.getTarget();
        if (target == null || !target.isAlive()) return false;
        return illusioner.distanceToSqr(target) <= TRIGGER_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        // Reaching zero after the blink ends the goal.
        return warmup > 0;
    }

    @Override
    public void start() {
        warmup = WARMUP_TICKS;
        nextTeleportTick = illusioner.tickCount + COOLDOWN_TICKS;
        illusioner.getNavigation().stop();
    }

    @Override
    public void tick() {
        if (illusioner.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.PORTAL,
                    illusioner.getX(), illusioner.getY(0.5), illusioner.getZ(),
                    5, 0.4, 0.6, 0.4, 0.15);
        }
        // Pre-decrement: the blink happens on the 30th tick after start.
        if (--warmup <= 0) {
            if (illusioner.level() instanceof ServerLevel server) {
                doBlink(server);
            }
        }
    }

    @Override
    public void stop() {
        // Resetting here means an interrupted warmup does not carry over into the next start.
        warmup = 0;
    }

    private void doBlink(ServerLevel server) {
        Vec3 from = illusioner.position();
        List<Illusioner> clones = server.getEntitiesOfClass(Illusioner.class,
                illusioner.getBoundingBox().inflate(CLONE_SCAN_RADIUS),
                e -> e != illusioner && e.isAlive() && e.getData(ModAttachments.ILLUSIONER_CLONE.get()));

        // Chooses a swap only when at least one clone exists; otherwise, or on the remaining 60%
        // roll, it falls back to a random teleport.
        if (!clones.isEmpty() && illusioner.getRandom().nextDouble() < CLONE_SWAP_CHANCE) {
            Illusioner clone = clones.get(illusioner.getRandom().nextInt(clones.size()));
            Vec3 to = clone.position();
            // Both positions are read before either entity moves, so the clone lands exactly where
            // the caster stood.
            clone.teleportTo(from.x, from.y, from.z);
            illusioner.teleportTo(to.x, to.y, to.z);
        } else {
            tryRandomTeleport();
        }

        server.playSound(null, illusioner.getX(), illusioner.getY(), illusioner.getZ(),
                SoundEvents.ILLUSIONER_MIRROR_MOVE, SoundSource.HOSTILE, 1.0f, 1.0f);
        // Particles mark the spot left behind, while the sound plays at the new position.
        server.sendParticles(ParticleTypes.PORTAL,
                from.x, from.y + 1.0, from.z, 40, 0.5, 0.8, 0.5, 0.1);
    }

    private void tryRandomTeleport() {
        // Up to 16 tries; if all fail the illusioner stays put, but doBlink still plays the sound
        // and particles.
        for (int i = 0; i < 16; i++) {
            double x = illusioner.getX() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0 * TELEPORT_RADIUS;
            // The vertical offset is a whole number from -3 to 3.
            double y = illusioner.getY() + (illusioner.getRandom().nextInt(7) - 3);
            double z = illusioner.getZ() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0 * TELEPORT_RADIUS;
            if (illusioner.randomTeleport(x, y, z, true)) {
                return;
            }
        }
    }
}
