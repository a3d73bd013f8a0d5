/*
 * Lets a witch with a living target summon a single vex with a limited lifespan. canUse counts
 * down a cooldown, rolls a 1-in-40 chance, and refuses while the vex recorded in
 * WITCH_SUMMONED_VEX_UUID is still alive. start spawns one vex and resets the cooldown to 400. The
 * goal acts once per start, as canContinueToUse is always false.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.monster.Witch;

public class WitchVexSummonGoal extends Goal {
    private final Witch witch;
    /**
     * Starts at 100 so that a new witch waits before its first summon.
     */
    private int cooldown = 100;

    public WitchVexSummonGoal(Witch witch) {
        this.witch = witch;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if (witch.level().isClientSide()) return false;

        // The countdown lives in canUse, so it advances only when canUse is called, by one per
        // call.
        if (cooldown > 0) { cooldown--; return false; }

        LivingEntity target = witch.getTarget();
        if (target == null || !target.isAlive()) return false;
        if (witch.getRandom().nextInt(40) != 0) return false;

        // The cast holds because the client side has already returned above.
        return !hasLivingVex((ServerLevel) witch.level());
    }

    @Override
    public boolean canContinueToUse() { return false; }

    @Override
    public void start() {
        summonVex((ServerLevel) witch.level());
        cooldown = 400;
    }

    private boolean hasLivingVex(ServerLevel level) {
        String uuidStr = witch.getData(ModAttachments.WITCH_SUMMONED_VEX_UUID);
        // An empty or malformed stored id counts as no living vex, which allows a new summon.
        if (uuidStr.isEmpty()) return false;
        try {
            UUID uuid = UUID.fromString(uuidStr);
            Entity entity = level.getEntity(uuid);
            // Only a living Vex counts, and any other lookup result means the witch may summon
            // again.
            return (entity instanceof Vex vex && vex.isAlive());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    private void summonVex(ServerLevel level) {
        Vex vex = EntityType.VEX.create(level);
        if (vex == null) return;
        vex.setPos(witch.getX(), witch.getY() + 1.0, witch.getZ());
        vex.setOwner(witch);
        // The vex's life is limited to 2400 ticks.
        vex.setLimitedLife(2400);
        level.addFreshEntity(vex);
        // The id is stored as a string so hasLivingVex can find this vex later, and it replaces
        // any earlier id.
        witch.setData(ModAttachments.WITCH_SUMMONED_VEX_UUID, vex.getUUID().toString());
    }
}
