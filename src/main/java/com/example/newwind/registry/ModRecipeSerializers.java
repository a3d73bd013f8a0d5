/*
 * Registers serializers for three special crafting recipes; each recipe class decides its match
 * and result in code, so its JSON needs only a type and an optional category.
 */
package com.example.newwind.registry;

import com.example.newwind.recipe.FlowerSeedRecipe;
import com.example.newwind.recipe.NotebookCombineRecipe;
import com.example.newwind.recipe.SaltingRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModRecipeSerializers {
    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "newwind");

    /**
     * SimpleCraftingRecipeSerializer builds the recipe from its crafting book category for both
     * JSON and network reads, so SaltingRecipe::new must accept a CraftingBookCategory.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SaltingRecipe>> SALTING_RECIPE =
            SERIALIZERS.register("salting", () -> new SimpleCraftingRecipeSerializer<>(SaltingRecipe::new));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<FlowerSeedRecipe>> FLOWER_SEED_RECIPE =
            SERIALIZERS.register("flower_seed_crafting", () -> new SimpleCraftingRecipeSerializer<>(FlowerSeedRecipe::new));

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<NotebookCombineRecipe>> NOTEBOOK_COMBINE =
            SERIALIZERS.register("notebook_combine", () -> new SimpleCraftingRecipeSerializer<>(NotebookCombineRecipe::new));
}
