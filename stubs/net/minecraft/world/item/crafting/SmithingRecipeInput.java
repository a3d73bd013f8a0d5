// Stand-in for Minecraft's SmithingRecipeInput: a smithing table's template, base and addition slots.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmithingRecipeInput(ItemStack template, ItemStack base, ItemStack addition) implements RecipeInput {
    /**
     * Indexes past 2 give addition here; Minecraft throws.
     */
    @Override public ItemStack getItem(int index) { return index == 0 ? template : index == 1 ? base : addition; }
    @Override public int size() { return 3; }
}
