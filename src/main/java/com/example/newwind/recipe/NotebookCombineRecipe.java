/*
 * Accepts a grid whose only non-empty slots are exactly two alchemist's notebooks, and combines
 * them. assemble takes a one-count copy of the first notebook it finds as the result. It unions
 * the known ingredients, partial recipes and full recipes read from each notebook through
 * NotebookLogic, and writes the merged contents onto that copy.
 */
package com.example.newwind.recipe;

import com.example.newwind.alchemy.NotebookLogic;
import com.example.newwind.item.NotebookContents;
import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModRecipeSerializers;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

/**
 * Two Alchemist's Notebooks crafted together give one notebook holding what both knew;
 * a recipe identified in either is no longer partial in the result.
 */
public class NotebookCombineRecipe extends CustomRecipe {

    public NotebookCombineRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        int notebooks = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // A single item of any other kind rejects the grid.
            if (!stack.is(ModItems.ALCHEMISTS_NOTEBOOK.get())) return false;
            notebooks++;
        }
        // One notebook alone, or three of them, does not match.
        return notebooks == 2;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        // Stays EMPTY until the first notebook is seen; that first notebook then becomes the base
        // of the result.
        ItemStack result = ItemStack.EMPTY;
        Set<ResourceLocation> known = new HashSet<>();
        Set<ResourceLocation> partial = new HashSet<>();
        Set<ResourceLocation> full = new HashSet<>();
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // Only the first non-empty stack is copied, so any other data it carries passes on to
            // the result, while the second notebook adds only its contents.
            if (result.isEmpty()) result = stack.copyWithCount(1);
            NotebookContents contents = NotebookLogic.getContents(stack);
            known.addAll(contents.knownIngredients());
            partial.addAll(contents.partialRecipes());
            full.addAll(contents.fullRecipes());
        }
        // Reached only for a grid with no items at all, which matches would already have rejected.
        if (result.isEmpty()) return ItemStack.EMPTY;
        // A recipe that is full in either notebook is dropped from partial. Example: partial
        // {healing} in one notebook and full {healing} in the other gives partial {} and full
        // {healing}.
        partial.removeAll(full);
        NotebookLogic.setContents(result, new NotebookContents(known, partial, full));
        return result;
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Two cells are enough, so 2x1 and 1x2 grids qualify as well as larger ones.
        return width * height >= 2;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.NOTEBOOK_COMBINE.get();
    }
}
