// Stand-in for Minecraft's SmithingTransformRecipeBuilder: minecraft:smithing_transform recipes as JSON.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

import java.util.LinkedHashMap;
import java.util.Map;

public class SmithingTransformRecipeBuilder {
    private final Ingredient template, base, addition;
    private final RecipeCategory category;
    private final Item result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

    public SmithingTransformRecipeBuilder(Ingredient template, Ingredient base, Ingredient addition, RecipeCategory category, Item result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.category = category;
        this.result = result;
    }

    public static SmithingTransformRecipeBuilder smithing(Ingredient template, Ingredient base, Ingredient addition, RecipeCategory category, Item result) {
        return new SmithingTransformRecipeBuilder(template, base, addition, category, result);
    }

    public SmithingTransformRecipeBuilder unlocks(String name, Criterion<?> criterion) { criteria.put(name, criterion); return this; }

    public void save(RecipeOutput output, String id) { save(output, ResourceLocation.parse(id)); }

    public void save(RecipeOutput output, ResourceLocation id) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        JsonObject o = new JsonObject();
        o.addProperty("type", "minecraft:smithing_transform");
        o.add("template", RecipeBuilder.ingredientJson(template));
        o.add("base", RecipeBuilder.ingredientJson(base));
        o.add("addition", RecipeBuilder.ingredientJson(addition));
        o.add("result", RecipeBuilder.resultJson(result, 1));
        // Only the recipe JSON reaches the output; Minecraft also builds an unlock advancement
        // from the criteria and passes it along with the recipe.
        output.accept(id, o);
    }
}
