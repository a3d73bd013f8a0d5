// Stand-in for Minecraft's MerchantOffer: costs, result, uses, xp and price adjustments of one trade.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private int specialPriceDiff;
    private int demand;
    private final float priceMultiplier;
    private final int xp;

    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, costB, result, 0, maxUses, xp, priceMultiplier, 0);
    }

    public MerchantOffer(ItemCost baseCostA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp,
                         float priceMultiplier, int demand) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
        this.demand = demand;
    }

    public MerchantOffer copy() {
        MerchantOffer o = new MerchantOffer(baseCostA, costB, result.copy(), uses, maxUses, xp, priceMultiplier, demand);
        o.specialPriceDiff = specialPriceDiff;
        return o;
    }

    /** The first cost with demand and special price applied. */
    public ItemStack getCostA() {
        int base = baseCostA.count();
        int demandDiff = Math.max(0, (int) Math.floor(base * demand * priceMultiplier));
        ItemStack stack = baseCostA.itemStack();
        stack.setCount(Math.max(1, Math.min(base + demandDiff + specialPriceDiff, stack.getMaxStackSize())));
        return stack;
    }

    public ItemStack getResult() {
        return result;
    }

    public ItemStack assemble() {
        return result.copy();
    }

    public int getUses() {
        return uses;
    }

    /**
     * Uses and demand keep their constructed values, as nothing here raises or recomputes them,
     * unlike Minecraft, where each trade raises uses and restocking updates demand.
     */
    public boolean isOutOfStock() {
        return uses >= maxUses;
    }

    public int getSpecialPriceDiff() {
        return specialPriceDiff;
    }

    public void addToSpecialPriceDiff(int diff) {
        specialPriceDiff += diff;
    }
}
