/*
 * Lets an illusioner with a live target summon illusioner clones. start begins a 40-tick cast in
 * the SUMMON_VEX spell pose, and tick faces the target and emits portal particles. On the last
 * tick summonClone spawns an Illusioner marked with the ILLUSIONER_CLONE attachment and given a
 * random lifetime. Casting starts only when no spell is in progress, the 25-second recharge has
 * passed and fewer than two live clones are within 24 blocks. nextCastTick is set in start, so a
 * cast that is cut short still uses up the recharge.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.phys.AABB;

public class IllusionerCloneSpellGoal extends Goal {

    private static final int WARMUP_TICKS = 40; // 2s cast animation
    private static final int RECHARGE_TICKS = 25 * 20; // 25s between summons
    private static final int MAX_CLONES = 2;
    private static final double CLONE_SCAN_RADIUS = 24.0D;
    private static final int CLONE_LIFE_MIN = 60 * 20;
    /**
     * The lifetime is CLONE_LIFE_MIN plus nextInt(CLONE_LIFE_RANGE), so it runs from 1200 to 2399
     * ticks.
     */
    private static final int CLONE_LIFE_RANGE = 60 * 20; // 60..120s

    private final Illusioner illusioner;
    private int warmup;
    /**
     * Starts at zero, so the first cast is held back only by the other checks.
     */
    private int nextCastTick;

    public IllusionerCloneSpellGoal(Illusioner illusioner) {
        this.illusioner = illusioner;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        if (illusioner.level().isClientSide) return false;
        if (illusioner.isCastingSpell()) return false;
        LivingEntity target = illusioner.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (illusioner.tickCount < nextCastTick) return false;
        // Checks only one tick in ten, offset by entity id; for id 7 that is every tick whose
        // count ends in 3.
        if (((illusioner.tickCount + illusioner.getId()) % 10) != 0) return false;
        return countNearbyClones() < MAX_CLONES;
    }

    @Override
    public boolean canContinueToUse() {
        // Ends right after the tick in which warmup reaches zero and the clone spawns.
        return warmup > 0;
    }

    @Override
    public void start() {
        warmup = WARMUP_TICKS;
        nextCastTick = illusioner.tickCount + RECHARGE_TICKS;
        illusioner.setIsCastingSpell(SpellcasterIllager.IllagerSpell.SUMMON_VEX);
        illusioner.getNavigation().stop();
        illusioner.playSound(SoundEvents.ILLUSIONER_PREPARE_MIRROR, 1.0f, 1.0f);
    }

    @Override
    public void tick() {
        warmup--;
        LivingEntity target = illusioner.getTarget();
        if (target != null) {
            illusioner.getLookControl().setLookAt(target,
                    illusioner.getMaxHeadYRot(), illusioner.getMaxHeadXRot());
        }
        if (illusioner.level() instanceof ServerLevel server) {
            server.sendParticles(ParticleTypes.PORTAL,
                    illusioner.getX(), illusioner.getY(0.6), illusioner.getZ(),
                    4, 0.4, 0.5, 0.4, 0.1);
        }
        // warmup reaches exactly zero once per cast, on the 40th tick.
        if (warmup == 0) {
            summonClone();
        }
    }

    @Override
    public void stop() {
        // Clears the spell pose whether the cast finished or was interrupted.
        illusioner.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        warmup = 0;
    }

    private int countNearbyClones() {
        // inflate grows the box by 24 on every side, so the scan area is a cube and not a sphere.
        AABB box = illusioner.getBoundingBox().inflate(CLONE_SCAN_RADIUS);
        List<Illusioner> clones = illusioner.level().getEntitiesOfClass(Illusioner.class, box,
                e -> e.isAlive() && e.getData(ModAttachments.ILLUSIONER_CLONE.get()));
        return clones.size();
    }

    private void summonClone() {
        if (!(illusioner.level() instanceof ServerLevel server)) return;
        Illusioner clone = EntityType.ILLUSIONER.create(server);
        // If create returns null nothing spawns, but the recharge has already started.
        if (clone == null) return;

        clone.setData(ModAttachments.ILLUSIONER_CLONE.get(), true);
        clone.setData(ModAttachments.ILLUSIONER_CLONE_LIFE.get(),
                CLONE_LIFE_MIN + illusioner.getRandom().nextInt(CLONE_LIFE_RANGE));

        // Places the clone up to one block away on each horizontal axis, facing the caster's yaw.
        clone.moveTo(illusioner.getX() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0,
                illusioner.getY(),
                illusioner.getZ() + (illusioner.getRandom().nextDouble() - 0.5) * 2.0,
                illusioner.getYRot(), 0.0f);
        // The clone starts with the caster's current target.
        clone.setTarget(illusioner.getTarget());
        server.addFreshEntity(clone);

        server.playSound(null, illusioner.getX(), illusioner.getY(), illusioner.getZ(),
                SoundEvents.ILLUSIONER_CAST_SPELL, SoundSource.HOSTILE, 1.0f, 1.0f);
        server.sendParticles(ParticleTypes.PORTAL,
                clone.getX(), clone.getY(0.5), clone.getZ(),
                30, 0.5, 0.7, 0.5, 0.15);
    }
}
