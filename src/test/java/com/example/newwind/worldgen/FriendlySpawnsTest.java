package com.example.newwind.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.newwind.config.NewWindConfig;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 26: the shipped gated biome modifiers swap vanilla's farm-animal spawns for newwind's at server start. */
class FriendlySpawnsTest {

    @Test
    void plainsHoldsTheGatedSpawnsInsteadOfVanillas() {
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);
        assertEquals(List.of(10), weights(EntityType.COW));   // primary: groups of 4
        assertEquals(List.of(4), weights(EntityType.SHEEP));  // secondary

        NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(true);
        RegistryDataLoader.applyBiomeModifiers();
        assertEquals(List.of(8, 10), weights(EntityType.COW));
        NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(false);
        RegistryDataLoader.applyBiomeModifiers();
        assertEquals(List.of(8), weights(EntityType.COW));

        NewWindConfig.FRIENDLY_SPAWN_VANILLA_ENABLED.set(false);
        NewWindConfig.FRIENDLY_SPAWN_MODIFIED_ENABLED.set(true);
        RegistryDataLoader.applyBiomeModifiers();
    }

    private static List<Integer> weights(EntityType<?> type) {
        Biome plains = BuiltInRegistries.<Biome>getOrCreate(Registries.BIOME).get(ResourceLocation.withDefaultNamespace("plains"));
        return plains.getMobSettings().getMobs(MobCategory.CREATURE).stream()
                .filter(s -> s.type == type).map(s -> s.weight).toList();
    }
}
