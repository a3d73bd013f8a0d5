// Stand-in for Minecraft's BlastingRecipe: a blast furnace recipe.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record BlastingRecipe(String category, Ingredient ingredient, ItemStack result, float experience, int cookingTime) implements AbstractCookingRecipe {
    /**
     * Its codec defaults cookingtime to 200, not Minecraft's 100.
     */
    public static final com.mojang.serialization.MapCodec<BlastingRecipe> CODEC = AbstractCookingRecipe.codec(BlastingRecipe::new);

    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.BLASTING_RECIPE; }
    @Override public RecipeType<?> getType() { return RecipeType.BLASTING; }
}
