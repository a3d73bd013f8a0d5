// Stand-in for EMI's BasicEmiRecipe: an EmiRecipe whose inputs, outputs and catalysts are plain fields.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import net.minecraft.resources.ResourceLocation;

public abstract class BasicEmiRecipe implements EmiRecipe {
    protected EmiRecipeCategory category;
    protected ResourceLocation id;
    protected int width;
    protected int height;
    protected List<EmiIngredient> inputs = List.of();
    protected List<EmiStack> outputs = List.of();
    protected List<EmiIngredient> catalysts = List.of();

    public BasicEmiRecipe(EmiRecipeCategory category, ResourceLocation id, int width, int height) {
        this.category = category;
        this.id = id;
        this.width = width;
        this.height = height;
    }

    @Override public EmiRecipeCategory getCategory() { return category; }
    @Override public ResourceLocation getId() { return id; }
    @Override public List<EmiIngredient> getInputs() { return inputs; }
    @Override public List<EmiStack> getOutputs() { return outputs; }
    @Override public List<EmiIngredient> getCatalysts() { return catalysts; }
    @Override public int getDisplayWidth() { return width; }
    @Override public int getDisplayHeight() { return height; }
}
