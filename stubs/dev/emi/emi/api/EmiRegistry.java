// Stand-in for EMI's EmiRegistry: records the categories, workstations and recipes a plugin adds.
package dev.emi.emi.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.emi.emi.api.recipe.EmiRecipe;
import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiIngredient;

/**
 * A class holding plain lists; EMI's EmiRegistry is an interface.
 */
public class EmiRegistry {
    /** The registry the client's EMI hands to every {@code @EmiEntrypoint} plugin when it loads (see StandInServer). */
    public static final EmiRegistry RUNTIME = new EmiRegistry();

    private final List<EmiRecipeCategory> categories = new ArrayList<>();
    private final Map<EmiRecipeCategory, List<EmiIngredient>> workstations = new LinkedHashMap<>();
    private final List<EmiRecipe> recipes = new ArrayList<>();

    public void addCategory(EmiRecipeCategory category) {
        categories.add(category);
    }

    public void addWorkstation(EmiRecipeCategory category, EmiIngredient workstation) {
        workstations.computeIfAbsent(category, c -> new ArrayList<>()).add(workstation);
    }

    public void addRecipe(EmiRecipe recipe) {
        recipes.add(recipe);
    }

    public List<EmiRecipe> getRecipes() { return recipes; }
}
