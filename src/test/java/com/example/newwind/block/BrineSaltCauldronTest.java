/*
 * Drives cauldron, brine, beetroot and salt behaviour through the same entry points the game uses:
 * block-state useItemOn, item use and useOn, server ticks, direct random and scheduled ticks, and
 * a posted chunk event. JUnit builds a new instance for each test method, so the server, level and
 * player fields are set up again for every test. All tests build along the x = 9000 column, each
 * on its own z row, so fluid spreading in one test keeps clear of another's blocks, and clear
 * wipes what the fluids reached. The helpers put the stack in the main hand before acting, and
 * assertions then read the hand back to see what the interaction left there.
 */
package com.example.newwind.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModDataComponents;
import com.example.newwind.registry.ModFluids;
import com.example.newwind.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.level.block.PointedDripstoneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;

import org.junit.jupiter.api.Test;

/** Jobs 10 to 13: cauldrons, the beetroot cauldron, brine fluid and salt, driven as the game drives them. */
class BrineSaltCauldronTest {
    /**
     * The shared x column for every test; the z coordinate in each test keeps their builds apart.
     */
    private static final int X = 9000;
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    private final MinecraftServer server = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
    private final ServerLevel level = server.overworld();
    private final ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "salter"));

    /**
     * Puts the stack in the main hand, then calls the state's useItemOn with a hit on the block's
     * top face. It returns the result so a refusal can be asserted, as with the full brine
     * cauldron, and anything handed back lands in the main hand.
     */
    private ItemInteractionResult use(ItemStack stack, BlockPos pos) {
        player.setItemInHand(MAIN, stack);
        return level.getBlockState(pos).useItemOn(stack, level, player, MAIN, hit(pos));
    }

    /** The item's use, its result put back in the hand. */
    private void useItem(ItemStack stack) {
        // The hand is set first so the item's use sees it held; the returned holder's object then
        // replaces it, so an empty bucket becomes the filled one the test checks.
        player.setItemInHand(MAIN, stack);
        player.setItemInHand(MAIN, stack.use(level, player, MAIN).getObject());
    }

    /** Clears what the fluids reached, for the tests sharing the world. */
    private void clear(BlockPos pos) {
        // Box from 4 below to 2 above pos and 4 to each side, 9 by 7 by 9 = 567 positions, each
        // removed with isMoving false.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-4, -4, -4), pos.offset(4, 2, 4))) level.removeBlock(p, false);
    }

    private static BlockHitResult hit(BlockPos pos) {
        // Hit at the block centre on the UP face, with inside false.
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    private static BlockState water(int fill) {
        // Water cauldron at the given LEVEL, which the vanilla property limits to 1..3; setValue
        // throws for a value outside that range.
        return Blocks.WATER_CAULDRON.defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, fill);
    }

    @Test
    void waterBucketIntoEmptyCauldronOverMagmaBoils() {
        BlockPos pos = new BlockPos(X, 70, 0);
        // Magma goes in before the cauldron, so the heat is already below it when the water
        // arrives.
        level.setBlockAndUpdate(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());

        use(new ItemStack(Items.WATER_BUCKET), pos);

        // A full bucket gives level 3, and the heat turns it into boiling water instead of the
        // vanilla water cauldron.
        assertEquals(ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3), level.getBlockState(pos));
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
    }

    @Test
    void cauldronRules() {
        BlockPos pos = new BlockPos(X, 70, 4);
        // no heat: vanilla water cauldron; a bucket takes the water back out
        level.setBlockAndUpdate(pos, Blocks.CAULDRON.defaultBlockState());
        use(new ItemStack(Items.WATER_BUCKET), pos);
        assertEquals(water(3), level.getBlockState(pos));
        // Emptying hands back a water bucket and leaves a plain empty cauldron.
        use(new ItemStack(Items.BUCKET), pos);
        assertTrue(player.getMainHandItem().is(Items.WATER_BUCKET));
        assertTrue(level.getBlockState(pos).is(Blocks.CAULDRON));

        // boiling water reverts when the heat goes
        level.setBlockAndUpdate(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        level.setBlockAndUpdate(pos, ModBlocks.BOILING_WATER_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 2));
        // No tick runs between this removal and the assert, so the revert has to follow from the
        // removal's own neighbour update; the level of 2 carries over.
        level.removeBlock(pos.below(), false);
        assertEquals(water(2), level.getBlockState(pos));

        // a full brine cauldron takes no more brine
        BlockState fullBrine = ModBlocks.BRINE_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3);
        level.setBlockAndUpdate(pos, fullBrine);
        // The refusal is checked both by the SKIP_DEFAULT_BLOCK_INTERACTION result and by the
        // block state staying at level 3.
        assertEquals(ItemInteractionResult.SKIP_DEFAULT_BLOCK_INTERACTION, use(new ItemStack(ModItems.BRINE_BOTTLE.get()), pos));
        assertEquals(fullBrine, level.getBlockState(pos));

        // brine in a cauldron puts out a burning item in it, using up a level
        level.setBlockAndUpdate(pos, fullBrine);
        // Spawned at the cauldron's centre and 0.4 into its block space, where the brine is.
        ItemEntity item = new ItemEntity(level, X + 0.5, 70.4, 4.5, new ItemStack(Items.STICK));
        // 100 ticks of fire, so after the single tick below the stick would still burn unless the
        // brine put it out.
        item.igniteForTicks(100);
        level.addFreshEntity(item);
        StandInServer.tick();
        // Discarded before the asserts so it cannot linger for other tests; its fire state can
        // still be read.
        item.discard();
        assertFalse(item.isOnFire());
        // Dousing uses one level, 3 to 2.
        assertEquals(2, level.getBlockState(pos).getValue(LayeredCauldronBlock.LEVEL));

        // a witch hut's cauldron holds a potion once its new chunk loads
        BlockPos hut = new BlockPos(X, 70, 60);
        level.setBlockAndUpdate(hut, Blocks.CAULDRON.defaultBlockState());
        ChunkAccess chunk = level.getChunk(hut);
        // The vanilla swamp hut structure from the level's registry.
        Structure swampHut = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.SWAMP_HUT);
        // A structure start whose bounding box is exactly the cauldron's one block, so the
        // cauldron lies inside the hut.
        chunk.setStartForStructure(swampHut, new StructureStart(swampHut, chunk.getPos(), new BoundingBox(X, 70, 60, X, 70, 60)));
        // The true flag marks the chunk as newly generated, matching the "new chunk" case.
        NeoForge.EVENT_BUS.post(new ChunkEvent.Load(chunk, level, true));
        StandInServer.tick();
        assertTrue(level.getBlockState(hut).is(ModBlocks.POTION_CAULDRON.get()));
    }

    @Test
    void copperDroppedIntoBrineWeathersOneStage() {
        BlockPos pos = new BlockPos(X, 70, 70);
        level.setBlockAndUpdate(pos, ModBlocks.BRINE_CAULDRON.get().defaultBlockState().setValue(LayeredCauldronBlock.LEVEL, 3));
        // A stack of 8 copper blocks dropped at the cauldron's centre, inside the brine.
        level.addFreshEntity(new ItemEntity(level, X + 0.5, 70.4, 70.5, new ItemStack(Items.COPPER_BLOCK, 8)));
        for (int i = 0; i < 5; i++) StandInServer.tick();
        // Collects the item entities inside the cauldron's block box.
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class, new AABB(pos), e -> true);
        items.forEach(ItemEntity::discard);
        // Entities and the cauldron are removed before the asserts, so nothing is left behind even
        // when one fails.
        level.removeBlock(pos, false);
        // One entity of 8 exposed copper: the whole stack moves one stage together, not split or
        // moved twice.
        assertEquals(1, items.size());
        assertEquals(Items.EXPOSED_COPPER, items.get(0).getItem().getItem());
        assertEquals(8, items.get(0).getItem().getCount());
    }

    @Test
    void beetrootCauldronFromBeetsToSugar() {
        BlockPos pos = new BlockPos(X, 70, 8);
        level.setBlockAndUpdate(pos.below(), Blocks.MAGMA_BLOCK.defaultBlockState());
        // A full water cauldron over magma.
        level.setBlockAndUpdate(pos, water(3));
        use(new ItemStack(Items.BEETROOT, 4), pos);
        // A second use with whatever the first use left in hand.
        use(player.getMainHandItem(), pos);
        // The golden shovel takes the beetroot to the MASHED phase.
        use(new ItemStack(Items.GOLDEN_SHOVEL), pos);
        assertEquals(BeetrootCauldronBlock.Phase.MASHED, level.getBlockState(pos).getValue(BeetrootCauldronBlock.PHASE));

        use(new ItemStack(Items.STICK), pos);
        // Stirring with a stick schedules a block tick rather than finishing at once.
        assertTrue(level.getBlockTicks().hasScheduledTick(pos, ModBlocks.BEETROOT_CAULDRON.get()));
        // The scheduled tick is run directly instead of waiting for it to come due.
        level.getBlockState(pos).tick(level, pos, level.random);
        // An empty-handed use collects the result into the player's inventory.
        level.getBlockState(pos).useWithoutItem(level, player, hit(pos));

        assertEquals(6, player.getInventory().countItem(Items.SUGAR));
        assertTrue(player.getAdvancements().getOrStartProgress(server.getAdvancements()
                .get(ResourceLocation.fromNamespaceAndPath("newwind", "story/alternative_sugar_factory"))).isDone());
    }

    @Test
    void brineFromABucketFlowsAndCrystallisesOverDripstone() {
        BlockPos tip = new BlockPos(X, 70, 12);
        // A dripstone tip pointing down; the brine is placed on top of it.
        level.setBlockAndUpdate(tip, Blocks.POINTED_DRIPSTONE.defaultBlockState().setValue(PointedDripstoneBlock.TIP_DIRECTION, Direction.DOWN));
        // Stone beside the tip gives the brine a floor to flow east onto.
        level.setBlockAndUpdate(tip.relative(Direction.EAST), Blocks.STONE.defaultBlockState());
        // Standing two blocks above the tip with pitch 90, looking straight down, so the bucket's
        // use targets the dripstone's top.
        player.moveTo(X + 0.5, 72, 12.5, 0, 90);
        useItem(new ItemStack(ModItems.BRINE_BUCKET.get()));
        BlockPos source = tip.above();
        assertTrue(level.getFluidState(source).isSourceOfType(ModFluids.SOURCE_BRINE.get()));
        for (int i = 0; i < 5; i++) StandInServer.tick();
        // A source has amount 8 and each horizontal step one block away loses one, so the
        // neighbour one step east holds 7.
        assertEquals(7, level.getFluidState(source.relative(Direction.EAST)).getAmount());

        // Up to 500 direct random ticks on the source, stopping as soon as it becomes fossil salt.
        for (int i = 0; i < 500 && !level.getBlockState(source).is(ModBlocks.FOSSIL_SALT_BLOCK.get()); i++) {
            level.getBlockState(source).randomTick(level, source, level.random);
        }
        assertTrue(level.getBlockState(source).is(ModBlocks.FOSSIL_SALT_BLOCK.get()));
        clear(source);
    }

    @Test
    void brineRules() {
        BlockPos pos = new BlockPos(X, 70, 20);
        BlockState brine = ModBlocks.BRINE_BLOCK.get().defaultBlockState();
        // an empty bucket takes a brine source up
        level.setBlockAndUpdate(pos.below(), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(pos, brine);
        // Standing just above the source and looking straight down, so the empty bucket targets
        // it.
        player.moveTo(X + 0.5, 71, 20.5, 0, 90);
        useItem(new ItemStack(Items.BUCKET));
        assertTrue(player.getMainHandItem().is(ModItems.BRINE_BUCKET.get()));
        assertTrue(level.getBlockState(pos).isAir());

        // fresh water on three sides dilutes a brine source
        level.setBlockAndUpdate(pos, brine);
        // Water on the north, south and west sides, leaving east open.
        for (Direction d : List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST)) level.setBlockAndUpdate(pos.relative(d), Blocks.WATER.defaultBlockState());
        for (int i = 0; i < 6; i++) StandInServer.tick();
        assertTrue(level.getBlockState(pos).is(Blocks.WATER));
        clear(pos);

        // lava touched by brine hardens: a source into obsidian
        BlockPos lava = new BlockPos(X, 70, 30);
        level.setBlockAndUpdate(lava, Blocks.LAVA.defaultBlockState());
        level.setBlockAndUpdate(lava.relative(Direction.EAST), brine);
        // Checked right after placing the brine, with no tick, so the hardening follows from the
        // placement's neighbour update.
        assertTrue(level.getBlockState(lava).is(Blocks.OBSIDIAN));

        // infinite_brine: flowing brine between two sources turns into a source only when enabled
        BlockPos mid = new BlockPos(X, 70, 40);
        // Flowing brine at amount 7, not falling.
        BlockState flowing = ModFluids.FLOWING_BRINE.get().getFlowing(7, false).createLegacyBlock();
        // Stone under all three cells, so the middle one sits on solid ground.
        for (int dx = -1; dx <= 1; dx++) level.setBlockAndUpdate(mid.offset(dx, -1, 0), Blocks.STONE.defaultBlockState());
        // The same setup runs with the option off, then on; the assert expects a source only in
        // the second round.
        for (boolean infinite : new boolean[] {false, true}) {
            NewWindConfig.INFINITE_BRINE.set(infinite);
            // Removed first so each round starts from a fresh flowing block instead of whatever
            // the previous round left.
            level.removeBlock(mid, false);
            level.setBlockAndUpdate(mid, flowing);
            level.setBlockAndUpdate(mid.relative(Direction.WEST), brine);
            level.setBlockAndUpdate(mid.relative(Direction.EAST), brine);
            for (int i = 0; i < 6; i++) StandInServer.tick();
            assertEquals(infinite, level.getFluidState(mid).isSource());
        }
        // Set back to off after the loop so later tests see the option disabled.
        NewWindConfig.INFINITE_BRINE.set(false);
        clear(mid);
    }

    @Test
    void saltPowderPlacesSaltDustAndSaltsFood() {
        BlockPos stone = new BlockPos(X, 70, 50);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        ItemStack salt = new ItemStack(ModItems.SALT_POWDER.get(), 2);
        player.setItemInHand(MAIN, salt);
        // A use on the stone's top face places salt dust in the block above.
        salt.useOn(new UseOnContext(player, MAIN, hit(stone)));
        assertTrue(level.getBlockState(stone.above()).is(ModBlocks.SALT_DUST.get()));
        // One of the two powders is used, so the stack left for crafting holds 1.
        assertEquals(1, salt.getCount());

        // A 2 by 1 grid, the remaining salt beside a bread.
        CraftingInput grid = CraftingInput.of(2, 1, List.of(salt, new ItemStack(Items.BREAD)));
        ItemStack salted = level.getRecipeManager().getRecipeFor(RecipeType.CRAFTING, grid, level).orElseThrow()
                .value().assemble(grid, level.registryAccess());
        // Plain bread gives 5 nutrition, so 6 shows the salt's one extra point.
        assertEquals(6, salted.get(DataComponents.FOOD).nutrition());
        assertTrue(salted.has(ModDataComponents.IS_SALTED.get()));
    }

    @Test
    void saltRules() {
        // the rain washes salt dust away under the open sky only
        BlockPos stone = new BlockPos(X, 70, 54);
        level.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        ItemStack salt = new ItemStack(ModItems.SALT_POWDER.get());
        // This context constructor takes the level and the stack directly rather than reading them
        // from the player's hand.
        salt.useOn(new UseOnContext(level, player, MAIN, salt, hit(stone)));
        BlockPos dust = stone.above();
        level.setWeather(true, false);
        // Stone two blocks above the dust roofs it from the sky while it rains.
        level.setBlockAndUpdate(dust.above(2), Blocks.STONE.defaultBlockState());
        level.getBlockState(dust).randomTick(level, dust, level.random);
        assertTrue(level.getBlockState(dust).is(ModBlocks.SALT_DUST.get()));
        level.removeBlock(dust.above(2), false);
        // With the roof gone, one random tick in the rain washes the dust away.
        level.getBlockState(dust).randomTick(level, dust, level.random);
        // Rain is switched off before the assert, so a failing assert does not leave it raining
        // for other tests.
        level.setWeather(false, false);
        assertTrue(level.getBlockState(dust).isAir());
    }
}
