/*
 * Makes a wounded illager without a target drink a healing potion. start stores the main-hand item
 * and the secondary-weapon attachment, then puts a potion in the main hand. tick counts 32 ticks
 * down while holding the mob in place. stop puts the stored items back and heals 8 only if the
 * full count ran out, so gaining a target or dying ends the goal with items restored but no
 * healing. Pillagers keep their secondary weapon under a different attachment from other illagers,
 * which getSecondaryAttachment chooses.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.AiUtil;

import java.util.EnumSet;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.SpellcasterIllager;
import net.minecraft.world.entity.monster.Witch;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.attachment.AttachmentType;

public class IllagerOutOfCombatHealGoal extends Goal {

    /**
     * Passed to AiUtil.recentlyHurt as the grace window; while the mob counts as recently hurt,
     * drinking does not start.
     */
    private static final int HURT_GRACE = 60;

    private final Mob mob;
    private int drinkTicks;
    /**
     * Copies taken in start, written back in stop and then reset to EMPTY.
     */
    private ItemStack storedMainHand = ItemStack.EMPTY;
    private ItemStack storedSecondary = ItemStack.EMPTY;

    public IllagerOutOfCombatHealGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Flag.MOVE));
    }

    private AttachmentType<ItemStack> getSecondaryAttachment() {
        if (mob instanceof Pillager) return ModAttachments.PILLAGER_SECONDARY_WEAPON.get();
        return ModAttachments.SECONDARY_WEAPON.get();
    }

    @Override
    public boolean canUse() {
        if (mob.level().isClientSide()) return false;
        // Witches are left out of this goal entirely.
        if (mob instanceof Witch) return false;
        if (mob.getTarget() != null) return false;
        if (mob.getHealth() >= mob.getMaxHealth()) return false;
        if (AiUtil.recentlyHurt(mob, HURT_GRACE)) return false;
        // Once the other conditions hold, a 1-in-40 roll per check adds a random delay before the
        // drink begins.
        return mob.getRandom().nextInt(40) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        if (!mob.isAlive()) return false;
        if (mob.getTarget() != null) return false;
        return drinkTicks > 0;
    }

    @Override
    public void start() {
        if (mob instanceof SpellcasterIllager caster) {
            caster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        mob.getNavigation().stop();

        AttachmentType<ItemStack> attach = getSecondaryAttachment();
        storedMainHand = mob.getMainHandItem().copy();
        storedSecondary = mob.getData(attach).copy();

        ItemStack potion = PotionContents.createItemStack(Items.POTION, Potions.HEALING);
        // If the secondary slot holds a potion, the main-hand weapon is parked there; stop writes
        // the original secondary back under the same condition.
        if (storedSecondary.getItem() instanceof PotionItem) {
            mob.setData(attach, storedMainHand);
        }
        mob.setItemInHand(InteractionHand.MAIN_HAND, potion);
        mob.startUsingItem(InteractionHand.MAIN_HAND);
        // The heal is driven by this 32-tick countdown, not by the potion's own use finishing.
        drinkTicks = 32;
    }

    @Override
    public void tick() {
        drinkTicks--;
        AiUtil.throbDrinkSound(mob, mob.getRandom(), drinkTicks, 4, 0.5f);
        // Navigation is stopped every tick, so any path set while drinking is dropped.
        mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        if (mob instanceof SpellcasterIllager caster) {
            caster.setIsCastingSpell(SpellcasterIllager.IllagerSpell.NONE);
        }
        if (mob.isUsingItem()) mob.stopUsingItem();

        AttachmentType<ItemStack> attach = getSecondaryAttachment();
        mob.setItemInHand(InteractionHand.MAIN_HAND, storedMainHand);
        if (storedSecondary.getItem() instanceof PotionItem) {
            mob.setData(attach, storedSecondary);
        }
        storedMainHand = ItemStack.EMPTY;
        storedSecondary = ItemStack.EMPTY;

        // drinkTicks reaches zero only after all 32 ticks; an early stop leaves it positive and
        // skips the heal.
        if (drinkTicks <= 0) {
            mob.heal(8.0f);
        }
    }
}
