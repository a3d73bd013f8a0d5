// Stand-in for Minecraft's RecipeType: a named kind of recipe.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> CRAFTING = simple("crafting");
    RecipeType<Recipe<?>> SMELTING = simple("smelting");
    RecipeType<Recipe<?>> BLASTING = simple("blasting");
    RecipeType<Recipe<?>> SMITHING = simple("smithing");

    static <T extends Recipe<?>> RecipeType<T> simple(String name) {
        return new RecipeType<T>() {
            @Override
            public String toString() {
                return name;
            }
        };
    }
}
