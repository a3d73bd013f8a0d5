/*
 * Generates item tag data for the newwind mod during data generation, placing its silver
 * materials, weapons, arrow, candle, flower and bottle into common and vanilla tags. The public
 * TagKey constants are created once at class load, so other code can share the same keys. addTags
 * then fills each tag through the builder that tag() returns. Per-material tags list the items
 * themselves, and the broad common tags include those per-material tags by reference instead of
 * repeating the items.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModItems;
import com.example.newwind.registry.ModTags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModItemTagsProvider extends ItemTagsProvider {
    // Common Items Tags
    public static final TagKey<Item> C_INGOTS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ingots"));
    public static final TagKey<Item> C_NUGGETS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets"));
    public static final TagKey<Item> C_RAW_MATERIALS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "raw_materials"));
    public static final TagKey<Item> C_ORES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores"));
    public static final TagKey<Item> C_MELEE_WEAPONS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "melee_weapons"));
    public static final TagKey<Item> C_SWORDS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "swords"));
    public static final TagKey<Item> C_BOTTLES = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "bottles"));
    public static final TagKey<Item> C_DRINKS = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "drinks"));

    // Silver Specific Tags
    public static final TagKey<Item> C_INGOTS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ingots/silver"));
    /**
     * The ingot, nugget and raw keys each have a forge twin, so the same item is listed under both
     * namespaces; the ore key exists only under c.
     */
    public static final TagKey<Item> FORGE_INGOTS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("forge", "ingots/silver"));

    public static final TagKey<Item> C_NUGGETS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "nuggets/silver"));
    public static final TagKey<Item> FORGE_NUGGETS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("forge", "nuggets/silver"));

    public static final TagKey<Item> C_RAW_MATERIALS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "raw_materials/silver"));
    public static final TagKey<Item> FORGE_RAW_MATERIALS_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("forge", "raw_materials/silver"));

    public static final TagKey<Item> C_ORES_SILVER = ItemTags.create(ResourceLocation.fromNamespaceAndPath("c", "ores/silver"));

    // Vanilla Equivalent Tags for specific items
    public static final TagKey<Item> MINECRAFT_TOOLS_GOLDEN = ItemTags.create(ResourceLocation.fromNamespaceAndPath("minecraft", "tools/golden"));

    public ModItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                               CompletableFuture<TagsProvider.TagLookup<Block>> blockTagsProvider,
                               ExistingFileHelper existingFileHelper) {
        // The block tag lookup is passed up to the parent, but addTags lists every item directly
        // instead of copying block tags.
        super(output, lookupProvider, blockTagsProvider, "newwind", existingFileHelper);
    }

    /**
     * Calling tag() again for a key already used returns the same builder, so later entries are
     * appended rather than replacing earlier ones.
     */
    @Override
    protected void addTags(HolderLookup.Provider lookupProvider) {
        // --- Common / NeoForge ---
        // SILVER INGOT Tags
        tag(C_INGOTS_SILVER)
                .add(ModItems.SILVER_INGOT.get());
        tag(FORGE_INGOTS_SILVER)
                .add(ModItems.SILVER_INGOT.get());
        // addTag nests by reference, so c:ingots resolves to whatever c:ingots/silver holds and a
        // new silver ingot needs only the line above; the forge twin is not nested under any
        // parent.
        tag(C_INGOTS)
                .addTag(C_INGOTS_SILVER);

        // SILVER NUGGET Tags
        tag(C_NUGGETS_SILVER)
                .add(ModItems.SILVER_NUGGET.get());
        tag(FORGE_NUGGETS_SILVER)
                .add(ModItems.SILVER_NUGGET.get());
        tag(C_NUGGETS)
                .addTag(C_NUGGETS_SILVER);

        // SILVER RAW Tags (Silver Rock)
        tag(C_RAW_MATERIALS_SILVER)
                .add(ModItems.RAW_SILVER.get());
        tag(FORGE_RAW_MATERIALS_SILVER)
                .add(ModItems.RAW_SILVER.get());
        tag(C_RAW_MATERIALS)
                .addTag(C_RAW_MATERIALS_SILVER);

        // SILVER ORE Tags
        tag(C_ORES_SILVER)
                .add(ModItems.SILVER_ORE_ITEM.get())
                .add(ModItems.DEEPSLATE_SILVER_ORE_ITEM.get());
        tag(C_ORES)
                .addTag(C_ORES_SILVER);

        // --- Anti-Undead Weapons ---
        tag(ModTags.Items.C_ANTI_UNDEAD_WEAPONS)
                .add(ModItems.SILVER_SWORD.get())
                .add(ModItems.SILVER_AXE.get())
                .add(ModItems.FALLEN_STAR_AXE.get())
                .add(Items.MACE);

        // MELEE_WEAPONS Tags
        tag(ItemTags.SWORDS)
                .add(ModItems.SILVER_SWORD.get());
        tag(ItemTags.AXES)
                .add(ModItems.SILVER_AXE.get())
                .add(ModItems.FALLEN_STAR_AXE.get());
        tag(C_SWORDS)
                .add(ModItems.SILVER_SWORD.get());
        tag(C_MELEE_WEAPONS)
                .add(ModItems.SILVER_SWORD.get())
                .add(ModItems.SILVER_AXE.get())
                .add(ModItems.FALLEN_STAR_AXE.get());

        tag(MINECRAFT_TOOLS_GOLDEN)
                .add(Items.GOLDEN_SWORD, Items.GOLDEN_PICKAXE, Items.GOLDEN_AXE,
                        Items.GOLDEN_SHOVEL, Items.GOLDEN_HOE);

        tag(ItemTags.ARROWS)
                .add(ModItems.SILVER_ARROW.get());

        tag(ItemTags.CANDLES)
                .add(ModItems.AROMATIC_CANDLE_ITEM.get());

        tag(ItemTags.TRIM_MATERIALS)
                 .add(ModItems.SILVER_INGOT.get());

        // Putting the flower in small_flowers also lets it fill the F slots of the aromatic candle
        // recipe, which takes that tag.
        tag(ItemTags.SMALL_FLOWERS)
                .add(ModItems.DEAD_MANS_EYE_ITEM.get());

        tag(ItemTags.FLOWERS)
                .add(ModItems.DEAD_MANS_EYE_ITEM.get());

        // The same brine bottle is tagged both as a bottle and as a drink.
        tag(C_BOTTLES)
                .add(ModItems.BRINE_BOTTLE.get());

        tag(C_DRINKS)
                .add(ModItems.BRINE_BOTTLE.get());
    }
}
