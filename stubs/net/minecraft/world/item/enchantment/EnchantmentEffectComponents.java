// Stand-in for Minecraft's EnchantmentEffectComponents: component types found in an enchantment's effects map.
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.enchantment.effects.EnchantmentValueEffect;

public class EnchantmentEffectComponents {
    public static final DataComponentType<List<ConditionalEffect<EnchantmentValueEffect>>> DAMAGE = register("damage");
    public static final DataComponentType<List<ConditionalEffect<EnchantmentValueEffect>>> DAMAGE_PROTECTION = register("damage_protection");

    /**
     * Ignores the name and registers nothing, unlike Minecraft, which registers each type under
     * its name.
     */
    private static <T> DataComponentType<T> register(String name) {
        return DataComponentType.<T>builder().build();
    }
}
