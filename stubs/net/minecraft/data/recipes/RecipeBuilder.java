// Stand-in for Minecraft's RecipeBuilder: builds a recipe (as JSON) and saves it under an id.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(String group);

    Item getResult();

    JsonObject toJson();

    default void save(RecipeOutput output) { save(output, getDefaultRecipeId(getResult())); }

    default void save(RecipeOutput output, String id) {
        ResourceLocation parsed = ResourceLocation.parse(id);
        ResourceLocation def = getDefaultRecipeId(getResult());
        if (parsed.equals(def)) throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        save(output, parsed); // as vanilla: a bare name lands in the minecraft namespace
    }

    /**
     * Only the recipe JSON goes to the output. Minecraft's builders also build an unlock
     * advancement from the criteria.
     */
    default void save(RecipeOutput output, ResourceLocation id) { output.accept(id, toJson()); }

    static ResourceLocation getDefaultRecipeId(ItemLike item) { return BuiltInRegistries.ITEM.getKey(item.asItem()); }

    static JsonObject itemJson(ItemLike item) {
        JsonObject o = new JsonObject();
        o.addProperty("item", getDefaultRecipeId(item).toString());
        return o;
    }

    static JsonObject tagJson(TagKey<Item> tag) {
        JsonObject o = new JsonObject();
        o.addProperty("tag", tag.location().toString());
        return o;
    }

    static JsonArray ingredientJson(Ingredient ingredient) {
        JsonArray a = new JsonArray();
        for (ItemStack s : ingredient.getItems()) a.add(itemJson(s.getItem()));
        return a;
    }

    static JsonObject resultJson(ItemLike item, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", getDefaultRecipeId(item).toString());
        if (count != 1) o.addProperty("count", count);
        return o;
    }
}
