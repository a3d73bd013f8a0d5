/*
 * Once a witch outside lava has fallen more than 7 blocks without slow falling, it gains slow
 * falling for 200 ticks and is shown drinking from its off hand. The effect is applied at once in
 * start. The goal then lasts while the witch keeps using the item, with tick playing drinking
 * sounds, and stop empties the off hand.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class WitchFallMitigationGoal extends Goal {
    private static final float FALL_THRESHOLD = 7.0f;
    private static final int EFFECT_DURATION = 200;

    private final Witch witch;

    public WitchFallMitigationGoal(Witch witch) {
        this.witch = witch;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (witch.level().isClientSide()) return false;
        if (witch.isInLava()) return false;
        // An active slow falling effect stops the goal from triggering again.
        if (witch.hasEffect(MobEffects.SLOW_FALLING)) return false;
        return witch.fallDistance > FALL_THRESHOLD;
    }

    @Override
    public void start() {
        // Amplifier 0, not ambient, with visible particles.
        witch.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, EFFECT_DURATION, 0, false, true));
        witch.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.POTION));
        witch.startUsingItem(InteractionHand.OFF_HAND);
    }

    @Override
    public boolean canContinueToUse() {
        // Ends when the use finishes or is interrupted.
        return witch.isUsingItem();
    }

    @Override
    public void tick() {
        // The remaining use ticks set the timing of the sound.
        AiUtil.throbDrinkSound(witch, witch.getRandom(), witch.getUseItemRemainingTicks(), 4, 0.5f);
    }

    @Override
    public void stop() {
        if (witch.isUsingItem()) {
            witch.stopUsingItem();
        }
        // Anything that was in the off hand has been replaced by the potion, so the hand is left
        // empty.
        witch.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
    }
}
