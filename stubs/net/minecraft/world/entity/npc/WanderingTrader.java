// Stand-in for Minecraft's WanderingTrader: registers the vanilla milk-drinking UseItemGoal (drink at day while invisible).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.UseItemGoal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    private int despawnDelay;

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

    @Override
    protected void registerGoals() {
        // Only this milk goal is added here; the game's trader also drinks an invisibility potion
        // at night and has panic, trading and wandering goals.
        goalSelector.addGoal(0, new UseItemGoal<>(this, new ItemStack(Items.MILK_BUCKET), null, t -> t.level().isDay() && t.isInvisible()));
    }

    /** Five generic offers and one rare one, from the wandering trader's lists. */
    @Override
    protected void updateTrades() {
        VillagerTrades.ItemListing[] generic = VillagerTrades.WANDERING_TRADER_TRADES.get(1);
        VillagerTrades.ItemListing[] rare = VillagerTrades.WANDERING_TRADER_TRADES.get(2);
        if (generic == null || rare == null) return;
        addOffersFromItemListings(getOffers(), generic, 5);
        if (rare.length > 0) {
            net.minecraft.world.item.trading.MerchantOffer offer = rare[random.nextInt(rare.length)].getOffer(this, random);
            if (offer != null) getOffers().add(offer);
        }
    }

}
