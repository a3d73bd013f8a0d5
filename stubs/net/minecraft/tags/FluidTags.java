// Stand-in for Minecraft's FluidTags: the vanilla Fluid tag keys the mod names (membership is bound by the data-pack loader).
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> LAVA = bind("lava");
    public static final TagKey<Fluid> WATER = bind("water");

    private FluidTags() {}

    private static TagKey<Fluid> bind(String path) { return create(ResourceLocation.withDefaultNamespace(path)); }

    public static TagKey<Fluid> create(ResourceLocation id) { return TagKey.create(Registries.FLUID, id); }
}
