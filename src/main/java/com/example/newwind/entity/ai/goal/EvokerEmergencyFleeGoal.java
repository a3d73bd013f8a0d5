package com.example.newwind.entity.ai.goal;

import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.util.DefaultRandomPos;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

/**
 * Emergency flee — when health ≤ 10 HP, flee from the target (or last attacker)
 * while it is within 24 blocks, re-pathing whenever the path ends within 16 blocks of it.
 */
public class EvokerEmergencyFleeGoal extends Goal {

    private static final float FLEE_HP_THRESHOLD = 10.0F;
    private static final double THREAT_DSQ = 24.0 * 24.0;
    private static final double REPATH_DSQ = 16.0 * 16.0;
    private static final int FLEE_RADIUS = 16;
    private static final int FLEE_VERTICAL = 7;
    private static final double FLEE_SPEED = 1.2D;

    private final SpellcasterIllager evoker;
    private LivingEntity threat;
    private Path path;

    public EvokerEmergencyFleeGoal(SpellcasterIllager evoker) {
        this.evoker = evoker;
        setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Only at 10 HP or less. The same test runs in canContinueToUse, so healing above 10 ends
        // the flight.
        if (evoker.getHealth() > FLEE_HP_THRESHOLD) return false;
        // The current target wins over the last attacker.
        threat = evoker.getTarget() != null ? evoker.getTarget() : evoker.getLastHurtByMob();
        if (threat == null) return false;
        // 576 is 24 squared, so threats farther than 24 blocks are ignored.
        if (evoker.distanceToSqr(threat) > THREAT_DSQ) return false;

        Vec3 safePos = DefaultRandomPos.getPosAway(evoker, FLEE_RADIUS, FLEE_VERTICAL, threat.position());
        if (safePos == null) return false;
        path = evoker.getNavigation().createPath(safePos.x, safePos.y, safePos.z, 0);
        return path != null;
    }

    @Override
    public boolean canContinueToUse() {
        return evoker.getHealth() <= FLEE_HP_THRESHOLD
                && threat != null && threat.isAlive()
                && evoker.distanceToSqr(threat) <= THREAT_DSQ;
    }

    @Override
    public void start() {
        evoker.getNavigation().moveTo(path, FLEE_SPEED);
        // Fleeing cancels any spell pose the evoker was holding.
        evoker.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
    }

    @Override
    public void tick() {
        // A new flee starts only when the path has ended and the threat is within 16 blocks.
        // Between 16 and 24 blocks the evoker stays put until the threat leaves or closes in.
        if (threat != null && evoker.getNavigation().isDone()
                && evoker.distanceToSqr(threat) < REPATH_DSQ) {
            AiUtil.fleeAwayFrom(evoker, threat, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        evoker.getNavigation().stop();
        threat = null;
        path = null;
    }
}
