// Stand-in for Minecraft's built-in vanilla data pack: only the vanilla and common (c:) tags the mod reads (biome tags in Biomes).
package net.minecraft.server.packs;

import java.util.List;
import java.util.Map;

public final class VanillaPackResources {
    private VanillaPackResources() {}

    private static final List<String> SMALL_FLOWERS = List.of("dandelion", "poppy", "blue_orchid", "allium", "azure_bluet",
            "red_tulip", "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley",
            "wither_rose", "torchflower");

    /** Registry path (fluid, block, item, entity_type, damage_type) -> tag id -> entries ("#id" for a tag). */
    public static final Map<String, Map<String, List<String>>> TAGS = Map.of(
            "fluid", Map.of(
                    "minecraft:water", List.of("water", "flowing_water"),
                    "minecraft:lava", List.of("lava", "flowing_lava")),
            "block", Map.of(
                    "minecraft:fire", List.of("fire", "soul_fire"),
                    "minecraft:campfires", List.of("campfire", "soul_campfire"),
                    "minecraft:small_flowers", SMALL_FLOWERS,
                    "minecraft:flowers", List.of("#minecraft:small_flowers", "sunflower", "lilac", "peony", "rose_bush"),
                    "minecraft:leaves", List.of("oak_leaves", "spruce_leaves", "birch_leaves", "jungle_leaves", "acacia_leaves",
                            "dark_oak_leaves", "mangrove_leaves", "cherry_leaves", "azalea_leaves", "flowering_azalea_leaves"),
                    "minecraft:stone_ore_replaceables", List.of("stone", "granite", "diorite", "andesite"),
                    "minecraft:deepslate_ore_replaceables", List.of("deepslate", "tuff")),
            "item", Map.of(
                    "minecraft:small_flowers", SMALL_FLOWERS,
                    "c:seeds", List.of("wheat_seeds", "beetroot_seeds", "melon_seeds", "pumpkin_seeds", "torchflower_seeds", "pitcher_pod"),
                    "minecraft:swords", List.of("wooden_sword", "stone_sword", "iron_sword", "golden_sword", "diamond_sword", "netherite_sword"),
                    "minecraft:axes", List.of("wooden_axe", "stone_axe", "iron_axe", "golden_axe", "diamond_axe", "netherite_axe"),
                    "minecraft:shovels", List.of("wooden_shovel", "stone_shovel", "iron_shovel", "golden_shovel", "diamond_shovel", "netherite_shovel"),
                    "minecraft:hoes", List.of("wooden_hoe", "stone_hoe", "iron_hoe", "golden_hoe", "diamond_hoe", "netherite_hoe")),
            "entity_type", Map.of(
                    "minecraft:skeletons", List.of("skeleton", "stray", "wither_skeleton", "skeleton_horse", "bogged"),
                    "minecraft:zombies", List.of("zombie", "husk", "drowned", "zombie_villager", "zombified_piglin", "zoglin", "zombie_horse"),
                    "minecraft:undead", List.of("#minecraft:skeletons", "#minecraft:zombies", "wither", "phantom"),
                    "c:bosses", List.of("ender_dragon", "wither")),
            "damage_type", Map.of(
                    "minecraft:is_fire", List.of("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball"),
                    "minecraft:is_explosion", List.of("fireworks", "explosion", "player_explosion", "bad_respawn_point"),
                    "minecraft:bypasses_invulnerability", List.of("out_of_world", "generic_kill")),
            "worldgen/biome", net.minecraft.world.level.biome.Biomes.TAGS);
}
