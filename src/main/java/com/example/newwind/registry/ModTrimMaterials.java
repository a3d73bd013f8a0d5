/*
 * Defines the silver armor trim material as a registry key and a bootstrap method that builds its
 * entry for data generation.
 */
package com.example.newwind.registry;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.armortrim.TrimMaterial;

public class ModTrimMaterials {
    public static final ResourceKey<TrimMaterial> SILVER = ResourceKey.create(
            Registries.TRIM_MATERIAL, ResourceLocation.fromNamespaceAndPath("newwind", "silver")
    );

    public static void bootstrap(BootstrapContext<TrimMaterial> context) {
        // Asset name silver picks the trim textures, the silver ingot is the trim ingredient, 0.8
        // is the item model index for armor model overrides, and the empty map gives no armor
        // material a different asset.
        context.register(SILVER, TrimMaterial.create(
                "silver",
                ModItems.SILVER_INGOT.get(),
                0.8F,
                Component.translatable("trim_material.newwind.silver").withStyle(Style.EMPTY.withColor(0x7ED3C8)),
                Map.of()
        ));
    }
}
