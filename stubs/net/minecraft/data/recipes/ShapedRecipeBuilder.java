// Stand-in for Minecraft's ShapedRecipeBuilder: collects pattern and keys into minecraft:crafting_shaped JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShapedRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, JsonElement> key = new LinkedHashMap<>();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    private ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) { return shaped(category, result, 1); }
    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) { return new ShapedRecipeBuilder(category, result, count); }

    /**
     * Redefining a symbol replaces it silently, and a space is accepted as a symbol. Minecraft's
     * define throws for a symbol that is already defined and for a space.
     */
    public ShapedRecipeBuilder define(Character symbol, TagKey<Item> tag) { key.put(symbol, RecipeBuilder.tagJson(tag)); return this; }
    public ShapedRecipeBuilder define(Character symbol, ItemLike item) { key.put(symbol, RecipeBuilder.itemJson(item)); return this; }
    public ShapedRecipeBuilder define(Character symbol, Ingredient ingredient) { key.put(symbol, RecipeBuilder.ingredientJson(ingredient)); return this; }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length()) throw new IllegalArgumentException("Pattern must be the same width on every line!");
        rows.add(row);
        return this;
    }

    @Override public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
    @Override public ShapedRecipeBuilder group(String group) { this.group = group; return this; }
    @Override public Item getResult() { return result; }

    @Override public JsonObject toJson() {
        // Apart from this check and the equal-width rule, nothing tests that a pattern exists or
        // that pattern symbols and key entries match. Minecraft's builder throws in each of those
        // cases.
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe for " + result);
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:crafting_shaped");
        // REDSTONE falls to misc here, while Minecraft maps it to the redstone book category.
        o.addProperty("category", category == RecipeCategory.BUILDING_BLOCKS ? "building" : category == RecipeCategory.COMBAT || category == RecipeCategory.TOOLS ? "equipment" : "misc");
        if (group != null) o.addProperty("group", group);
        JsonObject k = new JsonObject();
        key.forEach((c, v) -> k.add(String.valueOf(c), v));
        o.add("key", k);
        JsonArray p = new JsonArray();
        rows.forEach(p::add);
        o.add("pattern", p);
        o.add("result", RecipeBuilder.resultJson(result, count));
        return o;
    }
}
