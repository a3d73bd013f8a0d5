// Stand-in for Minecraft's RecipeOutput: receives each datagen recipe, here as its vanilla JSON form.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface RecipeOutput {
    void accept(ResourceLocation id, JsonObject recipe);
}
