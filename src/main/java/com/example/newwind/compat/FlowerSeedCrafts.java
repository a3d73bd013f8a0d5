/*
 * Builds, on each call, a fresh one-element list holding a shapeless display recipe in which two
 * seeds and two small flowers make flower seeds. Tags are resolved at call time through
 * tagIngredient, and shapeless wraps the ingredients and result in a RecipeHolder under the
 * newwind namespace.
 */
package com.example.newwind.compat;

import com.example.newwind.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.Tags;

/**
 * 花卉种子无序合成的展示用配方数据（两颗任意种子 + 两株小花 → 花卉种子）。
 */
public final class FlowerSeedCrafts {
    private FlowerSeedCrafts() {}

    public static List<RecipeHolder<CraftingRecipe>> list() {
        Ingredient seed = tagIngredient(Tags.Items.SEEDS);
        Ingredient smallFlower = tagIngredient(ItemTags.SMALL_FLOWERS);
        List<RecipeHolder<CraftingRecipe>> out = new ArrayList<>();
        // Seed and flower ingredients each appear twice, so the recipe needs four items: any two
        // from the seeds tag and any two small flowers.
        out.add(shapeless("flower_seeds_random",
                new ItemStack(ModItems.FLOWER_SEEDS.get()),
                seed, seed, smallFlower, smallFlower));
        return out;
    }

    // 标签为空或未加载时退回小麦种子，避免生成空的原料
    private static Ingredient tagIngredient(TagKey<Item> tag) {
        // getTag gives an empty Optional for an unknown or unbound tag; that case and a bound but
        // empty tag both reach length zero and fall back to wheat seeds, so calling before tags
        // load shows only wheat seeds.
        ItemLike[] items = BuiltInRegistries.ITEM.getTag(tag)
                .map(set -> set.stream().map(Holder::value).toArray(ItemLike[]::new))
                .orElse(new ItemLike[]{});
        return items.length == 0 ? Ingredient.of(Items.WHEAT_SEEDS) : Ingredient.of(items);
    }

    private static RecipeHolder<CraftingRecipe> shapeless(String path, ItemStack result, Ingredient... ingredients) {
        // Ingredient.EMPTY is only the list's default; the list holds exactly the given
        // ingredients, in order.
        NonNullList<Ingredient> list = NonNullList.of(Ingredient.EMPTY, ingredients);
        // The group is the empty string, so this recipe is not grouped with others in the recipe
        // book.
        ShapelessRecipe recipe = new ShapelessRecipe("", CraftingBookCategory.MISC, result, list);
        return new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("newwind", path), recipe);
    }
}
