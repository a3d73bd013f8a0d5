// Stand-in for NeoForge's NeoForgeMod: the built-in fluid types (empty, water, lava), registered at class load.
package net.neoforged.neoforge.common;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class NeoForgeMod {
    public static final DeferredHolder<FluidType, FluidType> EMPTY_TYPE = fluidType("empty", FluidType.Properties.create().descriptionId("block.minecraft.air"));
    /**
     * The water and lava types here carry none of the bucket and vaporize sounds or path types
     * that NeoForge gives them.
     */
    public static final DeferredHolder<FluidType, FluidType> WATER_TYPE = fluidType("water", FluidType.Properties.create()
            .descriptionId("block.minecraft.water").canExtinguish(true).canSwim(true).canDrown(true).supportsBoating(true).canHydrate(true));
    public static final DeferredHolder<FluidType, FluidType> LAVA_TYPE = fluidType("lava", FluidType.Properties.create()
            .descriptionId("block.minecraft.lava").canSwim(false).canDrown(false).density(3000).viscosity(6000).temperature(1300).lightLevel(15));

    private static DeferredHolder<FluidType, FluidType> fluidType(String name, FluidType.Properties props) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("neoforge", name);
        Registry.register(NeoForgeRegistries.FLUID_TYPES, id, new FluidType(props));
        return DeferredHolder.create(NeoForgeRegistries.Keys.FLUID_TYPES, id);
    }
}
