// Stand-in for Minecraft's AbstractCookingRecipe: one ingredient cooked into a result (the furnace kinds).
package net.minecraft.world.item.crafting;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface AbstractCookingRecipe extends Recipe<SingleRecipeInput> {
    String category();
    Ingredient ingredient();
    ItemStack result();
    float experience();
    int cookingTime();

    static <T extends AbstractCookingRecipe> MapCodec<T> codec(Function5<String, Ingredient, ItemStack, Float, Integer, T> factory) {
        // Any cooking kind that omits cookingtime gets 200 here, where Minecraft's blasting
        // recipes default to 100. Category is kept as a free string, not Minecraft's cooking book
        // enum.
        return RecordCodecBuilder.mapCodec(i -> i.group(
                Codec.STRING.optionalFieldOf("category", "misc").forGetter(AbstractCookingRecipe::category),
                Ingredient.CODEC.fieldOf("ingredient").forGetter(AbstractCookingRecipe::ingredient),
                ItemStack.CODEC.fieldOf("result").forGetter(AbstractCookingRecipe::result),
                Codec.FLOAT.optionalFieldOf("experience", 0F).forGetter(AbstractCookingRecipe::experience),
                Codec.INT.optionalFieldOf("cookingtime", 200).forGetter(AbstractCookingRecipe::cookingTime)
        ).apply(i, factory));
    }

    @Override default boolean matches(SingleRecipeInput input, Level level) { return ingredient().test(input.item()); }
    @Override default ItemStack assemble(SingleRecipeInput input, HolderLookup.Provider registries) { return result().copy(); }
    @Override default boolean canCraftInDimensions(int width, int height) { return true; }
    @Override default ItemStack getResultItem(HolderLookup.Provider registries) { return result(); }
}
