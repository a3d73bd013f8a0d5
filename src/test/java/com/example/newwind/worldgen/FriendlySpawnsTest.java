/*
 * Checks that plains' creature spawns follow two NewWindConfig flags, and that an underground
 * stray's placement check is forced to succeed in the dark but left at its default in block light.
 * The first test reads cow and sheep weights through weights, and before each later read it
 * changes a flag and reruns RegistryDataLoader.applyBiomeModifiers; at the end it sets the flags
 * back. The second test posts a stray check through check at a dark spot and at a lit spot.
 * NewWindConfigCache.biomeIcyThreshold is static shared state, so the second test restores it in
 * finally.
 */
package com.example.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.newwind.config.NewWindConfig;
import com.example.newwind.config.NewWindConfigCache;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

import org.junit.jupiter.api.Test;

/** Job 26: the shipped gated biome modifiers swap vanilla's farm-animal spawns for newwind's; strays and husks underground. */
class FriendlySpawnsTest {

    @Test
    void plainsHoldsTheGatedSpawnsInsteadOfVanillas() {
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        // With the flags at their defaults, plains holds exactly one cow entry, of weight 10.
        assertEquals(List.of(10), weights(EntityType.COW));   // primary: groups of 4
        assertEquals(List.of(4), weights(EntityType.SHEEP));  // secondary

        // A flag change reaches the spawn lists only once applyBiomeModifiers runs again. List
        // equality is ordered, so vanilla's weight-8 entry must come before the gated weight-10
        // one.
        NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(true);
        RegistryDataLoader.applyBiomeModifiers();
        assertEquals(List.of(8, 10), weights(EntityType.COW));
        // Switching the modified flag off drops the weight-10 entry and keeps vanilla's 8, which
        // is how the two entries are told apart.
        NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(false);
        RegistryDataLoader.applyBiomeModifiers();
        assertEquals(List.of(8), weights(EntityType.COW));

        // Both flags go back to their defaults and are reapplied with no assertion, so later reads
        // of plains see the default lists.
        NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(false);
        NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(true);
        RegistryDataLoader.applyBiomeModifiers();
    }

    @Test
    void undergroundStrayMayNotSpawnInBlockLight() {
        ServerLevel level = StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER).overworld();
        // The old threshold is kept here and written back in finally, even when an assertion
        // fails.
        float icy = NewWindConfigCache.biomeIcyThreshold;
        NewWindConfigCache.biomeIcyThreshold = 1.0F; // the stand-in's plains (0.8) counts as icy
        try {
            // The spots are 40 blocks apart. The lantern, 4 blocks from lit, gives it 15 - 4 = 11
            // block light. dark is 44 blocks from the lantern, beyond light's 15-block reach.
            BlockPos dark = new BlockPos(-30_000, 10, 0), lit = dark.offset(40, 0, 0);
            // Both spots get the same roof, so block light is the only difference between them.
            for (BlockPos p : List.of(dark, lit)) level.setBlockAndUpdate(p.above(3), Blocks.STONE.defaultBlockState()); // a cave roof
            level.setBlockAndUpdate(lit.offset(4, 0, 0), Blocks.JACK_O_LANTERN.defaultBlockState()); // block light 11
            // At the dark spot a listener forces SUCCEED. At the lit spot the result stays DEFAULT
            // rather than FAIL, which leaves the outcome to the normal placement rules.
            assertEquals(MobSpawnEvent.SpawnPlacementCheck.Result.SUCCEED, check(level, dark));
            assertEquals(MobSpawnEvent.SpawnPlacementCheck.Result.DEFAULT, check(level, lit));
        } finally {
            NewWindConfigCache.biomeIcyThreshold = icy;
        }
    }

    /**
     * Posts a new natural-spawn placement check for a stray at pos, passing the level's own
     * random, and returns the result once the bus has run its listeners.
     */
    private static MobSpawnEvent.SpawnPlacementCheck.Result check(ServerLevel level, BlockPos pos) {
        return NeoForge.EVENT_BUS.post(new MobSpawnEvent.SpawnPlacementCheck(EntityType.STRAY, level, MobSpawnType.NATURAL, pos, level.getRandom(), false)).getResult();
    }

    /**
     * Finds plains by its vanilla id and keeps its CREATURE spawners of the given type in list
     * order, mapped to their weights. A type with no entry gives an empty list.
     */
    private static List<Integer> weights(EntityType<?> type) {
        Biome plains = BuiltInRegistries.<Biome>getOrCreate(Registries.BIOME).get(ResourceLocation.withDefaultNamespace("plains"));
        return plains.getMobSettings().getMobs(MobCategory.CREATURE).stream()
                .filter(s -> s.type == type).map(s -> s.weight).toList();
    }
}
