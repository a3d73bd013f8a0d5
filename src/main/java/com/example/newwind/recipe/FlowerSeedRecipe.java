/*
 * Matches a crafting grid only when its non-empty slots hold exactly two seed-tagged stacks and
 * two small-flower-tagged stacks, in any slots, and then yields one flower seeds item. assemble
 * does not read the input at all.
 */
package com.example.newwind.recipe;

import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModRecipeSerializers;

import net.minecraft.core.HolderLookup;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.Tags;

/**
 * Shapeless special recipe: two seeds and two small flowers, in any arrangement, give flower seeds
 * (shown in EMI through {@link com.example.newwind.compat.FlowerSeedCrafts}).
 */
public class FlowerSeedRecipe extends CustomRecipe {

    public FlowerSeedRecipe(CraftingBookCategory category) {
        super(category);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        // Counts are per slot, not per item: the stack size in a slot is never looked at, so a
        // stack of 5 seeds counts as one seed.
        int seeds = 0;
        int flowers = 0;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            if (stack.isEmpty()) continue;
            // Seeds are tested first, so an item carrying both tags counts as a seed, not a
            // flower.
            if (stack.is(Tags.Items.SEEDS)) {
                seeds++;
            } else if (stack.is(ItemTags.SMALL_FLOWERS)) {
                flowers++;
            } else {
                // Any item in neither tag rejects the whole grid at once.
                return false;
            }
        }
        // Example: seeds, seeds, poppy, dandelion gives 2 and 2 and matches; three seeds and one
        // flower gives 3 and 1 and fails.
        return seeds == 2 && flowers == 2;
    }

    @Override
    public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) {
        return new ItemStack(ModItems.FLOWER_SEEDS.get());
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Four items need four cells, so 2x2 and larger grids qualify, while a 1x3 grid (3 cells)
        // does not.
        return width * height >= 4;
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipeSerializers.FLOWER_SEED_RECIPE.get();
    }
}
