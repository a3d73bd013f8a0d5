/*
 * Adds this mod's items and blocks to vanilla creative tabs while each tab's contents are built.
 * Each event names one tab, the else-if chain matches at most one key, and that tab's entries are
 * passed to accept in the order written.
 */
package com.example.newwind.event;

import com.example.newwind.registry.ModBlocks;
import com.example.newwind.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class ModCreativeTabsEventHandler {

    @SubscribeEvent
    public static void buildTabContents(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared with ==, so each branch matches only the exact key constant. Tabs
        // not listed here get nothing from this handler.
        if (event.getTabKey() == CreativeModeTabs.INGREDIENTS) {
            event.accept(ModItems.RAW_SILVER.get());
            event.accept(ModItems.SILVER_INGOT.get());
            event.accept(ModItems.SILVER_NUGGET.get());
            event.accept(ModItems.STAR_FRAGMENT_TOP.get());
            event.accept(ModItems.STAR_FRAGMENT_BOTTOM.get());
            event.accept(ModItems.STAR_FRAGMENT_LEFT.get());
            event.accept(ModItems.STAR_FRAGMENT_RIGHT.get());
            event.accept(ModItems.STAR_BASE.get());
            event.accept(ModItems.ALCHEMISTS_NOTEBOOK.get());
            event.accept(ModItems.ALCHEMY_NOTES.get());
        } else if (event.getTabKey() == CreativeModeTabs.COMBAT) {
            // The two axes are listed here and again under tools and utilities, so they appear in
            // both tabs.
            event.accept(ModItems.SILVER_SWORD.get());
            event.accept(ModItems.SILVER_AXE.get());
            event.accept(ModItems.FALLEN_STAR_AXE.get());
            event.accept(ModItems.SILVER_ARROW.get());
        } else if (event.getTabKey() == CreativeModeTabs.NATURAL_BLOCKS) {
            // Ore blocks are passed as blocks, while the infection and eye entries go through
            // their item forms; accept takes either kind.
            event.accept(ModBlocks.SILVER_ORE.get());
            event.accept(ModBlocks.DEEPSLATE_SILVER_ORE.get());
            event.accept(ModItems.INFECTION_VINE_ITEM.get());
            event.accept(ModItems.INFECTION_BLOCK_ITEM.get());
            event.accept(ModItems.DEAD_MANS_EYE_ITEM.get());
        } else if (event.getTabKey() == CreativeModeTabs.BUILDING_BLOCKS) {
            event.accept(ModBlocks.SILVER_BLOCK.get());
        } else if (event.getTabKey() == CreativeModeTabs.FUNCTIONAL_BLOCKS) {
            event.accept(ModBlocks.AROMATIC_CANDLE.get());
            event.accept(ModItems.DORMANT_INCUBATOR_ITEM.get());
            event.accept(ModItems.ACTIVE_INCUBATOR_ITEM.get());
        } else if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            event.accept(ModItems.CORRUPTED_ELYTRA.get());
            event.accept(ModItems.SILVER_AXE.get());
            event.accept(ModItems.FALLEN_STAR_AXE.get());
            // The notebook and notes repeat from the ingredients branch, so they show in both
            // tabs.
            event.accept(ModItems.ALCHEMISTS_NOTEBOOK.get());
            event.accept(ModItems.ALCHEMY_NOTES.get());
        } else if (event.getTabKey() == CreativeModeTabs.SPAWN_EGGS) {
            event.accept(ModItems.ILLUSIONER_SPAWN_EGG.get());
        }
    }
}
