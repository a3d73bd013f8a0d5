/*
 * Runs when the shared PillagerRetreatState is marked active with no cooldown and the pillager is
 * not already invisible. The pillager drops its target and drinks an invisibility potion for 32
 * ticks, then gets 160 ticks of invisibility during which it flees from the attacker whose UUID
 * the state recorded. tick handles the drinking phase first, then the fleeing phase. The goal ends
 * when both timers are spent or the state is no longer active, and stop always clears the state
 * and sets a 300-tick cooldown.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.PillagerRetreatState;
import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class PillagerTacticalRetreatGoal extends Goal {

    private static final int DRINK_TICKS         = 32;
    private static final int INVISIBILITY_TICKS  = 160;
    private static final int FLEE_RADIUS         = 16;
    private static final int FLEE_VERTICAL       = 7;
    private static final double FLEE_SPEED       = 1.4;
    /**
     * An active flag is dropped once more than this many ticks have passed since the pillager was
     * last hurt.
     */
    private static final int STALE_FLAG_TICKS    = 100;

    private final Pillager pillager;
    private int drinkTime     = 0;
    private int retreatTimer  = 0;
    private UUID attackerUUID = null;
    private ItemStack originalWeapon = ItemStack.EMPTY;

    public PillagerTacticalRetreatGoal(Pillager pillager) {
        this.pillager = pillager;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK, Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        if (pillager.level().isClientSide) return false;
        if (pillager.hasEffect(MobEffects.INVISIBILITY)) return false;

        var state = PillagerRetreatState.read(pillager);
        if (state.cooldown() > 0) return false;
        if (!state.active()) return false;

        if (AiUtil.ticksSinceLastHurt(pillager) > STALE_FLAG_TICKS) {
            // Clears the stale state so later checks don't find it active again.
            PillagerRetreatState.clear(pillager);
            return false;
        }
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        // retreatTimer is zero while drinking and drinkTime is zero while fleeing, so one of them
        // keeps the goal going; clearing the state ends it early.
        return (drinkTime > 0 || retreatTimer > 0) && PillagerRetreatState.isActive(pillager);
    }

    @Override
    public void start() {
        String uuidStr = PillagerRetreatState.attacker(pillager);
        // An empty or malformed string gives a null attacker; the goal still runs, but the
        // pillager never flees.
        attackerUUID = uuidStr.isEmpty() ? null : tryParseUUID(uuidStr);

        ItemStack potion = PotionContents.createItemStack(Items.POTION, Potions.INVISIBILITY);
        originalWeapon = AiUtil.swapToPotion(pillager, InteractionHand.MAIN_HAND, potion);

        drinkTime = DRINK_TICKS;
        retreatTimer = 0;
        pillager.setTarget(null);
    }

    @Override
    public void tick() {
        if (!(pillager.level() instanceof ServerLevel serverLevel)) return;

        if (drinkTime > 0) {
            drinkTime--;
            if (drinkTime <= 0) {
                AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
                // Cleared after restoring, so stop passes EMPTY instead of the same weapon again.
                originalWeapon = ItemStack.EMPTY;
                pillager.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, INVISIBILITY_TICKS, 0, false, true));
                // The retreat lasts exactly as long as the invisibility, 160 ticks.
                retreatTimer = INVISIBILITY_TICKS;
            }
            // Returning here keeps a drinking tick from also counting as a retreat tick.
            return;
        }

        retreatTimer--;
        // With no UUID, or no entity found for it in this level, the pillager stands still while
        // invisible.
        Entity attacker = attackerUUID != null ? serverLevel.getEntity(attackerUUID) : null;
        if (attacker != null && pillager.getNavigation().isDone()) {
            AiUtil.fleeAwayFrom(pillager, attacker, FLEE_RADIUS, FLEE_VERTICAL, FLEE_SPEED);
        }
    }

    @Override
    public void stop() {
        AiUtil.restoreFromBackup(pillager, InteractionHand.MAIN_HAND, originalWeapon);
        originalWeapon = ItemStack.EMPTY;
        // The 300-tick cooldown applies whether the retreat finished or was cut short.
        PillagerRetreatState.clearAndSetCooldown(pillager, 300);
        drinkTime = 0;
        retreatTimer = 0;
        attackerUUID = null;
        pillager.getNavigation().stop();
    }

    /**
     * Returns null instead of throwing when the string is not a valid UUID.
     */
    private static UUID tryParseUUID(String s) {
        try {
            return UUID.fromString(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
