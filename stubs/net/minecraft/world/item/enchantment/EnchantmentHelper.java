// Stand-in for Minecraft's EnchantmentHelper: enchantment lookups on stacks (random enchanting is not simulated).
package net.minecraft.world.item.enchantment;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> enchantment, ItemStack stack) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).getLevel(enchantment);
    }

    public static void setEnchantments(ItemStack stack, ItemEnchantments enchantments) {
        // This always writes ENCHANTMENTS; vanilla writes STORED_ENCHANTMENTS for enchanted books.
        stack.set(DataComponents.ENCHANTMENTS, enchantments);
    }

    /** Vanilla's random enchanting table roll is not rebuilt: the stack is returned as it is. */
    public static ItemStack enchantItem(RandomSource random, ItemStack stack, int level, RegistryAccess registries,
                                        Optional<? extends HolderSet<Enchantment>> options) {
        return stack;
    }
}
