/*
 * Defines the EMI category newwind:alchemy_cauldron that alchemy cauldron display recipes are
 * filed under, shown with the cauldron icon and a translated name.
 */
package com.example.newwind.compat.emi;

import dev.emi.emi.api.recipe.EmiRecipeCategory;
import dev.emi.emi.api.stack.EmiStack;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

/**
 * 炼药锅合成的 EMI 配方分类。图标复用原版炼药锅。
 */
public class AlchemyCauldronEmiCategory extends EmiRecipeCategory {

    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("newwind", "alchemy_cauldron");

    public AlchemyCauldronEmiCategory() {
        super(ID, EmiStack.of(Items.CAULDRON));
    }

    @Override
    public Component getName() {
        // The name comes from the language file under this key.
        return Component.translatable("emi.category.newwind.alchemy_cauldron");
    }
}
