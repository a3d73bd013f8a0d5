// Stand-in for Minecraft's SmithingTransformRecipe: template + base + addition make the result, keeping the base's changed components.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Objects;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result) implements Recipe<SmithingRecipeInput> {
    public static final MapCodec<SmithingTransformRecipe> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Ingredient.CODEC.fieldOf("template").forGetter(SmithingTransformRecipe::template),
            Ingredient.CODEC.fieldOf("base").forGetter(SmithingTransformRecipe::base),
            Ingredient.CODEC.fieldOf("addition").forGetter(SmithingTransformRecipe::addition),
            ItemStack.CODEC.fieldOf("result").forGetter(SmithingTransformRecipe::result)
    ).apply(i, SmithingTransformRecipe::new));

    @Override public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && base.test(input.base()) && addition.test(input.addition());
    }

    @Override
    @SuppressWarnings("unchecked")
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        ItemStack out = result.copy();
        DataComponentMap defaults = input.base().getItem().components(), own = input.base().getComponents();
        for (DataComponentType<?> type : own.keySet()) {
            // Here the base's changed components overwrite those of result, and components the
            // base removed are not carried over. Minecraft transmutes the base's patch onto the
            // result's item and then applies result's own components on top.
            if (!Objects.equals(defaults.get(type), own.get(type))) out.set((DataComponentType<Object>) type, own.get(type));
        }
        return out;
    }

    @Override public boolean canCraftInDimensions(int width, int height) { return width * height >= 3; }
    @Override public ItemStack getResultItem(HolderLookup.Provider registries) { return result; }
    @Override public RecipeSerializer<?> getSerializer() { return RecipeSerializer.SMITHING_TRANSFORM; }
    @Override public RecipeType<?> getType() { return RecipeType.SMITHING; }
}
