package com.example.newwind.event;

import com.example.newwind.registry.ModEffects;
import com.example.newwind.registry.ModPotions;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;

/** Gives witches a poison-resistance potion when they are poisoned. */
public final class WitchPoisonResistanceEventHandler {
    private WitchPoisonResistanceEventHandler() {
    }

    /**
     * Starts drinking a resistance potion once poison lands and no resistance is active.
     */
    public static void tick(Witch witch) {
        // Checked first, so an item already in use, this potion included, is not replaced
        // mid-drink.
        if (witch.isUsingItem()) return;
        if (!witch.hasEffect(MobEffects.POISON)) return;
        // Once resistance is active, ongoing poison no longer triggers another potion.
        if (witch.hasEffect(ModEffects.POISON_RESISTANCE)) return;

        ItemStack potion = PotionContents.createItemStack(Items.POTION, ModPotions.POISON_RESISTANCE_POTION);
        // Replaces the current main-hand item outright; the old stack is not kept.
        witch.setItemInHand(InteractionHand.MAIN_HAND, potion);
        witch.startUsingItem(InteractionHand.MAIN_HAND);
    }
}
