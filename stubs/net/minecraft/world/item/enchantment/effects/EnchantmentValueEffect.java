// Stand-in for Minecraft's EnchantmentValueEffect: changes a number by enchantment level.
package net.minecraft.world.item.enchantment.effects;

import net.minecraft.util.RandomSource;

public interface EnchantmentValueEffect {
    float process(int enchantmentLevel, RandomSource random, float value);
}
