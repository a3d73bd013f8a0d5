// Stand-in for Minecraft's SimpleCraftingRecipeSerializer: builds a custom recipe from its book category.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public class SimpleCraftingRecipeSerializer<T extends CraftingRecipe> implements RecipeSerializer<T> {
    private final Factory<T> factory;
    private final MapCodec<T> codec;

    public SimpleCraftingRecipeSerializer(Factory<T> factory) {
        this.factory = factory;
        this.codec = CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC)
                .xmap(factory::create, CraftingRecipe::category);
    }

    public T create(CraftingBookCategory category) {
        return factory.create(category);
    }

    @Override
    public MapCodec<T> codec() {
        return codec;
    }

    @FunctionalInterface
    public interface Factory<T extends CraftingRecipe> {
        T create(CraftingBookCategory category);
    }
}
