/*
 * Registers this mod's recipe displays with EMI when EMI calls register. It adds one salting
 * recipe covering every edible item, the flower seed crafting recipe, and the alchemy cauldron
 * category with one entry per recipe known to AlchemyRecipeManager. The flower seed display is
 * built straight from tags here, not from FlowerSeedCrafts.
 */
package com.example.newwind.compat.emi;

import com.example.newwind.alchemy.AlchemyRecipeManager;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModDataComponents;
import com.example.newwind.registry.ModItems;

import dev.emi.emi.api.EmiEntrypoint;
import dev.emi.emi.api.EmiPlugin;
import dev.emi.emi.api.EmiRegistry;
import dev.emi.emi.api.recipe.EmiCraftingRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.Tags;

/**
 * EMI 集成：注册食物腌渍、花卉种子与炼药锅合成的配方展示。
 * <p>
 * 用 {@link EmiEntrypoint} 注解让 EMI 自行发现本插件。
 */
@EmiEntrypoint
public class NewWindEmiPlugin implements EmiPlugin {

    @Override
    public void register(EmiRegistry registry) {
        registerSaltingRecipes(registry, EmiStack.of(ModItems.SALT_POWDER.get()));
        registerFlowerSeedRecipes(registry);
        registerAlchemyCauldron(registry);
    }

    private static void registerAlchemyCauldron(EmiRegistry registry) {
        var category = new AlchemyCauldronEmiCategory();
        registry.addCategory(category);
        registry.addWorkstation(category, EmiStack.of(Items.CAULDRON));
        registry.addWorkstation(category, EmiStack.of(ModBlocks.ALCHEMY_CAULDRON.get()));
        // Only the recipes the manager holds at the moment EMI calls register are turned into
        // entries.
        for (var recipe : AlchemyRecipeManager.INSTANCE.recipes()) {
            registry.addRecipe(new AlchemyCauldronEmiRecipe(recipe, category));
        }
    }

    private static void registerFlowerSeedRecipes(EmiRegistry registry) {
        EmiIngredient anySeed = EmiIngredient.of(Tags.Items.SEEDS);
        // Two seeds and two small flowers, matched from tags, with the shapeless flag set to true.
        registry.addRecipe(new EmiCraftingRecipe(
                List.of(anySeed, anySeed, EmiIngredient.of(ItemTags.SMALL_FLOWERS), EmiIngredient.of(ItemTags.SMALL_FLOWERS)),
                EmiStack.of(ModItems.FLOWER_SEEDS.get()),
                ResourceLocation.fromNamespaceAndPath("newwind", "/flower_seeds_random"),
                true // shapeless
        ));
    }

    /** 把所有带 {@code DataComponents.FOOD} 的非盐物品汇成一条盐粉腌渍配方。 */
    private static void registerSaltingRecipes(EmiRegistry registry, EmiIngredient salt) {
        var foods = new ArrayList<EmiStack>();
        var salted = new ArrayList<EmiStack>();

        for (var item : BuiltInRegistries.ITEM) {
            var baseFood = new ItemStack(item);
            // An item counts as food when its default stack has the FOOD component; salt powder is
            // skipped even if it has one.
            if (!baseFood.has(DataComponents.FOOD) || baseFood.is(ModItems.SALT_POWDER.get())) continue;
            foods.add(EmiStack.of(baseFood));
            // The salted stack is a copy with IS_SALTED set to true, added at the same index as
            // its plain food, so the two lists stay parallel.
            var saltedFood = baseFood.copy();
            saltedFood.set(ModDataComponents.IS_SALTED.get(), true);
            salted.add(EmiStack.of(saltedFood));
        }

        if (foods.isEmpty()) return;

        var recipeId = ResourceLocation.fromNamespaceAndPath("newwind", "salting_food");
        // The input is one ingredient matching every collected food, plus the salt powder; the
        // output shown is the salted form of the first food in registry iteration order.
        registry.addRecipe(new EmiCraftingRecipe(List.of(EmiIngredient.of(foods), salt), salted.get(0), recipeId, true));
    }
}
