/*
 * Boots a dedicated server once and checks what mod loading left behind. It checks the classes
 * behind two registered ids and that the server config file was written. It also checks three
 * common-setup results: the flower seeds' compost chance, the brine cauldron's glass bottle
 * interaction, and a brewing mix.
 */
package com.example.newwind;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.newwind.block.AlchemyCauldronBlock;
import com.example.newwind.item.BrineBottleItem;
import com.example.newwind.registry.ModCauldronInteractions;
import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModPotions;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.ComposterBlock;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 1: the loader constructs NewWind, registers everything and runs common setup. */
class ModStartTest {

    @Test
    void bootRegistersEntriesAndRunsCommonSetup() {
        // Booting runs mod construction, registration and common setup before any of the checks
        // below.
        StandInServer.boot(Path.of(""), Dist.DEDICATED_SERVER);

        assertInstanceOf(AlchemyCauldronBlock.class, BuiltInRegistries.BLOCK.get(id("alchemy_cauldron")));
        assertInstanceOf(BrineBottleItem.class, BuiltInRegistries.ITEM.get(id("brine_bottle")));
        // The path is relative, so it resolves against the working directory the tests run in.
        assertTrue(Files.exists(Path.of("config/newwind/newwind-server.toml")));

        // Common setup must register flower seeds as compostable with a chance of 0.3.
        assertEquals(0.3F, ComposterBlock.COMPOSTABLES.getFloat(ModItems.FLOWER_SEEDS.get()));
        assertTrue(ModCauldronInteractions.BRINE.map().containsKey(Items.GLASS_BOTTLE));

        ItemStack poison = PotionContents.createItemStack(Items.POTION, Potions.POISON);
        // A glistering melon slice mixed into a poison potion must brew the mod's poison
        // resistance potion.
        ItemStack brewed = StandInServer.potionBrewing().mix(new ItemStack(Items.GLISTERING_MELON_SLICE), poison);
        assertTrue(brewed.get(net.minecraft.core.component.DataComponents.POTION_CONTENTS).is(ModPotions.POISON_RESISTANCE_POTION));
    }

    private static ResourceLocation id(String path) {
        // Builds an id in the mod's namespace, for registry lookups.
        return ResourceLocation.fromNamespaceAndPath(NewWind.MODID, path);
    }
}
