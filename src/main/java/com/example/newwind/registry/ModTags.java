/*
 * Defines block and item tag keys in two nested classes. The keys only name tags; membership comes
 * from tag JSON files in data, and a missing or empty file makes the tag match nothing.
 */
package com.example.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class ModTags {

    // --- Block Tags ---
    public static class Blocks {
        /**
         * The tag helper fixes the namespace, so this key is newwind:infection_replaceable.
         */
        public static final TagKey<Block> INFECTION_REPLACEABLE = tag("infection_replaceable");

        /**
         * Built inline, but equal to what tag("infection_blocks") would return.
         */
        public static final TagKey<Block> INFECTION_BLOCKS = TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("newwind", "infection_blocks"));

        // Shelter tag
        public static final TagKey<Block> SLEEP_SHELTER = TagKey.create(Registries.BLOCK,
                ResourceLocation.fromNamespaceAndPath("newwind", "sleep_shelter"));

        private static TagKey<Block> tag(String name) {
            return TagKey.create(Registries.BLOCK,
                    ResourceLocation.fromNamespaceAndPath("newwind", name));
        }
    }

    // --- Item Tags ---
    public static class Items {
        // Anti-Undead Weapons
        public static final TagKey<Item> C_ANTI_UNDEAD_WEAPONS = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "anti_undead_weapons"));

        // Silver
        public static final TagKey<Item> C_INGOTS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "ingots/silver"));
        /**
         * The c namespace is the shared convention tag space, so other mods adding to
         * c:raw_materials/silver put their items in this same tag.
         */
        public static final TagKey<Item> C_RAW_MATERIALS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "raw_materials/silver"));
        public static final TagKey<Item> C_NUGGETS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "nuggets/silver"));
        public static final TagKey<Item> C_STORAGE_BLOCKS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "storage_blocks/silver"));
        public static final TagKey<Item> C_TOOLS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/silver"));
        public static final TagKey<Item> C_WEAPONS_SILVER = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "weapons/silver"));

        // Holy
        public static final TagKey<Item> C_TOOLS_HOLY = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "tools/holy"));
        public static final TagKey<Item> C_WEAPONS_HOLY = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("c", "weapons/holy"));

        // Mod Specific
        public static final TagKey<Item> IGNITE_ON_HIT_TORCHES = tag("ignite_on_hit_torches");

        /**
         * Item counterpart of the block helper: same namespace, different registry, so a block tag
         * and an item tag of the same name remain separate keys.
         */
        private static TagKey<Item> tag(String name) {
            return TagKey.create(Registries.ITEM,
                    ResourceLocation.fromNamespaceAndPath("newwind", name));
        }
    }
}
