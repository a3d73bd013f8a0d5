// Stand-in for Minecraft's RecipeSerializer: how a recipe type is read from data.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;

public interface RecipeSerializer<T extends Recipe<?>> {
    MapCodec<T> codec();
}
