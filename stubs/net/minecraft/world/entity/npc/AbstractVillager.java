// Stand-in for Minecraft's AbstractVillager: trade offers and an 8-slot inventory.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob {
    private final SimpleContainer inventory = new SimpleContainer(8);
    protected MerchantOffers offers;

    protected AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) { super(type, level); }

    public SimpleContainer getInventory() { return inventory; }
    public MerchantOffers getOffers() {
        if (offers == null) { offers = new MerchantOffers(); updateTrades(); }
        return offers;
    }
    /**
     * Abstract in the game; empty here, so a subclass that doesn't override it gets no offers.
     */
    protected void updateTrades() { }

    /** Adds up to count offers from listings picked at random (listings that offer nothing are skipped). */
    protected void addOffersFromItemListings(MerchantOffers offers, VillagerTrades.ItemListing[] listings, int count) {
        java.util.List<VillagerTrades.ItemListing> left = new java.util.ArrayList<>(java.util.List.of(listings));
        int added = 0;
        while (added < count && !left.isEmpty()) {
            net.minecraft.world.item.trading.MerchantOffer offer = left.remove(random.nextInt(left.size())).getOffer(this, random);
            if (offer != null) { offers.add(offer); added++; }
        }
    }
}
