// Stand-in for Minecraft's BlockTags: the vanilla Block tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only these keys exist here; Minecraft's BlockTags declares many more.
 */
public final class BlockTags {
    public static final TagKey<Block> CAMPFIRES = bind("campfires");
    public static final TagKey<Block> CANDLES = bind("candles");
    public static final TagKey<Block> CAULDRONS = bind("cauldrons");
    public static final TagKey<Block> DEEPSLATE_ORE_REPLACEABLES = bind("deepslate_ore_replaceables");
    public static final TagKey<Block> FIRE = bind("fire");
    public static final TagKey<Block> FLOWERS = bind("flowers");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = bind("incorrect_for_iron_tool");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = bind("incorrect_for_netherite_tool");
    public static final TagKey<Block> LEAVES = bind("leaves");
    public static final TagKey<Block> MINEABLE_WITH_HOE = bind("mineable/hoe");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = bind("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = bind("mineable/shovel");
    public static final TagKey<Block> NEEDS_IRON_TOOL = bind("needs_iron_tool");
    public static final TagKey<Block> SMALL_FLOWERS = bind("small_flowers");
    public static final TagKey<Block> STONE_ORE_REPLACEABLES = bind("stone_ore_replaceables");

    private BlockTags() {}

    private static TagKey<Block> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<Block> create(ResourceLocation id) { return TagKey.create(Registries.BLOCK, id); }
}
