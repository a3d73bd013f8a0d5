package com.example.newwind.item;

import com.example.newwind.registry.ModItems;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.neoforge.common.SimpleTier;

/**
 * The mod's tool tiers: silver, between iron and gold, repaired with silver ingots.
 */
public class ModTiers {
    /**
     * It mines what iron mines, with 200 uses, speed 7, a damage bonus of 2 and enchantability 18.
     */
    public static final Tier SILVER = new SimpleTier(
            BlockTags.INCORRECT_FOR_IRON_TOOL, 200, 7.0f, 2.0f, 18, () -> Ingredient.of(ModItems.SILVER_INGOT.get()));
}
