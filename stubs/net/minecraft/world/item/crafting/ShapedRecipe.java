// Stand-in for Minecraft's ShapedRecipe: a keyed pattern, matched anywhere in the grid, also mirrored.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ShapedRecipe(CraftingBookCategory category, Map<String, Ingredient> key, List<String> pattern, ItemStack result) implements CraftingRecipe {
    public static final MapCodec<ShapedRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(ShapedRecipe::category),
            Codec.unboundedMap(Codec.STRING, Ingredient.CODEC).fieldOf("key").forGetter(ShapedRecipe::key),
            Codec.STRING.listOf().fieldOf("pattern").forGetter(ShapedRecipe::pattern),
            ItemStack.CODEC.fieldOf("result").forGetter(ShapedRecipe::result)
    ).apply(i, ShapedRecipe::new));

    private int width() { return pattern.isEmpty() ? 0 : pattern.get(0).length(); }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        for (int dx = 0; dx <= input.width() - width(); dx++) {
            for (int dy = 0; dy <= input.height() - pattern.size(); dy++) {
                if (matches(input, dx, dy, false) || matches(input, dx, dy, true)) return true;
            }
        }
        return false;
    }

    private boolean matches(CraftingInput input, int dx, int dy, boolean mirrored) {
        for (int x = 0; x < input.width(); x++) {
            for (int y = 0; y < input.height(); y++) {
                int px = x - dx, py = y - dy;
                // A pattern symbol missing from key, or a space, reads as empty here. Minecraft
                // rejects at load a pattern that uses a symbol the key lacks, and a key with
                // unused symbols.
                Ingredient ingredient = px < 0 || py < 0 || px >= width() || py >= pattern.size() ? Ingredient.EMPTY
                        : key.getOrDefault(String.valueOf(pattern.get(py).charAt(mirrored ? width() - 1 - px : px)), Ingredient.EMPTY);
                if (!ingredient.test(input.getItem(x, y))) return false;
            }
        }
        return true;
    }

    @Override public ItemStack assemble(CraftingInput input, HolderLookup.Provider registries) { return result.copy(); }
    @Override public boolean canCraftInDimensions(int width, int height) { return width >= width() && height >= pattern.size(); }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
}
