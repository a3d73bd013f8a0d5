// Stand-in for Minecraft's ShapelessRecipeBuilder: collects ingredients into minecraft:crafting_shapeless JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    private final RecipeCategory category;
    private final Item result;
    private final int count;
    private final JsonArray ingredients = new JsonArray();
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    private ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result.asItem();
        this.count = count;
    }

    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) { return shapeless(category, result, 1); }
    public static ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) { return new ShapelessRecipeBuilder(category, result, count); }

    public ShapelessRecipeBuilder requires(TagKey<Item> tag) { ingredients.add(RecipeBuilder.tagJson(tag)); return this; }
    public ShapelessRecipeBuilder requires(ItemLike item) { return requires(item, 1); }
    public ShapelessRecipeBuilder requires(ItemLike item, int n) {
        for (int i = 0; i < n; i++) ingredients.add(RecipeBuilder.itemJson(item));
        return this;
    }
    public ShapelessRecipeBuilder requires(Ingredient ingredient) { return requires(ingredient, 1); }
    public ShapelessRecipeBuilder requires(Ingredient ingredient, int n) {
        for (int i = 0; i < n; i++) ingredients.add(RecipeBuilder.ingredientJson(ingredient));
        return this;
    }

    @Override public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
    @Override public ShapelessRecipeBuilder group(String group) { this.group = group; return this; }
    @Override public Item getResult() { return result; }

    @Override public JsonObject toJson() {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe for " + result);
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:crafting_shapeless");
        // RecipeCategory.REDSTONE is written as misc here, unlike Minecraft, which gives it the
        // redstone book category.
        o.addProperty("category", category == RecipeCategory.BUILDING_BLOCKS ? "building" : category == RecipeCategory.COMBAT || category == RecipeCategory.TOOLS ? "equipment" : "misc");
        if (group != null) o.addProperty("group", group);
        o.add("ingredients", ingredients.deepCopy());
        o.add("result", RecipeBuilder.resultJson(result, count));
        return o;
    }
}
