/*
 * Loads world generation as the server does and checks what it builds: silver ore in the right
 * biomes, a fishing catch with a FURY_OF_NEPTUNE rod, a structure-aware geode and a brine geyser.
 * Each test gets its level from level(), looks data entries up by id where it needs them, and
 * works in its own columns east of X, so one test's blocks stay apart from another's. Blocks are
 * written with flag 2. Features are called straight through place with a config, the level, a
 * random and an origin.
 */
package com.example.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModEnchantments;
import com.example.newwind.registry.ModFeatures;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.configurations.GeodeConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;

import org.junit.jupiter.api.Test;

/** Job 28: the data-pack world generation as the server loads it, and the Fury of Neptune enchantment data. */
class WorldGenTest {
    /**
     * Base x of every test's work area. Offsets of 100 and more keep the areas apart: the fishing
     * test uses X + 100 to X + 110, the geode test X + 200 and X + 232, and the geyser tests X +
     * 300 to X + 500.
     */
    private static final int X = 9000;

    /**
     * Boots a dedicated server with an empty path and returns its overworld. Every test starts
     * here.
     */
    private static ServerLevel level() {
        return StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
    }

    /**
     * Looks an entry up by namespaced id in the level's registry for the given key. A missing
     * registry throws, and an unknown id gives null from vanilla's Registry.get.
     */
    private static <T> T get(ServerLevel level, net.minecraft.resources.ResourceKey<Registry<T>> key, String id) {
        return level.registryAccess().registryOrThrow(key).get(ResourceLocation.parse(id));
    }

    @Test
    void silverOreIsInItsBiomesAndPlacesOreIntoStone() {
        ServerLevel level = level();
        PlacedFeature ore = get(level, Registries.PLACED_FEATURE, "newwind:silver_ore");
        PlacedFeature mountainOre = get(level, Registries.PLACED_FEATURE, "newwind:silver_ore_mountain");
        Biome plains = get(level, Registries.BIOME, "minecraft:plains");
        Biome meadow = get(level, Registries.BIOME, "minecraft:meadow");
        // Plains carries the ordinary silver ore but not the mountain variant, while meadow
        // carries the mountain variant.
        assertTrue(plains.getGenerationSettings().hasFeature(ore));
        assertFalse(plains.getGenerationSettings().hasFeature(mountainOre));
        assertTrue(meadow.getGenerationSettings().hasFeature(mountainOre));

        // Fills one chunk column, 16 x 16 wide and 97 tall (y -64 to 32), with 24,832 stone blocks
        // so the ore has stone to replace. Flag 2 only sends the change to clients and skips
        // neighbour updates.
        for (int x = 0; x < 16; x++) for (int z = 0; z < 16; z++) for (int y = -64; y <= 32; y++)
            level.setBlock(new BlockPos(X + x, y, z), Blocks.STONE.defaultBlockState(), 2);
        // The random is unseeded, so where the ore lands varies between runs. For that reason the
        // scan below covers the whole filled volume rather than one spot.
        assertTrue(ore.place(level, RandomSource.create(), new BlockPos(X, 0, 0)));
        List<BlockPos> silver = new ArrayList<>();
        // betweenClosed hands out one mutable position that it keeps moving, so each hit is copied
        // with immutable() before it is stored.
        BlockPos.betweenClosed(X, -64, 0, X + 15, 32, 15).forEach(p -> {
            if (level.getBlockState(p).is(ModBlocks.SILVER_ORE.get())) silver.add(p.immutable());
        });
        assertFalse(silver.isEmpty());
    }

