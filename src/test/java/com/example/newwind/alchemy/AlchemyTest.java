/*
 * Server-side alchemy tests on a booted dedicated server's overworld; login places a fresh player,
 * which each test removes again. The tests cover: the shipped ingredient and recipe data and the
 * sync payload a login sends; a cauldron brew driven through block use and ticking; direct calls
 * to the recipe matcher through brew; and the notebook merge reached through the crafting recipe
 * lookup.
 */
package com.example.newwind.alchemy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.blockentity.PotionCauldronBlockEntity;
import com.example.newwind.item.NotebookContents;
import com.example.newwind.network.AlchemyIngredientsSyncPayload;
import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModPotions;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** Jobs 5 to 7 on the server: the shipped alchemy data and its sync, a brew, and the notebook_combine crafting recipe. */
class AlchemyTest {

    private static ServerLevel level() {
        return StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
    }

    private static ServerPlayer login(ServerLevel level) {
        // A random UUID makes each login a distinct player.
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "alchemist"));
        level.getServer().getPlayerList().placeNewPlayer(player);
        return player;
    }

    @Test
    void shippedDataLoadsAndALoginSyncsIt() {
        ServerLevel level = level();
        Map<Item, AlchemyIngredient> ingredients = AlchemyRecipeManager.INSTANCE.ingredients();
        // Nether wart is loaded with an empty axes map.
        assertEquals(Map.of(), ingredients.get(Items.NETHER_WART).axes());
        assertTrue(ingredients.size() >= 5 && AlchemyRecipeManager.INSTANCE.recipes().size() >= 5);

        // Clears the captured packets so that only the packets from this login are searched.
        PacketDistributor.SENT.clear();
        ServerPlayer player = login(level);
        level.getServer().getPlayerList().remove(player);
        // orElseThrow fails the test if the login sent no ingredient sync payload.
        AlchemyIngredientsSyncPayload sync = (AlchemyIngredientsSyncPayload) PacketDistributor.SENT.stream()
                .filter(p -> p instanceof AlchemyIngredientsSyncPayload).findFirst().orElseThrow();
        // The payload carries one entry per loaded ingredient, plus the recipe ids.
        assertEquals(ingredients.size(), sync.ingredients().size());
        assertTrue(sync.recipeIds().contains(ResourceLocation.parse("newwind:dead_mans_poison")));
    }

    @Test
    void aBrewWithShippedIngredientsGivesTheRecipesPotion() {
        ServerLevel level = level();
        ServerPlayer player = login(level);
        ItemStack notebook = new ItemStack(ModItems.ALCHEMISTS_NOTEBOOK.get());
        // The notebook in hotbar slot 8 is where the brew is expected to record what was learned.
        player.getInventory().setItem(8, notebook);
        BlockPos pos = new BlockPos(8800, 64, 0);
        // Water cauldron at its full level, 3.
        level.setBlockAndUpdate(pos, Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);

        // Adds sugar by using it on the cauldron; the empty-handed use that follows starts the
        // brew.
        level.getBlockState(pos).useItemOn(new ItemStack(Items.SUGAR), level, player, InteractionHand.MAIN_HAND, hit);
        level.getBlockState(pos).useWithoutItem(level, player, hit);
        // 0 to 200 inclusive runs 201 ticks.
        for (int i = 0; i <= 200; i++) StandInServer.tick();
        level.getServer().getPlayerList().remove(player);

        // The cast fails the test unless the cauldron now holds a potion cauldron block entity.
        PotionCauldronBlockEntity potion = (PotionCauldronBlockEntity) level.getBlockEntity(pos);
        assertTrue(potion.getContents().is(Potions.SWIFTNESS));
        // Brewing must also record swiftness as a full recipe in the player's notebook.
        assertTrue(NotebookLogic.getContents(notebook).fullRecipes().contains(ResourceLocation.parse("minecraft:swiftness")));
    }

    @Test
    void matchRules() {
        level();
        // nether wart softens strict constraints by one: sugar + feather is aer 3
        assertEquals(Optional.empty(), brew(false, Items.SUGAR, Items.FEATHER));
        assertEquals(Optional.of(Potions.SWIFTNESS), brew(false, Items.SUGAR, Items.FEATHER, Items.NETHER_WART));
        // boiling: wither rose + redstone is mors 3, dead man's poison only over heat
        assertEquals(Optional.empty(), brew(false, Items.WITHER_ROSE, Items.REDSTONE));
        assertEquals(Optional.of(ModPotions.DEAD_MANS_POISON_POTION.getDelegate()), brew(true, Items.WITHER_ROSE, Items.REDSTONE));
        // the additional item's axes leave the sum; alone it matches nothing
        assertEquals(Optional.of(ModPotions.POISON_RESISTANCE_POTION.getDelegate()), brew(false, Items.FEATHER, Items.GLOWSTONE_DUST));
        assertEquals(Optional.empty(), brew(false, Items.GLOWSTONE_DUST));
    }

    /**
     * Wraps each item in a single stack and runs the matcher with a fresh random source, then maps
     * the matched recipe to its result potion.
     */
    private static Optional<Holder<Potion>> brew(boolean boiling, Item... items) {
        List<ItemStack> stacks = java.util.Arrays.stream(items).map(ItemStack::new).toList();
        return AlchemyRecipeManager.INSTANCE.match(new BrewingState(stacks, boiling), RandomSource.create()).map(AlchemyRecipe::result);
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
        // 2 x 1 grid holding both notebooks.
        CraftingInput grid = CraftingInput.of(2, 1, List.of(a, b));

        // Going through the recipe manager shows that the data-driven notebook_combine recipe is
        // what matches this grid.
        var recipe = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level).orElseThrow();
        NotebookContents merged = NotebookLogic.getContents(recipe.value().assemble(grid, level.registryAccess()));

        assertEquals(ResourceLocation.parse("newwind:notebook_combine"), recipe.id());
        // Healing is partial in a and full in b, so the merge keeps wart as known and lists
        // healing only as full.
        assertEquals(new NotebookContents(Set.of(wart), Set.of(), Set.of(healing)), merged);
        // A single notebook in a 1 x 1 grid must match no crafting recipe.
        assertTrue(level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, CraftingInput.of(1, 1, List.of(a)), level).isEmpty());
    }
}
