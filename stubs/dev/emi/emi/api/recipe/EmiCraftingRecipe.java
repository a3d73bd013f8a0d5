// Stand-in for EMI's EmiCraftingRecipe: a crafting-table recipe (shaped or shapeless) shown by EMI.
package dev.emi.emi.api.recipe;

import java.util.List;

import dev.emi.emi.api.stack.EmiIngredient;
import dev.emi.emi.api.stack.EmiStack;
import dev.emi.emi.api.widget.WidgetHolder;
import net.minecraft.resources.ResourceLocation;

public class EmiCraftingRecipe implements EmiRecipe {
    public static final EmiRecipeCategory CRAFTING = new EmiRecipeCategory(
            ResourceLocation.fromNamespaceAndPath("minecraft", "crafting"), EmiStack.EMPTY);

    protected final ResourceLocation id;
    protected final List<EmiIngredient> input;
    protected final EmiStack output;
    public final boolean shapeless;

    public EmiCraftingRecipe(List<EmiIngredient> input, EmiStack output, ResourceLocation id, boolean shapeless) {
        this.input = input;
        this.output = output;
        this.id = id;
        this.shapeless = shapeless;
    }

    @Override public EmiRecipeCategory getCategory() { return CRAFTING; }
    @Override public ResourceLocation getId() { return id; }
    @Override public List<EmiIngredient> getInputs() { return input; }
    @Override public List<EmiStack> getOutputs() { return List.of(output); }
    @Override public int getDisplayWidth() { return 118; }
    @Override public int getDisplayHeight() { return 54; }

    /**
     * Adds only the nine input slots and the output slot; EMI's version also draws an arrow, a
     * shapeless mark and a large output slot.
     */
    @Override
    public void addWidgets(WidgetHolder widgets) {
        for (int i = 0; i < 9; i++) {
            widgets.addSlot(i < input.size() ? input.get(i) : EmiStack.EMPTY, i % 3 * 18, i / 3 * 18);
        }
        widgets.addSlot(output, 92, 14).recipeContext(this);
    }
}
