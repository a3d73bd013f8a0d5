/*
 * Lets a resting villager eat one food item from its inventory, shown as a 40-tick eating
 * animation with the food in its main hand. canUse picks the first food slot while the REST
 * activity is active. start puts a one-item copy of that food in the hand, and tick emits crumbs
 * and chewing sounds while counting down. stop then takes one item from the slot, sets the
 * VILLAGER_HAS_EATEN attachment and restores the held item. That flag blocks further meals until
 * something clears it, as VillagerMorningBuffGoal does.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.ItemStack;

public class VillagerEatDailyGoal extends Goal {
    /**
     * canUse runs its checks only once every THROTTLE ticks, and adding the entity id spreads that
     * tick across villagers.
     */
    private static final int THROTTLE = 20;
    /**
     * This is the chance per checked tick, so with one check every 20 ticks a resting villager
     * with food starts after about 25 checks on average, roughly 500 ticks.
     */
    private static final float START_CHANCE = 0.04f;
    /**
     * In tick, particles fire on remaining counts divisible by 4 (40, 36, ..., 4, ten bursts) and
     * sounds on 40, 30, 20 and 10.
     */
    private static final int EAT_DURATION = 40;
    private static final int PARTICLE_INTERVAL = 4;
    private static final int SOUND_INTERVAL = 10;

    private final Villager villager;

    /**
     * canContinueToUse ends the goal when this reaches zero. start sets it to zero when the slot
     * no longer holds food, so the goal stops at once.
     */
    private int eatTicksRemaining = 0;
    /**
     * The slot chosen by canUse and emptied by stop; -1 means none.
     */
    private int foodSlot = -1;
    private ItemStack originalMainhand = ItemStack.EMPTY;
    /**
     * tick falls back to this copy for particles if the main hand has been emptied.
     */
    private ItemStack displayedFood = ItemStack.EMPTY;

    public VillagerEatDailyGoal(Villager villager) {
        this.villager = villager;
        // With no flags, this goal claims no movement or look control and runs alongside other
        // goals.
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if ((villager.tickCount + villager.getId()) % THROTTLE != 0) return false;
        if (!villager.getBrain().isActive(Activity.REST)) return false;
        if (villager.getData(ModAttachments.VILLAGER_HAS_EATEN)) return false;
        // The chance is rolled before the inventory scan, so the scan only happens on the few
        // ticks that pass.
        if (villager.getRandom().nextFloat() >= START_CHANCE) return false;

        int slot = findFoodSlot();
        if (slot < 0) return false;
        foodSlot = slot;
        return true;
    }

    /**
     * Returns the lowest-index non-empty slot whose stack has the FOOD component, or -1 if there
     * is none.
     */
    private int findFoodSlot() {
        SimpleContainer inv = villager.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (!stack.isEmpty() && stack.has(DataComponents.FOOD)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void start() {
        SimpleContainer inv = villager.getInventory();
        ItemStack food = inv.getItem(foodSlot);
        // The slot is checked again because its contents may have changed since canUse. With no
        // food, the zero count makes canContinueToUse false.
        if (food.isEmpty() || !food.has(DataComponents.FOOD)) {
            eatTicksRemaining = 0;
            return;
        }

        originalMainhand = villager.getMainHandItem().copy();
        // Only a one-item copy goes into the hand, and the inventory stack stays whole until stop
        // shrinks it.
        displayedFood = food.copyWithCount(1);
        villager.setItemSlot(EquipmentSlot.MAINHAND, displayedFood);

        eatTicksRemaining = EAT_DURATION;
    }

    @Override
    public boolean canContinueToUse() {
        return eatTicksRemaining > 0;
    }

    @Override
    public void tick() {
        if (eatTicksRemaining <= 0) return;

        ItemStack visible = villager.getMainHandItem();
        if (visible.isEmpty()) visible = displayedFood;

        if (eatTicksRemaining % PARTICLE_INTERVAL == 0 && !visible.isEmpty()) {
            if (villager.level() instanceof ServerLevel server) {
                server.sendParticles(
                        new ItemParticleOption(ParticleTypes.ITEM, visible),
                        villager.getX(),
                        villager.getY() + villager.getEyeHeight() - 0.1,
                        villager.getZ(),
                        2,
                        0.1, 0.1, 0.1, 0.05
                );
            }
        }

        if (eatTicksRemaining % SOUND_INTERVAL == 0) {
            // Volume ranges from 0.5 to 1.0 and pitch from about 0.8 to 1.2.
            villager.playSound(SoundEvents.GENERIC_EAT,
                    0.5f + 0.5f * villager.getRandom().nextFloat(),
                    (villager.getRandom().nextFloat() - villager.getRandom().nextFloat()) * 0.2f + 1.0f);
        }

        eatTicksRemaining--;
    }

    @Override
    public void stop() {
        SimpleContainer inv = villager.getInventory();
        if (foodSlot >= 0 && foodSlot < inv.getContainerSize()) {
            ItemStack slotStack = inv.getItem(foodSlot);
            // Food is used up and the flag set only if the slot still holds food at the end, so a
            // slot emptied during the meal counts as no meal.
            if (!slotStack.isEmpty() && slotStack.has(DataComponents.FOOD)) {
                slotStack.shrink(1);
                if (slotStack.isEmpty()) {
                    inv.setItem(foodSlot, ItemStack.EMPTY);
                }
                villager.setData(ModAttachments.VILLAGER_HAS_EATEN, true);
                villager.playSound(SoundEvents.PLAYER_BURP, 0.4f,
                        villager.getRandom().nextFloat() * 0.1f + 0.9f);
            }
        }

        // Puts back the item held before eating, then resets all per-run state for the next start.
        villager.setItemSlot(EquipmentSlot.MAINHAND, originalMainhand);
        originalMainhand = ItemStack.EMPTY;
        displayedFood = ItemStack.EMPTY;
        foodSlot = -1;
        eatTicksRemaining = 0;
    }
}
