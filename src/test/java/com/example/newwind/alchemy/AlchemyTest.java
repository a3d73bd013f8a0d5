package com.example.newwind.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.item.NotebookContents;
import com.example.newwind.registry.ModItems;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Jobs 5 to 7 on the server: the shipped alchemy data, a brew, and the notebook_combine crafting recipe. */
class AlchemyTest {

    private static ServerLevel level() {
        return StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
    }

    @Test
    void twoNotebooksCombineThroughTheCraftingLookup() {
        ServerLevel level = level();
        ItemStack a = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        ItemStack b = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        ResourceLocation wart = ResourceLocation.parse("minecraft:nether_wart");
        ResourceLocation healing = ResourceLocation.parse("minecraft:healing");
        NotebookLogic.setContents(a, new NotebookContents(Set.of(wart), Set.of(healing), Set.of()));
        NotebookLogic.setContents(b, new NotebookContents(Set.of(), Set.of(), Set.of(healing)));
        CraftingInput grid = CraftingInput.of(2, 1, List.of(a, b));

        var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level).orElseThrow();
        NotebookContents merged = NotebookLogic.getContents(recipe.value().assemble(grid, level.registryAccess()));

        assertEquals(ResourceLocation.parse("newwind:notebook_combine"), recipe.id());
        assertEquals(new NotebookContents(Set.of(wart), Set.of(), Set.of(healing)), merged);
        assertTrue(level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(1, 1, List.of(a)), level).isEmpty());
    }
}
