// Stand-in for Minecraft's SimpleCookingRecipeBuilder: smelting/blasting/smoking/campfire recipes as JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

import java.util.LinkedHashMap;
import java.util.Map;

public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    private final String type;
    private final RecipeCategory category;
    private final Ingredient ingredient;
    private final Item result;
    private final float experience;
    private final int cookingTime;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    private SimpleCookingRecipeBuilder(String type, Ingredient ingredient, RecipeCategory category, ItemLike result, float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result.asItem();
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient in, RecipeCategory cat, ItemLike result, float xp, int time) { return new SimpleCookingRecipeBuilder("smelting", in, cat, result, xp, time); }
    public static SimpleCookingRecipeBuilder blasting(Ingredient in, RecipeCategory cat, ItemLike result, float xp, int time) { return new SimpleCookingRecipeBuilder("blasting", in, cat, result, xp, time); }
    public static SimpleCookingRecipeBuilder smoking(Ingredient in, RecipeCategory cat, ItemLike result, float xp, int time) { return new SimpleCookingRecipeBuilder("smoking", in, cat, result, xp, time); }

    @Override public SimpleCookingRecipeBuilder unlockedBy(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }
    @Override public SimpleCookingRecipeBuilder group(String group) { this.group = group; return this; }
    @Override public Item getResult() { return result; }

    @Override public JsonObject toJson() {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe for " + result);
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:" + type);
        // The book category follows the RecipeCategory here, while Minecraft picks it from the
        // result item for smelting: food if edible, blocks if a block item, else misc.
        o.addProperty("category", category == RecipeCategory.FOOD ? "food" : category == RecipeCategory.BUILDING_BLOCKS ? "blocks" : "misc");
        if (group != null) o.addProperty("group", group);
        o.add("ingredient", RecipeBuilder.ingredientJson(ingredient));
        o.add("result", RecipeBuilder.resultJson(result, 1));
        o.addProperty("experience", experience);
        o.addProperty("cookingtime", cookingTime);
        return o;
    }
}
