/*
 * Boots the client side and checks which creative tabs list the mod's items: the NewWind tab, the
 * ingredients tab and the combat tab. It then goes through every NewWind entry in the NewWind tab
 * to check that its displayed name is translated text rather than a raw translation key.
 */
package com.example.newwind.registry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

/** Job 29: the NewWind tab and the vanilla tabs hold the mod's entries, each named in English. */
class ModCreativeTabsClientTest {

    @Test
    void tabsHoldTheModsEntries() {
        // The client distribution is needed so the creative tabs are built with their contents.
        StandInServer.boot(Path.of(""), Dist.CLIENT);

        CreativeModeTab tab = ModCreativeTabs.NEWWIND_TAB.get();
        assertTrue(tab.contains(new ItemStack(ModItems.SILVER_INGOT.get())));
        // The splash potion is compared with its wither potion contents, not just the item.
        assertTrue(tab.contains(PotionContents.createItemStack(Items.SPLASH_POTION, ModPotions.WITHER_POTION)));
        assertTrue(tab.getDisplayItems().stream().anyMatch(s -> s.is(Items.ENCHANTED_BOOK))); // Fury of Neptune
        CreativeModeTab ingredients = BuiltInRegistries.CREATIVE_MODE_TAB.getOrThrow(CreativeModeTabs.INGREDIENTS);
        assertTrue(ingredients.contains(new ItemStack(ModItems.STAR_BASE.get())));
        // The silver sword belongs to combat, not ingredients; both sides of that are checked.
        assertFalse(ingredients.contains(new ItemStack(ModItems.SILVER_SWORD.get())));
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.getOrThrow(CreativeModeTabs.COMBAT)
                .contains(new ItemStack(ModItems.SILVER_SWORD.get())));

        assertTrue(tab.getDisplayName().getString().equals("NewWind"));
        for (ItemStack stack : tab.getDisplayItems()) {
            // Vanilla entries in the tab are skipped; only items in the newwind namespace must
            // have a name.
            if (!BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace().equals("newwind")) continue;
            String name = stack.getHoverName().getString();
            // An untranslated name shows as its translation key, which starts with item. or
            // block., and the failure message gives that name.
            assertFalse(name.startsWith("item.") || name.startsWith("block."), name);
        }
    }
}
