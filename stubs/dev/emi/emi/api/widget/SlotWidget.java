// Stand-in for EMI's SlotWidget: shows an ingredient, with extra tooltip lines and an optional recipe context.
package dev.emi.emi.api.widget;

import java.util.ArrayList;
import java.util.List;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.stack.EmiIngredient;
import net.minecraft.network.chat.Component;

public class SlotWidget extends Widget {
    private final EmiIngredient stack;
    private final List<Component> tooltip = new ArrayList<>();
    private EmiRecipe recipe;

    public SlotWidget(EmiIngredient stack, int x, int y) {
        super(x, y);
        this.stack = stack;
    }

    public SlotWidget appendTooltip(Component text) {
        tooltip.add(text);
        return this;
    }

    public SlotWidget recipeContext(EmiRecipe recipe) {
        this.recipe = recipe;
        return this;
    }

    /**
     * Gives only the appended lines; EMI's tooltip also holds the ingredient's own lines.
     */
    public List<Component> getTooltip() { return tooltip; }
}
