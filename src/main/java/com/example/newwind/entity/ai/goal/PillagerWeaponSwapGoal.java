/*
 * Switches a pillager between a crossbow and a melee weapon based on how far away its target is,
 * and only on the server. canUse asks for a swap in two cases: the target is within 4 blocks while
 * a crossbow is held, or it is 7 or more blocks away while anything else is held. start then
 * exchanges the main-hand stack with the stack stored in the secondary-weapon attachment. It also
 * sets the cooldown attachment to 40, which blocks further swaps while it stays above zero.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.registry.ModEffects;
import com.example.newwind.util.NewWindEntityTags;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class PillagerWeaponSwapGoal extends Goal {

    /**
     * Both values are squared distances, 4 and 7 blocks; the gap between them stops a target at
     * about 5 blocks from causing swaps back and forth.
     */
    private static final double SWITCH_TO_SWORD_DSQ = 16.0;
    private static final double SWITCH_TO_BOW_DSQ   = 49.0;

    private final Pillager pillager;

    public PillagerWeaponSwapGoal(Pillager pillager) {
        this.pillager = pillager;
        // With no flags set, this goal never competes with movement, look or targeting goals.
        this.setFlags(EnumSet.noneOf(Goal.Flag.class));
    }

    @Override
    public boolean canUse() {
        if (pillager.level().isClientSide()) return false;
        if (pillager.getTarget() == null) return false;
        if (pillager.getData(ModAttachments.ILLAGER_COOLDOWNS) > 0) return false;
        LivingEntity currentTarget = pillager.getTarget();
        if (currentTarget.hasEffect(ModEffects.SCENT_OF_ETERNAL_PEACE)) {
            // A target under SCENT_OF_ETERNAL_PEACE is ignored unless the pillager already carries
            // the PEACE_BROKEN tag.
            if (!pillager.getTags().contains(NewWindEntityTags.PEACE_BROKEN)) return false;
        }
        double dsq = pillager.distanceToSqr(currentTarget);
        boolean holdingCrossbow = pillager.getMainHandItem().getItem() instanceof CrossbowItem;
        return (dsq <= SWITCH_TO_SWORD_DSQ && holdingCrossbow)
                || (dsq >= SWITCH_TO_BOW_DSQ && !holdingCrossbow);
    }

    @Override
    public boolean canContinueToUse() {
        // start does the whole swap at once, so the goal ends right after it.
        return false;
    }

    @Override
    public void start() {
        ItemStack current = pillager.getMainHandItem();
        boolean holdingCrossbow = current.getItem() instanceof CrossbowItem;

        ItemStack secondary = pillager.getData(ModAttachments.PILLAGER_SECONDARY_WEAPON);
        if (holdingCrossbow) {
            // Any crossbow charge is cancelled before the crossbow leaves the hand, so the
            // pillager is not left charging while holding a sword.
            pillager.stopUsingItem();
            pillager.setChargingCrossbow(false);
        }

        // The first swap has nothing stored, so a fresh iron sword or crossbow is made, whichever
        // is the opposite of what is held.
        if (secondary.isEmpty()) {
            secondary = new ItemStack(holdingCrossbow ? Items.IRON_SWORD : Items.CROSSBOW);
        }
        pillager.setItemInHand(InteractionHand.MAIN_HAND, secondary.copy());
        // The stack just taken out becomes the stored weapon, so the next swap reverses this one.
        pillager.setData(ModAttachments.PILLAGER_SECONDARY_WEAPON, current.copy());
        pillager.setData(ModAttachments.ILLAGER_COOLDOWNS, 40);
    }
}
