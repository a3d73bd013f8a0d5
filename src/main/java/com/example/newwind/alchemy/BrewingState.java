package com.example.newwind.alchemy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Snapshot of a cauldron's current contents, handed to
 * {@link AlchemyRecipeManager#match(BrewingState, net.minecraft.util.RandomSource)}
 * to decide what (if anything) is currently brewing.
 *
 * <p>Kept in the alchemy package so the recipe-matching code doesn't have to
 * reach into the block entity or any inventory plumbing.</p>
 *
 * @param ingredients the items currently placed in the cauldron (may
 *                    contain duplicates)
 * @param boiling     whether the cauldron is currently boiling
 */
public record BrewingState(List<ItemStack> ingredients, boolean boiling) {

    /**
     * Compute the per-axis sum produced by all registered ingredients
     * currently in the cauldron. Items missing from {@code ingredientLookup}
     * contribute nothing.
     */
    public Map<AlchemyAxis, Integer> computeAxisSums(Map<Item, AlchemyIngredient> ingredientLookup) {
        Map<AlchemyAxis, Integer> sums = new HashMap<>();
        for (ItemStack stack : ingredients) {
            // Empty stacks are skipped before lookup.
            if (stack.isEmpty()) continue;
            AlchemyIngredient def = ingredientLookup.get(stack.getItem());
            // Items without a definition add nothing to any axis.
            if (def == null) continue;
            for (var e : def.axes().entrySet()) {
                // Adds once per stack, ignoring stack count. Two separate stacks of the same item
                // add its axes twice. One stack of 3 adds them once.
                sums.merge(e.getKey(), e.getValue(), Integer::sum);
            }
        }
        return sums;
    }

    /** Whether the cauldron contains a stack of the given item. */
    public boolean containsItem(Item item) {
        for (ItemStack stack : ingredients) {
            if (stack.is(item)) return true;
        }
        return false;
    }
}
