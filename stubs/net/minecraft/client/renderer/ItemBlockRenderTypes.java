// Stand-in for Minecraft's ItemBlockRenderTypes: remembers which render layer each fluid was given.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.material.Fluid;

public final class ItemBlockRenderTypes {
    private static final Map<Fluid, RenderType> FLUID_LAYERS = new HashMap<>();

    private ItemBlockRenderTypes() {}

    public static void setRenderLayer(Fluid fluid, RenderType type) {
        FLUID_LAYERS.put(fluid, type);
    }
}
