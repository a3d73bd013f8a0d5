/*
 * Holds only the registry key for the fury_of_neptune enchantment; the enchantment itself is
 * defined by data and resolved through a registry lookup at runtime.
 */
package com.example.newwind.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.enchantment.Enchantment;

public final class ModEnchantments {
    private ModEnchantments() {}

    public static final ResourceKey<Enchantment> FURY_OF_NEPTUNE = ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.fromNamespaceAndPath("newwind", "fury_of_neptune"));
}
