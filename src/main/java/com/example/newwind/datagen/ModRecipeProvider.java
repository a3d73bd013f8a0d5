/*
 * Generates the mod's crafting, smelting, blasting and smithing recipes during data generation.
 * buildRecipes follows the chain from raw silver to ingots, nuggets and blocks, and from there to
 * tools, arrows, a candle and a star base. It ends with a smithing upgrade that turns a diamond
 * axe into the fallen star axe. Each builder sets an unlock criterion with has(), which shows the
 * recipe once the player holds that item, and then saves to the shared output. A recipe saved
 * without an id takes the result item's id, so every other recipe with the same result must supply
 * its own name.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeOutput;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.ShapedRecipeBuilder;
import net.minecraft.data.recipes.ShapelessRecipeBuilder;
import net.minecraft.data.recipes.SimpleCookingRecipeBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public class ModRecipeProvider extends RecipeProvider {
    public ModRecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * A builder writes nothing until save is called on it, and two saves under the same id stop
     * generation with an error.
     */
    @Override
    protected void buildRecipes(RecipeOutput output) {
        // --- 1. Basic Resources & Conversions ---
        // Silver Ingot <=> Silver Nugget
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SILVER_INGOT.get())
                .requires(ModItems.SILVER_NUGGET.get(), 9)
                .unlockedBy("has_silver_nugget", has(ModItems.SILVER_NUGGET.get()))
                .save(output, "newwind:silver_ingot_from_nuggets");

        // In the reverse direction, one ingot gives 9 nuggets, so converting back and forth loses
        // nothing.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SILVER_NUGGET.get(), 9)
                .requires(ModItems.SILVER_INGOT.get())
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output, "newwind:silver_nuggets_from_ingot");

        // Silver Ingot <=> Block
        ShapedRecipeBuilder.shaped(RecipeCategory.BUILDING_BLOCKS, ModItems.SILVER_BLOCK_ITEM.get())
                .pattern("III")
                .pattern("III")
                .pattern("III")
                .define('I', ModItems.SILVER_INGOT.get())
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output);

        // Breaking a block down returns 9 ingots, the same number it took to make it.
        ShapelessRecipeBuilder.shapeless(RecipeCategory.MISC, ModItems.SILVER_INGOT.get(), 9)
                .requires(ModItems.SILVER_BLOCK_ITEM.get())
                .unlockedBy("has_silver_block", has(ModItems.SILVER_BLOCK_ITEM.get()))
                .save(output, "newwind:silver_ingot_from_block");

        // --- 2. Smelting & Blasting ---
        // Ingot from Raw/Ore
        Ingredient silverSmeltables = Ingredient.of(ModItems.RAW_SILVER.get(),
                ModItems.SILVER_ORE_ITEM.get(), ModItems.DEEPSLATE_SILVER_ORE_ITEM.get());

        // 0.7F is the experience for each result and 200 is the cook time in ticks, which is 10
        // seconds at 20 ticks per second.
        SimpleCookingRecipeBuilder.smelting(silverSmeltables, RecipeCategory.MISC, ModItems.SILVER_INGOT.get(),
                0.7F, 200)
                .unlockedBy("has_silver_ore", has(ModItems.RAW_SILVER.get()))
                .save(output, "newwind:silver_ingot_from_smelting");

        // Blasting takes half the smelting time, 100 ticks, and gives the same experience; its
        // unlock checks only raw silver, not the ore items.
        SimpleCookingRecipeBuilder.blasting(silverSmeltables, RecipeCategory.MISC, ModItems.SILVER_INGOT.get(),
                0.7F, 100)
                .unlockedBy("has_silver_ore", has(ModItems.RAW_SILVER.get()))
                .save(output, "newwind:silver_ingot_from_blasting");

        // Nugget from Tools (Recycling)
        Ingredient silverRecyclables = Ingredient.of(
                ModItems.SILVER_SWORD.get(), ModItems.SILVER_AXE.get());

        SimpleCookingRecipeBuilder.smelting(silverRecyclables, RecipeCategory.MISC, ModItems.SILVER_NUGGET.get(),
                0.1F, 200)
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output, "newwind:silver_nugget_from_smelting");

        SimpleCookingRecipeBuilder.blasting(silverRecyclables, RecipeCategory.MISC, ModItems.SILVER_NUGGET.get(),
                0.1F, 100)
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output, "newwind:silver_nugget_from_blasting");

        // --- 3. Equipment & Ammunition ---

        // Silver Sword
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.SILVER_SWORD.get())
                .pattern("S")
                .pattern("S")
                .pattern("T")
                .define('S', ModItems.SILVER_INGOT.get())
                .define('T', Items.STICK)
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output);

        // Silver Axe
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.SILVER_AXE.get())
                .pattern("SS")
                .pattern("ST")
                .pattern(" T")
                .define('S', ModItems.SILVER_INGOT.get())
                .define('T', Items.STICK)
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output);

        // Silver Arrow
        ShapedRecipeBuilder.shaped(RecipeCategory.COMBAT, ModItems.SILVER_ARROW.get(), 4)
                .pattern("N")
                .pattern("S")
                .pattern("F")
                .define('N', ModItems.SILVER_NUGGET.get())
                .define('S', Items.STICK)
                .define('F', Items.FEATHER)
                .unlockedBy("has_silver_nugget", has(ModItems.SILVER_NUGGET.get()))
                .save(output);

        // --- 4. Decoration ---

        // Aromatic Candle
        ShapedRecipeBuilder.shaped(RecipeCategory.DECORATIONS, ModItems.AROMATIC_CANDLE_ITEM.get())
                .pattern("FFF")
                .pattern("NCN")
                .pattern("NNN")
                .define('C', Items.CANDLE)
                .define('F', ItemTags.SMALL_FLOWERS)
                .define('N', ModItems.SILVER_NUGGET.get())
                .unlockedBy("has_silver_ingot", has(ModItems.SILVER_INGOT.get()))
                .save(output);

        // --- 5. Fallen Star Axe ---

        // Star Base Crafting
        ShapedRecipeBuilder.shaped(RecipeCategory.MISC, ModItems.STAR_BASE.get())
                .pattern(" T ")
                .pattern("LSR")
                .pattern(" B ")
                .define('T', ModItems.STAR_FRAGMENT_TOP.get())
                .define('B', ModItems.STAR_FRAGMENT_BOTTOM.get())
                .define('L', ModItems.STAR_FRAGMENT_LEFT.get())
                .define('R', ModItems.STAR_FRAGMENT_RIGHT.get())
                .define('S', ModItems.SILVER_INGOT.get())
                .unlockedBy("has_star_fragment", has(ModItems.STAR_FRAGMENT_TOP.get()))
                .save(output);

        // Fallen Star Axe Smithing (Diamond Axe + Netherite Upgrade + Star Base)
        SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                        Ingredient.of(Items.DIAMOND_AXE),
                        Ingredient.of(ModItems.STAR_BASE.get()),
                        RecipeCategory.COMBAT,
                        ModItems.FALLEN_STAR_AXE.get())
                .unlocks("has_star_base", has(ModItems.STAR_BASE.get()))
                .save(output, "newwind:fallen_star_axe_smithing");
    }
}
