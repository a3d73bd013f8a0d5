/*
 * Makes a vindicator with a target drink a potion whenever its VINDICATOR_BUFF_TICKS attachment is
 * zero or less, then grants one of four random effects. start picks the effect, swaps the held
 * weapon into SECONDARY_WEAPON and puts the stored potion in hand. tick counts the drink down
 * while the vindicator faces and walks toward the target. stop swaps the weapon back, refills the
 * attachment with a strength potion, grants the effect only if the drink finished, and sets the
 * buff ticks to 300. Nothing in this class lowers those ticks.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vindicator;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

public class VindicatorPotionBuffGoal extends Goal {
    private final Vindicator vindicator;
    /**
     * Set to 21 by start and lowered by one each tick; the goal runs until it reaches zero.
     */
    private int drinkTicks;
    /**
     * The effect chosen in start, which stop applies only when the drink has finished.
     */
    private Holder<MobEffect> selectedEffect;

    public VindicatorPotionBuffGoal(Vindicator vindicator) {
        this.vindicator = vindicator;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    private static ItemStack freshPotion() {
        return PotionContents.createItemStack(Items.POTION, Potions.STRONG_STRENGTH);
    }

    @Override
    public boolean requiresUpdateEveryTick() { return true; }

    @Override
    public boolean canUse() {
        if (vindicator.level().isClientSide()) return false;
        if (vindicator.getTarget() == null) return false;
        return vindicator.getData(ModAttachments.VINDICATOR_BUFF_TICKS) <= 0;
    }

    @Override
    public boolean canContinueToUse() {
        return drinkTicks > 0 && vindicator.getTarget() != null && vindicator.isAlive();
    }

    @Override
    public void start() {
        List<Holder<MobEffect>> effects = List.of(
            MobEffects.DAMAGE_BOOST,
            MobEffects.MOVEMENT_SPEED,
            MobEffects.REGENERATION,
            MobEffects.JUMP
        );
        // The effect is picked uniformly from strength, speed, regeneration and jump boost.
        selectedEffect = effects.get(vindicator.getRandom().nextInt(effects.size()));

        ItemStack axe = vindicator.getMainHandItem().copy();
        // The attachment holds the potion between runs. An empty one is replaced by a fresh
        // strength potion, and a non-empty one is copied before it goes in hand.
        ItemStack potion = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        if (potion.isEmpty()) {
            potion = freshPotion();
        } else {
            potion = potion.copy();
        }
        // The weapon takes the potion's place in the attachment so that stop can hand it back.
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, axe);
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, potion);
        vindicator.startUsingItem(InteractionHand.MAIN_HAND);
        drinkTicks = 21;
    }

    @Override
    public void tick() {
        drinkTicks--;
        AiUtil.throbDrinkSound(vindicator, vindicator.getRandom(), drinkTicks, 4, 0.5f);

        LivingEntity target = vindicator.getTarget();
        if (target != null) {
            vindicator.getLookControl().setLookAt(target, 30.0f, 30.0f);
            // Keeps closing in at half speed while drinking, using the MOVE and LOOK flags this
            // goal claims.
            vindicator.getNavigation().moveTo(target, 0.5);
        }
    }

    @Override
    public void stop() {
        if (vindicator.isUsingItem()) {
            vindicator.stopUsingItem();
        }
        ItemStack axe = vindicator.getData(ModAttachments.SECONDARY_WEAPON);
        // Puts back whatever the attachment holds, even if it is empty.
        vindicator.setItemInHand(InteractionHand.MAIN_HAND, axe);
        vindicator.setData(ModAttachments.SECONDARY_WEAPON, freshPotion());
        // If the drink is cut short by a lost target or death, drinkTicks stays above zero and no
        // effect is given, but the 300-tick wait is still set. A finished drink gives 240 ticks at
        // amplifier 1.
        if (drinkTicks <= 0 && selectedEffect != null) {
            vindicator.addEffect(new MobEffectInstance(selectedEffect, 240, 1));
        }
        vindicator.setData(ModAttachments.VINDICATOR_BUFF_TICKS, 300);
    }
}
