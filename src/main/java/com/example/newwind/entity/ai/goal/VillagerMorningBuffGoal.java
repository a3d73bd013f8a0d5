/*
 * Gives a villager that ate during its rest period a one-off benefit in the morning while it is
 * working or meeting. If hurt it heals, otherwise one random trade gets a lower special price.
 * canUse checks the VILLAGER_HAS_EATEN flag and the time of day. start runs once, since
 * canContinueToUse is always false. It clears the flag and undoes the previous discount before
 * granting the new benefit. The discounted offer's index is kept in VILLAGER_DISCOUNT_INDEX so the
 * next run can remove it.
 */
package com.example.newwind.entity.ai.goal;

import com.example.newwind.attachment.ModAttachments;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.schedule.Activity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class VillagerMorningBuffGoal extends Goal {
    /**
     * The window is 2000 inclusive to 5000 exclusive within the 24000-tick day, so a day time of
     * 26500 reduces to 2500 and qualifies.
     */
    private static final long MORNING_START = 2000L;
    private static final long MORNING_END = 5000L;
    private static final int THROTTLE = 100;
    private static final float HEAL_AMOUNT = 6.0f;
    private static final int DISCOUNT_AMOUNT = 1;

    private final Villager villager;

    public VillagerMorningBuffGoal(Villager villager) {
        this.villager = villager;
        this.setFlags(EnumSet.noneOf(Flag.class));
    }

    @Override
    public boolean canUse() {
        if ((villager.tickCount + villager.getId()) % THROTTLE != 0) return false;
        if (!villager.getData(ModAttachments.VILLAGER_HAS_EATEN)) return false;

        boolean inWorkActivity = villager.getBrain().isActive(Activity.WORK)
                || villager.getBrain().isActive(Activity.MEET);
        if (!inWorkActivity) return false;

        long dayTime = villager.level().getDayTime() % 24000L;
        return dayTime >= MORNING_START && dayTime < MORNING_END;
    }

    @Override
    public void start() {
        // The old discount is cleared even when the new benefit is a heal, so a discount lasts
        // only until the next run of this goal.
        clearPreviousDiscount();
        villager.setData(ModAttachments.VILLAGER_HAS_EATEN, false);

        if (villager.getHealth() < villager.getMaxHealth()) {
            villager.heal(HEAL_AMOUNT);
        } else {
            applyTradeDiscount();
        }
    }

    @Override
    public boolean canContinueToUse() {
        return false;
    }

    // Resets the special price of the offer discounted on an earlier morning.
    private void clearPreviousDiscount() {
        int prevIndex = villager.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX);
        if (prevIndex < 0) return;

        MerchantOffers offers = villager.getOffers();
        if (prevIndex < offers.size()) {
            MerchantOffer offer = offers.get(prevIndex);
            // Only a negative diff is undone, by adding back its size, which sets it to zero (-1
            // becomes 0). The stored index is reset in every case, even when the index is past the
            // end of the offer list.
            int current = offer.getSpecialPriceDiff();
            if (current < 0) {
                offer.addToSpecialPriceDiff(-current);
            }
        }
        villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, -1);
    }

    private void applyTradeDiscount() {
        MerchantOffers offers = villager.getOffers();
        if (offers.isEmpty()) return;

        List<Integer> eligible = new ArrayList<>();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            if (offer.isOutOfStock()) continue;
            // This is the cost after the current special price, and only offers costing more than
            // 1 qualify, so this discount never takes a cost below 1. For example, base 3 with
            // diff -1 gives 2, which qualifies and then drops to 1.
            int effectiveCost = offer.getCostA().getCount() + offer.getSpecialPriceDiff();
            if (effectiveCost > 1) {
                eligible.add(i);
            }
        }

        if (eligible.isEmpty()) return;

        // The offer is chosen uniformly from the eligible indices.
        int chosenIndex = eligible.get(villager.getRandom().nextInt(eligible.size()));
        MerchantOffer chosen = offers.get(chosenIndex);
        chosen.addToSpecialPriceDiff(-DISCOUNT_AMOUNT);
        villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX, chosenIndex);
    }
}
