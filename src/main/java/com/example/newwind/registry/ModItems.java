/*
 * Declares the mod's items as DeferredItem entries on one DeferredRegister for the newwind
 * namespace, so each constructor runs lazily when that register fires, not at class load. Most
 * entries wrap ModBlocks blocks as block items; the rest are materials, tools, fluid containers
 * and items built from the mod's item classes. FALLEN_STAR_TIER is a plain static Tier, not
 * registered, used only by the fallen star axe. Block items call ModBlocks get() inside their
 * suppliers, which relies on NeoForge registering blocks before items.
 */
package com.example.newwind.registry;

import com.example.newwind.item.AlchemistsNotebookItem;
import com.example.newwind.item.AlchemyNotesItem;
import com.example.newwind.item.BrineBottleItem;
import com.example.newwind.item.FallenStarAxeItem;
import com.example.newwind.item.FlowerSeedItem;
import com.example.newwind.item.ModTiers;
import com.example.newwind.item.SilverArrowItem;
import com.example.newwind.item.SilverAxeItem;
import com.example.newwind.item.SilverSwordItem;
import com.example.newwind.item.StarBaseItem;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    /**
     * Every field below is registered through this register; calling get() on any entry before the
     * register has fired throws.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("newwind");

    /**
     * registerSimpleBlockItem names the item after the block's registry name and gives it default
     * properties, so each of these shares its block's id.
     */
    public static final DeferredItem<BlockItem> AROMATIC_CANDLE_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.AROMATIC_CANDLE);
    public static final DeferredItem<BlockItem> SILVER_ORE_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.SILVER_ORE);
    public static final DeferredItem<BlockItem> DEEPSLATE_SILVER_ORE_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.DEEPSLATE_SILVER_ORE);
    public static final DeferredItem<BlockItem> SILVER_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.SILVER_BLOCK);
    /**
     * Registered by hand under an explicit name and typed as plain Item, so get() hands callers an
     * Item rather than a BlockItem.
     */
    public static final DeferredItem<Item> DEAD_MANS_EYE_ITEM = ITEMS.register("dead_mans_eye", () -> new BlockItem(ModBlocks.DEAD_MANS_EYE.get(), new Item.Properties()));
    public static final DeferredItem<BlockItem> DORMANT_INCUBATOR_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.DORMANT_INCUBATOR);
    public static final DeferredItem<BlockItem> ACTIVE_INCUBATOR_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.ACTIVE_INCUBATOR);

    // INFECTION ECOSYSTEM ITEMS
    public static final DeferredItem<BlockItem> INFECTION_VINE_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_VINE);
    public static final DeferredItem<BlockItem> INFECTION_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BLOCK);
    public static final DeferredItem<BlockItem> INFECTION_SPORES_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_SPORES);
    public static final DeferredItem<BlockItem> INFECTION_HANGING_VINE_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_HANGING_VINE);
    public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_SPROUT_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE_SPROUT);
    public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE);
    public static final DeferredItem<BlockItem> INFECTION_BRAMBLE_FLOWER_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_BRAMBLE_FLOWER);
    public static final DeferredItem<BlockItem> INFECTION_GRASS_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.INFECTION_GRASS);
    public static final DeferredItem<BlockItem> SHORT_INFECTION_GRASS_ITEM =
            ITEMS.registerSimpleBlockItem(ModBlocks.SHORT_INFECTION_GRASS);

    // Silver Components
    public static final DeferredItem<Item> RAW_SILVER = ITEMS.registerSimpleItem("raw_silver");
    public static final DeferredItem<Item> SILVER_INGOT = ITEMS.registerSimpleItem("silver_ingot");
    public static final DeferredItem<Item> SILVER_NUGGET = ITEMS.registerSimpleItem("silver_nugget");
    /**
     * The sword's attributes come from SilverSwordItem.createAttributes with the silver tier, a
     * damage value of 3 and an attack speed value of -2.4, fixed in the properties when the item
     * is built.
     */
    public static final DeferredItem<SilverSwordItem> SILVER_SWORD = ITEMS.register("silver_sword", () -> new SilverSwordItem(new Item.Properties().attributes(SilverSwordItem.createAttributes(ModTiers.SILVER, 3, -2.4f))));
    /**
     * DiggerItem.createAttributes adds the tier's attack damage bonus to 6.0 for the damage
     * modifier, and -3.1 on the base attack speed of 4.0 gives 0.9 swings per second.
     */
    public static final DeferredItem<SilverAxeItem> SILVER_AXE = ITEMS.register("silver_axe", () -> new SilverAxeItem(new Item.Properties().attributes(DiggerItem.createAttributes(ModTiers.SILVER, 6.0f, -3.1f))));
    public static final DeferredItem<SilverArrowItem> SILVER_ARROW = ITEMS.register("silver_arrow", () -> new SilverArrowItem(new Item.Properties()));
    public static final DeferredItem<Item> CORRUPTED_ELYTRA = ITEMS.register("corrupted_elytra", () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    // FALLEN STAR COMPONENTS
    public static final Tier FALLEN_STAR_TIER = new SimpleTier(
            BlockTags.INCORRECT_FOR_NETHERITE_TOOL, 2031, 9.0f, 5.0f, 50, () -> Ingredient.of(ModItems.STAR_BASE.get()));

    public static final DeferredItem<Item> STAR_FRAGMENT_TOP = ITEMS.register("star_fragment_top", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> STAR_FRAGMENT_BOTTOM = ITEMS.register("star_fragment_bottom", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> STAR_FRAGMENT_LEFT = ITEMS.register("star_fragment_left", () -> new Item(new Item.Properties()));
    public static final DeferredItem<Item> STAR_FRAGMENT_RIGHT = ITEMS.register("star_fragment_right", () -> new Item(new Item.Properties()));
    /**
     * FALLEN_STAR_TIER, declared above, names this field as its repair ingredient; that works only
     * because the tier takes a supplier, read after both fields are set and the item is
     * registered.
     */
    public static final DeferredItem<StarBaseItem> STAR_BASE = ITEMS.register("star_base", () -> new StarBaseItem(new Item.Properties().rarity(Rarity.UNCOMMON)));

    /**
     * FALLEN_STAR_TIER gives durability 2031, mining speed 9.0, damage bonus 5.0 and
     * enchantability 50, and mines what netherite can. With it, AxeItem.createAttributes yields a
     * damage modifier of 5.0 + 5.0 = 10.0 and an attack speed of 4.0 - 3.0 = 1.0 per second.
     */
    public static final DeferredItem<FallenStarAxeItem> FALLEN_STAR_AXE = ITEMS.register("fallen_star_axe",
            () -> new FallenStarAxeItem(FALLEN_STAR_TIER,
                    new Item.Properties().attributes(AxeItem.createAttributes(FALLEN_STAR_TIER, 5.0f, -3.0f)).rarity(Rarity.EPIC)));

    public static final DeferredItem<BlockItem> FOSSIL_SALT_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.FOSSIL_SALT_BLOCK);
    public static final DeferredItem<BlockItem> RED_SALT_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.RED_SALT_BLOCK);
    public static final DeferredItem<BlockItem> SALT_LAMP_ITEM = ITEMS.registerSimpleBlockItem(ModBlocks.SALT_LAMP);

    /**
     * ItemNameBlockItem places the SALT_DUST block but keeps the item's own name, so it shows as
     * salt powder instead of taking the block's description.
     */
    public static final DeferredItem<Item> SALT_POWDER = ITEMS.register("salt_powder", () -> new ItemNameBlockItem(
            ModBlocks.SALT_DUST.get(), new Item.Properties()));

    public static final DeferredItem<Item> BRINE_BOTTLE = ITEMS.register("brine_bottle",
            () -> new BrineBottleItem(new Item.Properties().stacksTo(16)));
    /**
     * craftRemainder leaves an empty bucket in the crafting grid when the brine bucket is used in
     * a recipe; stacksTo(1) matches vanilla buckets.
     */
    public static final DeferredItem<BucketItem> BRINE_BUCKET = ITEMS.register("brine_bucket",
            () -> new BucketItem(ModFluids.SOURCE_BRINE.get(), new Item.Properties().stacksTo(1).craftRemainder(Items.BUCKET)));

    /**
     * Built by hand with an explicit name, so the item id comes from this string rather than from
     * the block's registry name.
     */
    public static final DeferredItem<BlockItem> RAW_SILVER_BLOCK_ITEM = ITEMS.register("raw_silver_block",
            () -> new BlockItem(ModBlocks.RAW_SILVER_BLOCK.get(), new Item.Properties()));
    public static final DeferredItem<FlowerSeedItem> FLOWER_SEEDS =
            ITEMS.register("flower_seeds", () -> new FlowerSeedItem(ModBlocks.FLOWER_CROP.get(), new Item.Properties()));

    public static final DeferredItem<AlchemistsNotebookItem> ALCHEMISTS_NOTEBOOK =
            ITEMS.register("alchemists_notebook", () -> new AlchemistsNotebookItem(new Item.Properties()));
    public static final DeferredItem<AlchemyNotesItem> ALCHEMY_NOTES =
            ITEMS.register("alchemy_notes", () -> new AlchemyNotesItem(new Item.Properties()));
    /**
     * The two hex values are the spawn egg's base and spot colours.
     */
    public static final DeferredItem<SpawnEggItem> ILLUSIONER_SPAWN_EGG = ITEMS.register("illusioner_spawn_egg",
            () -> new SpawnEggItem(EntityType.ILLUSIONER, 0x959B9B, 0x264B91, new Item.Properties()));

}
