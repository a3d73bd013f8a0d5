// Stand-in for Minecraft's RecipeCategory: recipe book folders used by datagen.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    BUILDING_BLOCKS("building_blocks"), DECORATIONS("decorations"), REDSTONE("redstone"), TRANSPORTATION("transportation"),
    TOOLS("tools"), COMBAT("combat"), FOOD("food"), BREWING("brewing"), MISC("misc");

    private final String folder;
    RecipeCategory(String folder) { this.folder = folder; }
}
