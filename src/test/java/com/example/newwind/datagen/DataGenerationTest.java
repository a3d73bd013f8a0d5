/*
 * Runs the data generation into a temporary directory and parses a sample of the written JSON: a
 * loot table, two block tags, a recipe and a configured feature. A second test looks up a crafting
 * and a smelting recipe through the level's recipe manager and assembles them, checking the
 * resulting items.
 */
package com.example.newwind.datagen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.registry.ModItems;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInDataRun;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 30: the data run hands GatherDataEvent to the mod, whose providers write loot tables, tags, recipes and features. */
class DataGenerationTest {

    @Test
    void dataRunWritesTheProvidersFiles(@TempDir Path out) throws IOException {
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        // Writes the generated files under the JUnit temporary directory.
        StandInDataRun.run(out);

        Path data = out.resolve("data");
        // The loot table's JSON text must hold the quoted id, so the match is on a whole string
        // value.
        assertTrue(read(data.resolve("newwind/loot_table/blocks/silver_ore.json")).toString().contains("\"newwind:raw_silver\""));
        // A block tag in the c namespace.
        assertTrue(read(data.resolve("c/tags/block/ores/silver.json")).getAsJsonArray("values").toString().contains("newwind:deepslate_silver_ore"));
        assertTrue(read(data.resolve("minecraft/tags/block/mineable/pickaxe.json")).getAsJsonArray("values").toString().contains("newwind:alchemy_cauldron"));
        JsonObject recipe = read(data.resolve("newwind/recipe/silver_ingot_from_nuggets.json"));
        assertEquals("newwind:silver_ingot", recipe.getAsJsonObject("result").get("id").getAsString());
        assertEquals("minecraft:ore", read(data.resolve("newwind/worldgen/configured_feature/silver_ore.json")).get("type").getAsString());
    }

    @Test
    void generatedRecipesCraftAndSmeltThroughTheGameLookups() {
        ServerLevel level = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
        ItemStack ingot = new ItemStack(ModItems.SILVER_INGOT.get()), none = ItemStack.EMPTY;
        // A 3 by 3 grid, row by row; only the middle column is filled, ingot, ingot, stick from
        // top to bottom, the sword shape.
        CraftingInput grid = CraftingInput.of(3, 3, List.of(none, ingot, none, none, ingot, none, none, new ItemStack(Items.STICK), none));
        SingleRecipeInput raw = new SingleRecipeInput(new ItemStack(ModItems.RAW_SILVER.get()));
        RecipeManager recipes = level.getRecipeManager();

        // Assembles with null registry access.
        assertEquals(ModItems.SILVER_SWORD.get(), recipes.getRecipeFor(RecipeType.CRAFTING, grid, level).orElseThrow().value().assemble(grid, null).getItem());
        assertEquals(ModItems.SILVER_INGOT.get(), recipes.getRecipeFor(RecipeType.SMELTING, raw, level).orElseThrow().value().assemble(raw, null).getItem());
    }

    private static JsonObject read(Path file) throws IOException {
        // Reads the whole file as a string; getAsJsonObject throws if the top level is not a JSON
        // object.
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }
}
