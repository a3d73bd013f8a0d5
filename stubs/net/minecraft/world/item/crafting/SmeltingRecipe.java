// Stand-in for Minecraft's SmeltingRecipe: a furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SmeltingRecipe(String category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) implements AbstractCookingRecipe {
    public static final com.mojang.serialization.MapCodec<SmeltingRecipe> CODEC = AbstractCookingRecipe.codec(SmeltingRecipe::new);

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMELTING_RECIPE; }
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }
}