    @Test
    void fishingCatchWithAFuryOfNeptuneRodRuns() {
        ServerLevel level = level();
        ServerPlayer player = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "angler"));
        player.setPos(X + 100, 64, 4);
        ItemStack rod = new ItemStack(Items.FISHING_ROD);
        // Enchantments are data entries, so Fury of Neptune is looked up through the level's
        // registry. It is set at level 3 on a mutable copy of the empty set, which is then made
        // immutable and put on the rod.
        ItemEnchantments.Mutable fury = new ItemEnchantments.Mutable(ItemEnchantments.EMPTY);
        fury.set(level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(ModEnchantments.FURY_OF_NEPTUNE), 3);
        EnchantmentHelper.setEnchantments(rod, fury.toImmutable());
        player.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, rod);
        // The two zeros are the hook's luck and lure speed.
        FishingHook hook = new FishingHook(player, level, 0, 0);
        // The hook sits 10 blocks east of the player at y 62. It is marked open-water by hand
        // because no water is built here.
        hook.setPos(X + 110, 62, 4);
        hook.setOpenWaterFishing(true);

        boolean reeled = false;
        // Up to 200 catches of one cod, each in a new mutable list, are posted until a listener
        // cancels one. Only that cancel ends the loop early.
        for (int i = 0; i < 200 && !reeled; i++) {
            reeled = NeoForge.EVENT_BUS.post(new ItemFishedEvent(new ArrayList<>(List.of(new ItemStack(Items.COD))), 1, hook, player)).isCanceled();
        }
        assertTrue(reeled);
        // After the cancel, a mob must stand within the hook's box grown by 2 blocks on each side.
        assertFalse(level.getEntitiesOfClass(Mob.class, hook.getBoundingBox().inflate(2), m -> true).isEmpty());
    }

    @Test
    void featuresRefuseWhereTheirCodeSays() {
        ServerLevel level = level();
        RandomSource random = RandomSource.create();
        GeodeConfiguration geode = new GeodeConfiguration(Blocks.CALCITE, Blocks.AIR, 3);
        BlockPos hut = new BlockPos(X + 200, 0, 8);
        Structure swampHut = level.registryAccess().registryOrThrow(Registries.STRUCTURE).get(BuiltinStructures.SWAMP_HUT);
        // A swamp hut start is stored in the chunk that holds hut. Its box spans x X+200 to X+210,
        // y 0 to 10 and z 0 to 10, so hut lies inside it and the geode is expected to refuse
        // there.
        level.getChunk(hut).setStartForStructure(swampHut, new StructureStart(swampHut, new ChunkPos(hut), new BoundingBox(X + 200, 0, 0, X + 210, 10, 10)));
        assertFalse(ModFeatures.STRUCTURE_AWARE_GEODE.get().place(geode, level, random, hut));
        // 32 blocks east, at x X+232 (chunk 577 against 575), lies outside that box, so the same
        // geode places.
        assertTrue(ModFeatures.STRUCTURE_AWARE_GEODE.get().place(geode, level, random, hut.offset(32, 0, 0)));

        BlockPos low = new BlockPos(X + 300, 0, 8); // nothing built: the ground is at the bottom of the world
        assertFalse(ModFeatures.BRINE_GEYSER.get().place(NoneFeatureConfiguration.INSTANCE, level, random, low));
        BlockPos high = new BlockPos(X + 400, 0, 8);
        // A 25 x 25 stone slab from y 30 to 40 around high gives ground well above the world
        // floor, with its top layer at y 40.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) for (int y = 30; y <= 40; y++)
            level.setBlock(high.offset(x, y, z), Blocks.STONE.defaultBlockState(), 2);
        assertTrue(ModFeatures.BRINE_GEYSER.get().place(NoneFeatureConfiguration.INSTANCE, level, random, high));
        // The brine is expected in that top layer, at y 40 straight above high.
        assertTrue(level.getBlockState(high.above(40)).is(ModBlocks.BRINE_BLOCK.get()));
    }

    @Test
    void brineGeyserBreachedDueNorthKeepsItsNorthWestRim() {
        ServerLevel level = level();
        BlockPos origin = new BlockPos(X + 500, 0, 8);
        // A 17 x 17 stone slab from y 30 to 40, with its top layer at y 40 like the slab in the
        // previous test.
        for (int x = -8; x <= 8; x++) for (int z = -8; z <= 8; z++) for (int y = 30; y <= 40; y++)
            level.setBlock(origin.offset(x, y, z), Blocks.STONE.defaultBlockState(), 2);
        // a two-block drop due north only (angle 3π/2), and a gap in the ground at the north-west rim
        for (int x = -1; x <= 1; x++) for (int z = -6; z <= -4; z++) for (int y = 39; y <= 40; y++)
            level.setBlock(origin.offset(x, y, z), Blocks.AIR.defaultBlockState(), 2);
        // This cell of the top layer is opened to air. The assertion needs the geyser to fill it
        // with calcite or diorite, even though its breach faces north.
        BlockPos rim = origin.offset(-2, 40, -2);
        level.setBlock(rim, Blocks.AIR.defaultBlockState(), 2);
        // seed 2: a radius-2 pool, breached toward the drop
        assertTrue(ModFeatures.BRINE_GEYSER.get().place(NoneFeatureConfiguration.INSTANCE, level, RandomSource.create(2), origin));
        // The rim is read first. Then the area 8 blocks each way, y 10 to 42 (9,537 blocks), is
        // set back to air, so it is cleared whether or not the assertion passes.
        BlockState built = level.getBlockState(rim);
        BlockPos.betweenClosed(origin.offset(-8, 10, -8), origin.offset(8, 42, 8)).forEach(p -> level.setBlock(p, Blocks.AIR.defaultBlockState(), 2));
        // The message carries the state that was found, to show what was built instead.
        assertTrue(built.is(Blocks.CALCITE) || built.is(Blocks.DIORITE), "rim: " + built);
    }
}
