/*
 * Two event hooks keep villager state in step with the mod's behavior. When a villager joins a
 * server level, onVillagerJoinLevel adds the daily-eat and morning-buff goals at priority 6,
 * skipping any goal type already present. After a trade, onTradeWithVillager reads a discount
 * index from a villager attachment, undoes a negative special-price diff on that offer, and writes
 * -1 back, which the handler treats as nothing queued.
 */
package com.example.newwind.event;

import com.example.newwind.attachment.ModAttachments;
import com.example.newwind.entity.ai.goal.VillagerEatDailyGoal;
import com.example.newwind.entity.ai.goal.VillagerMorningBuffGoal;

import java.util.Set;

import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.TradeWithVillagerEvent;

/**
 * Life-cycle hooks for villager AI injection and trade-side behavior updates.
 */
@EventBusSubscriber(modid = "newwind")
public final class VillagerLifeCycleEventHandler {
    private VillagerLifeCycleEventHandler() {
    }

    /**
     * Ensures villagers spawn with custom goals that drive special behavior.
     */
    @SubscribeEvent
    public static void onVillagerJoinLevel(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, so goals are added only to the server entity.
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof Villager villager) {
            Set<WrappedGoal> goals = villager.goalSelector.getAvailableGoals();
            // Ensure custom goals are only injected once per villager instance.
            if (goals.stream().noneMatch(w -> w.getGoal() instanceof VillagerEatDailyGoal)) {
                villager.goalSelector.addGoal(6, new VillagerEatDailyGoal(villager));
            }
            if (goals.stream().noneMatch(w -> w.getGoal() instanceof VillagerMorningBuffGoal)) {
                villager.goalSelector.addGoal(6, new VillagerMorningBuffGoal(villager));
            }
        }
    }

    /**
     * Consumes any queued discount index after a player completes a trade.
     */
    @SubscribeEvent
    public static void onTradeWithVillager(TradeWithVillagerEvent event) {
        if (event.getAbstractVillager() instanceof Villager villager) {
            int discountIndex = villager.getData(ModAttachments.VILLAGER_DISCOUNT_INDEX.get());
            // A negative index means nothing is queued; -1 is the value written back at the end.
            if (discountIndex < 0) {
                return;
            }
            MerchantOffers offers = villager.getOffers();
            // An index past the end of the current offers is skipped, but the attachment is still
            // reset below, so a stale index does not linger.
            if (discountIndex < offers.size()) {
                MerchantOffer offer = offers.get(discountIndex);
                int diff = offer.getSpecialPriceDiff();
                // Reverse the previously applied special-price discount.
                if (diff < 0) {
                    // Adding -diff brings the diff back to zero; for example, a diff of -3 gets
                    // +3. A zero or positive diff is left as is.
                    offer.addToSpecialPriceDiff(-diff);
                }
            }
            villager.setData(ModAttachments.VILLAGER_DISCOUNT_INDEX.get(), -1);
        }
    }
}
