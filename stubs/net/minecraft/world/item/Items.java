// Stand-in for Minecraft's Items: the vanilla items the mod names, registered as minecraft:<name>.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

public class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STICK = simple("stick");
    public static final Item FEATHER = simple("feather");
    public static final Item EMERALD = simple("emerald");
    public static final Item IRON_INGOT = simple("iron_ingot");
    public static final Item REDSTONE = simple("redstone");
    public static final Item GLOWSTONE_DUST = simple("glowstone_dust");
    public static final Item SUGAR = simple("sugar");
    public static final Item BOWL = simple("bowl");
    public static final Item GLASS_BOTTLE = simple("glass_bottle");
    public static final Item GLISTERING_MELON_SLICE = simple("glistering_melon_slice");
    public static final Item NETHER_WART = simple("nether_wart");
    public static final Item WHEAT_SEEDS = register("wheat_seeds", new ItemNameBlockItem(Blocks.WHEAT, new Item.Properties()));
    public static final Item CANDLE = register("candle", new BlockItem(Blocks.CANDLE, new Item.Properties()));
    public static final Item CAULDRON = register("cauldron", new BlockItem(Blocks.CAULDRON, new Item.Properties()));
    public static final Item COPPER_BLOCK = register("copper_block", new BlockItem(Blocks.COPPER_BLOCK, new Item.Properties()));
    public static final Item EXPOSED_COPPER = register("exposed_copper", new BlockItem(Blocks.EXPOSED_COPPER, new Item.Properties()));
    public static final Item WEATHERED_COPPER = register("weathered_copper", new BlockItem(Blocks.WEATHERED_COPPER, new Item.Properties()));
    public static final Item OXIDIZED_COPPER = register("oxidized_copper", new BlockItem(Blocks.OXIDIZED_COPPER, new Item.Properties()));
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = simple("netherite_upgrade_smithing_template");

    /**
     * Minecraft's flowers are block items that place the flower, but here they are plain items
     * with no block behind them.
     */
    public static final Item DANDELION = simple("dandelion");
    public static final Item POPPY = simple("poppy");
    public static final Item BLUE_ORCHID = simple("blue_orchid");
    public static final Item ALLIUM = simple("allium");
    public static final Item AZURE_BLUET = simple("azure_bluet");
    public static final Item RED_TULIP = simple("red_tulip");
    public static final Item ORANGE_TULIP = simple("orange_tulip");
    public static final Item WHITE_TULIP = simple("white_tulip");
    public static final Item PINK_TULIP = simple("pink_tulip");
    public static final Item OXEYE_DAISY = simple("oxeye_daisy");
    public static final Item CORNFLOWER = simple("cornflower");
    public static final Item LILY_OF_THE_VALLEY = simple("lily_of_the_valley");
    public static final Item WITHER_ROSE = simple("wither_rose");

    public static final Item BEETROOT = food("beetroot", 1, 0.6F);
    public static final Item BEETROOT_SOUP = register("beetroot_soup", new Item(new Item.Properties().stacksTo(1)
            .food(new FoodProperties.Builder().nutrition(6).saturationModifier(0.6F).usingConvertsTo(BOWL).build())));
    public static final Item COD = food("cod", 2, 0.1F);
    public static final Item COOKED_BEEF = food("cooked_beef", 8, 0.8F);
    public static final Item BREAD = food("bread", 5, 0.6F);

    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    /**
     * This is a plain item with no use, so drinking it and clearing effects, which Minecraft's
     * milk bucket does, never happen here.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item(new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
    public static final Item SPLASH_POTION = register("splash_potion", new ThrowablePotionItem(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
    public static final Item LINGERING_POTION = register("lingering_potion", new ThrowablePotionItem(new Item.Properties().stacksTo(1).component(DataComponents.POTION_CONTENTS, PotionContents.EMPTY)));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new EnchantedBookItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item TOTEM_OF_UNDYING = register("totem_of_undying", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    /**
     * This is a plain item, so it cannot be blown; Minecraft's goat horn plays its instrument when
     * used.
     */
    public static final Item GOAT_HORN = register("goat_horn", new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432).rarity(Rarity.UNCOMMON)));
    /**
     * Only the use time is set, and use() still comes from Item, which starts using food only.
     * This shield is therefore never raised by use, unlike Minecraft's shield.
     */
    public static final Item SHIELD = register("shield", new Item(new Item.Properties().durability(336)) {
        @Override public int getUseDuration(ItemStack stack, net.minecraft.world.entity.LivingEntity entity) { return 72000; } // held up until let go
    });

    public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item CROSSBOW = register("crossbow", new CrossbowItem(new Item.Properties().durability(465)));
    public static final Item FISHING_ROD = register("fishing_rod", new FishingRodItem(new Item.Properties().durability(64)));
    public static final Item MACE = register("mace", new MaceItem(new Item.Properties().rarity(Rarity.EPIC).durability(500)));
    public static final Item STONE_SWORD = register("stone_sword", new SwordItem(Tiers.STONE, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.STONE, 3, -2.4F))));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(Tiers.IRON, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.IRON, 3, -2.4F))));
    public static final Item GOLDEN_SWORD = register("golden_sword", new SwordItem(Tiers.GOLD, new Item.Properties().attributes(SwordItem.createAttributes(Tiers.GOLD, 3, -2.4F))));
    /**
     * No attack attributes are given, and plain DiggerItem stands in for the shovel, pickaxe and
     * hoe types. These tools therefore lack Minecraft's attack damage and speed, the shovel's path
     * making and the hoe's tilling.
     */
    public static final Item GOLDEN_SHOVEL = register("golden_shovel", new DiggerItem(Tiers.GOLD, mineable("shovel"), new Item.Properties()));
    public static final Item GOLDEN_PICKAXE = register("golden_pickaxe", new DiggerItem(Tiers.GOLD, mineable("pickaxe"), new Item.Properties()));
    public static final Item GOLDEN_AXE = register("golden_axe", new AxeItem(Tiers.GOLD, new Item.Properties()));
    public static final Item GOLDEN_HOE = register("golden_hoe", new DiggerItem(Tiers.GOLD, mineable("hoe"), new Item.Properties()));
    public static final Item DIAMOND_AXE = register("diamond_axe", new AxeItem(Tiers.DIAMOND, new Item.Properties()));
    public static final Item IRON_AXE = register("iron_axe", new AxeItem(Tiers.IRON, new Item.Properties()));

    /**
     * Every armor piece here is a plain item with durability only: no armor points, toughness or
     * equipment slot, unlike Minecraft's armor items.
     */
    public static final Item CHAINMAIL_HELMET = register("chainmail_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate", new Item(new Item.Properties().durability(240)));
    public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings", new Item(new Item.Properties().durability(225)));
    public static final Item CHAINMAIL_BOOTS = register("chainmail_boots", new Item(new Item.Properties().durability(195)));
    public static final Item IRON_HELMET = register("iron_helmet", new Item(new Item.Properties().durability(165)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().durability(240)));
    public static final Item IRON_LEGGINGS = register("iron_leggings", new Item(new Item.Properties().durability(225)));
    public static final Item IRON_BOOTS = register("iron_boots", new Item(new Item.Properties().durability(195)));
    public static final Item LEATHER_HELMET = register("leather_helmet", new Item(new Item.Properties().durability(55)));
    public static final Item LEATHER_CHESTPLATE = register("leather_chestplate", new Item(new Item.Properties().durability(80)));
    public static final Item LEATHER_LEGGINGS = register("leather_leggings", new Item(new Item.Properties().durability(75)));
    public static final Item LEATHER_BOOTS = register("leather_boots", new Item(new Item.Properties().durability(65)));
    public static final Item GOLDEN_HELMET = register("golden_helmet", new Item(new Item.Properties().durability(77)));
    public static final Item GOLDEN_CHESTPLATE = register("golden_chestplate", new Item(new Item.Properties().durability(112)));
    public static final Item GOLDEN_LEGGINGS = register("golden_leggings", new Item(new Item.Properties().durability(105)));
    public static final Item GOLDEN_BOOTS = register("golden_boots", new Item(new Item.Properties().durability(91)));
    public static final Item DIAMOND_HELMET = register("diamond_helmet", new Item(new Item.Properties().durability(363)));
    public static final Item DIAMOND_CHESTPLATE = register("diamond_chestplate", new Item(new Item.Properties().durability(528)));
    public static final Item DIAMOND_LEGGINGS = register("diamond_leggings", new Item(new Item.Properties().durability(495)));
    public static final Item DIAMOND_BOOTS = register("diamond_boots", new Item(new Item.Properties().durability(429)));

    private static TagKey<Block> mineable(String tool) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("minecraft", "mineable/" + tool));
    }

    private static Item simple(String name) {
        return register(name, new Item(new Item.Properties()));
    }

    private static Item food(String name, int nutrition, float saturationModifier) {
        return register(name, new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(nutrition).saturationModifier(saturationModifier).build())));
    }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.fromNamespaceAndPath("minecraft", name), item);
    }
}
