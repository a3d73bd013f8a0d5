// Stand-in for Minecraft's Enchantments: keys of the vanilla enchantments, plus a bootstrap that fills a registry with them.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Enchantments {
    public static final ResourceKey<Enchantment> PROTECTION = key("protection");
    public static final ResourceKey<Enchantment> FIRE_PROTECTION = key("fire_protection");
    public static final ResourceKey<Enchantment> SHARPNESS = key("sharpness");
    public static final ResourceKey<Enchantment> SMITE = key("smite");
    public static final ResourceKey<Enchantment> BANE_OF_ARTHROPODS = key("bane_of_arthropods");
    public static final ResourceKey<Enchantment> FORTUNE = key("fortune");
    public static final ResourceKey<Enchantment> SILK_TOUCH = key("silk_touch");
    public static final ResourceKey<Enchantment> UNBREAKING = key("unbreaking");
    public static final ResourceKey<Enchantment> POWER = key("power");
    public static final ResourceKey<Enchantment> LOOTING = key("looting");

    private static ResourceKey<Enchantment> key(String name) {
        return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("minecraft", name));
    }

    public static void bootstrap(BootstrapContext<Enchantment> context) {
        register(context, PROTECTION, 4);
        register(context, FIRE_PROTECTION, 4);
        register(context, SHARPNESS, 5);
        register(context, SMITE, 5);
        register(context, BANE_OF_ARTHROPODS, 5);
        register(context, FORTUNE, 3);
        register(context, SILK_TOUCH, 1);
        register(context, UNBREAKING, 3);
        register(context, POWER, 5);
        register(context, LOOTING, 3);
    }

    private static void register(BootstrapContext<Enchantment> context, ResourceKey<Enchantment> key, int maxLevel) {
        Component name = Component.translatable("enchantment.minecraft." + key.location().getPath());
        // Each enchantment keeps only a name and a max level, with an empty effects map, unlike
        // Minecraft, whose bootstrap also gives supported items, weight, costs, slots and effects.
        context.register(key, new Enchantment(name, maxLevel, DataComponentMap.EMPTY));
    }
}
