// Stand-in for Minecraft's SingleRecipeInput: the one stack a furnace cooks.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) implements RecipeInput {
    /**
     * Any index gives the item; Minecraft throws for indexes other than 0.
     */
    @Override public ItemStack getItem(int index) { return item; }
    @Override public int size() { return 1; }
}
