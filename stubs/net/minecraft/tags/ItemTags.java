// Stand-in for Minecraft's ItemTags: the vanilla Item tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * Only these keys exist here; Minecraft's ItemTags declares many more.
 */
public final class ItemTags {
    public static final TagKey<Item> ARROWS = bind("arrows");
    public static final TagKey<Item> AXES = bind("axes");
    public static final TagKey<Item> CANDLES = bind("candles");
    public static final TagKey<Item> FLOWERS = bind("flowers");
    public static final TagKey<Item> HOES = bind("hoes");
    public static final TagKey<Item> SHOVELS = bind("shovels");
    public static final TagKey<Item> SMALL_FLOWERS = bind("small_flowers");
    public static final TagKey<Item> SWORDS = bind("swords");
    public static final TagKey<Item> TRIM_MATERIALS = bind("trim_materials");

    private ItemTags() {}

    private static TagKey<Item> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<Item> create(ResourceLocation id) { return TagKey.create(Registries.ITEM, id); }
}
