/*
 * When a vindicator's living target is more than 8 blocks away, the vindicator takes over movement
 * and look control and drinks twice. The first drink grants instant health and the second grants
 * jump boost for 240 ticks, after which a cooldown blocks reuse. Phase steps from HEAL_DRINK to
 * LEAP_DRINK to DONE. tick counts each drink down from DRINK_TICKS, and advancePhase applies the
 * effect and starts the next drink. start stashes the held weapon in SECONDARY_WEAPON and stop
 * puts it back. The cooldown falls only through tickCooldown, which nothing in this class calls.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class VindicatorGapCloserGoal extends Goal {

    /**
     * This is a squared distance, so the goal triggers only when the target is more than 8 blocks
     * away.
     */
    private static final double FAR_DSQ = 64.0;
    /**
     * The cooldown is set after the leap, and tickCooldown removes 4 per call, so it lasts 50
     * calls.
     */
    private static final int INTERNAL_COOLDOWN = 200;
    private static final int DRINK_TICKS = 21;
    private static final int LEAP_DURATION = 240;

    /**
     * DONE is both the idle state and the end signal checked by canContinueToUse.
     */
    private enum Phase { HEAL_DRINK, LEAP_DRINK, DONE }

    private final Vindicator vindicator;
    private Phase currentPhase = Phase.DONE;
    private int phaseTicks = 0;
    private int cooldown = 0;

    public VindicatorGapCloserGoal(Vindicator vindicator) {
        this.vindicator = vindicator;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static ItemStack freshStandbyPotion() {
        return PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH);
    }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public boolean canUse() {
        if (vindicator.level().isClientSide()) return false;
        if (cooldown > 0) return false;
        // No new run starts while any jump boost is active, including the one from the last leap.
        if (vindicator.hasEffect(MobEffects.JUMP)) return false;
        LivingEntity target = vindicator.getTarget();
        if (target == null || !target.isAlive()) return false;
        return vindicator.distanceToSqr(target) > FAR_DSQ;
    }

    @Override
    public boolean canContinueToUse() {
        // Losing the target ends the goal early, and stop still restores the weapon.
        return currentPhase != Phase.DONE && vindicator.isAlive() && vindicator.getTarget() != null;
    }

    @Override
    public void start() {
        // Stash the current weapon so it can be restored after drinking.
        ItemStack axe = vindicator.getMainHandItem().copy();
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, axe);
        currentPhase = Phase.HEAL_DRINK;
        phaseTicks = DRINK_TICKS;
        beginDrink();
    }

    @Override
    public void tick() {
        if (phaseTicks <= 0) return;
        phaseTicks--;
        AiUtil.throbDrinkSound(vindicator, vindicator.getRandom(), phaseTicks, 4, 0.5f);
        // Each drink takes 21 ticks, and on the tick the count reaches 0 its effect is applied and
        // the next phase begins.
        if (phaseTicks == 0) {
            advancePhase();
        }
    }

    @Override
    public void stop() {
        if (vindicator.isUsingItem()) {
            vindicator.stopUsingItem();
        }
        ItemStack axe = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        // Only a non-empty stash is put back, and otherwise the potion stays in the hand.
        if (!axe.isEmpty()) {
            vindicator.setItemInHand(InteractionHand.MAIN_HAND, axe);
        }
        // Leaves a strength potion in the attachment, which VindicatorPotionBuffGoal takes as the
        // potion to drink.
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, freshStandbyPotion());
        currentPhase = Phase.DONE;
        phaseTicks = 0;
    }

    private void advancePhase() {
        if (currentPhase == Phase.HEAL_DRINK) {
            // Instant health at amplifier 1 (level II), lasting one tick.
            vindicator.addEffect(new MobEffectInstance(MobEffects.HEAL, 1, 1));
            currentPhase = Phase.LEAP_DRINK;
            phaseTicks = DRINK_TICKS;
            beginDrink();
        } else if (currentPhase == Phase.LEAP_DRINK) {
            vindicator.addEffect(new MobEffectInstance(MobEffects.JUMP, LEAP_DURATION, 1));
            currentPhase = Phase.DONE;
            cooldown = INTERNAL_COOLDOWN;
        }
    }

    private void beginDrink() {
        // The effects come from advancePhase, not from the item being used.
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.POTION));
        vindicator.startUsingItem(InteractionHand.MAIN_HAND);
    }

    /**
     * Lowers the cooldown by 4 and stops at zero, so a value of 2 becomes 0.
     */
    public void tickCooldown() {
        if (cooldown > 0) {
            cooldown = Math.max(0, cooldown - 4);
        }
    }
}
