/*
 * Registers one creative-mode tab under the newwind namespace and fills it with the mod's items,
 * blocks, spawn egg, potion variants and an enchanted book. The register must be attached to the
 * mod event bus for the holder to resolve. The title, icon and display lambdas only run later,
 * when the game builds the tab, so every ModItems, ModPotions and enchantment holder they call
 * must be registered by then. The order of the accept calls is the order in which entries appear
 * in the tab.
 */
package com.example.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    /**
     * Deferred register for tabs in the newwind namespace; the tab below is created only when this
     * register fires its registration event.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "newwind");

    /**
     * Holder for the tab with id newwind:newwind_tab. Its title resolves through the
     * itemGroup.newwind language key, and its icon is a default stack of the dead man's eye item,
     * fetched lazily so the item need not exist when this class loads.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> NEWWIND_TAB =
            CREATIVE_MODE_TABS.register("newwind_tab", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.newwind"))
                    .icon(() -> ModItems.DEAD_MANS_EYE_ITEM.get().getDefaultInstance())
                    .displayItems((parameters, output) -> {
                        // Items
                        output.accept(ModItems.RAW_SILVER.get());
                        // Each entry is one default stack of the item. The vanilla display builder
                        // rejects the same stack being accepted twice, so a new item should be
                        // added once, in the group where it should appear.
                        output.accept(ModItems.SILVER_INGOT.get());
                        output.accept(ModItems.SILVER_NUGGET.get());
                        output.accept(ModItems.STAR_FRAGMENT_TOP.get());
                        output.accept(ModItems.STAR_FRAGMENT_BOTTOM.get());
                        output.accept(ModItems.STAR_FRAGMENT_LEFT.get());
                        output.accept(ModItems.STAR_FRAGMENT_RIGHT.get());
                        output.accept(ModItems.STAR_BASE.get());
                        output.accept(ModItems.SALT_POWDER.get());
                        output.accept(ModItems.SILVER_SWORD.get());
                        output.accept(ModItems.SILVER_AXE.get());
                        output.accept(ModItems.FALLEN_STAR_AXE.get());
                        output.accept(ModItems.BRINE_BUCKET.get());
                        output.accept(ModItems.BRINE_BOTTLE.get());
                        output.accept(ModItems.ALCHEMISTS_NOTEBOOK.get());
                        output.accept(ModItems.ALCHEMY_NOTES.get());
                        output.accept(ModItems.SILVER_ARROW.get());

                        // Blocks (BlockItems)
                        output.accept(ModItems.SILVER_ORE_ITEM.get());
                        output.accept(ModItems.DEEPSLATE_SILVER_ORE_ITEM.get());
                        output.accept(ModItems.SILVER_BLOCK_ITEM.get());
                        output.accept(ModItems.AROMATIC_CANDLE_ITEM.get());
                        output.accept(ModItems.CORRUPTED_ELYTRA.get());
                        output.accept(ModItems.RAW_SILVER_BLOCK_ITEM.get());
                        output.accept(ModItems.FOSSIL_SALT_BLOCK_ITEM.get());
                        output.accept(ModItems.RED_SALT_BLOCK_ITEM.get());
                        output.accept(ModItems.SALT_LAMP_ITEM.get());
                        output.accept(ModItems.DORMANT_INCUBATOR_ITEM.get());
                        output.accept(ModItems.ACTIVE_INCUBATOR_ITEM.get());
                        output.accept(ModItems.INFECTION_VINE_ITEM.get());
                        output.accept(ModItems.INFECTION_BLOCK_ITEM.get());
                        output.accept(ModItems.INFECTION_SPORES_ITEM.get());
                        output.accept(ModItems.INFECTION_HANGING_VINE_ITEM.get());
                        output.accept(ModItems.INFECTION_BRAMBLE_SPROUT_ITEM.get());
                        output.accept(ModItems.INFECTION_BRAMBLE_ITEM.get());
                        output.accept(ModItems.INFECTION_GRASS_ITEM.get());
                        output.accept(ModItems.SHORT_INFECTION_GRASS_ITEM.get());
                        output.accept(ModItems.DEAD_MANS_EYE_ITEM.get());
                        output.accept(ModItems.INFECTION_BRAMBLE_FLOWER_ITEM.get());
                        output.accept(ModItems.FLOWER_SEEDS.get());

                        // Utility
                        output.accept(ModItems.ILLUSIONER_SPAWN_EGG.get());

                        // Potions
                        output.accept(PotionContents.createItemStack(Items.POTION, ModPotions.DEAD_MANS_POISON_POTION));
                        // Every potion is listed in three containers, drinkable, splash and
                        // lingering, in that order, so four potions give twelve stacks; a new
                        // potion needs all three lines to match.
                        output.accept(PotionContents.createItemStack(Items.SPLASH_POTION, ModPotions.DEAD_MANS_POISON_POTION));
                        output.accept(PotionContents.createItemStack(Items.LINGERING_POTION, ModPotions.DEAD_MANS_POISON_POTION));
                        output.accept(PotionContents.createItemStack(Items.POTION, ModPotions.POISON_RESISTANCE_POTION));
                        output.accept(PotionContents.createItemStack(Items.SPLASH_POTION, ModPotions.POISON_RESISTANCE_POTION));
                        output.accept(PotionContents.createItemStack(Items.LINGERING_POTION, ModPotions.POISON_RESISTANCE_POTION));
                        output.accept(PotionContents.createItemStack(Items.POTION, ModPotions.WITHER_POTION));
                        output.accept(PotionContents.createItemStack(Items.SPLASH_POTION, ModPotions.WITHER_POTION));
                        output.accept(PotionContents.createItemStack(Items.LINGERING_POTION, ModPotions.WITHER_POTION));
                        output.accept(PotionContents.createItemStack(Items.POTION, ModPotions.SCENT_OF_ETERNAL_PEACE));
                        output.accept(PotionContents.createItemStack(Items.SPLASH_POTION, ModPotions.SCENT_OF_ETERNAL_PEACE));
                        output.accept(PotionContents.createItemStack(Items.LINGERING_POTION, ModPotions.SCENT_OF_ETERNAL_PEACE));

                        // Enchanted Books
                        parameters.holders().lookup(Registries.ENCHANTMENT).ifPresent(enchants -> {
                            // Enchantments come from registry data rather than code, so the book
                            // is built from the lookup the tab is given. If that registry or the
                            // fury_of_neptune key is absent, the Optional is empty and no book is
                            // added, rather than the build failing.
                            enchants.get(ModEnchantments.FURY_OF_NEPTUNE).ifPresent(furyHolder -> {
                                // The book carries the enchantment at its maximum level as read
                                // from the enchantment's own definition, so a data change to that
                                // level changes the book.
                                output.accept(EnchantedBookItem.createForEnchantment(new EnchantmentInstance(furyHolder, furyHolder.value().getMaxLevel())));
                            });
                        });
                    })
                    .build());
}
