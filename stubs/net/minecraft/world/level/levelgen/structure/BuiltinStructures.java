// Stand-in for Minecraft's BuiltinStructures: keys of vanilla structures, and a bootstrap that registers the ones the mod looks up.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class BuiltinStructures {
    public static final ResourceKey<Structure> SWAMP_HUT = key("swamp_hut");
    public static final ResourceKey<Structure> WOODLAND_MANSION = key("mansion");

    private BuiltinStructures() {}

    private static ResourceKey<Structure> key(String path) {
        return ResourceKey.create(Registries.STRUCTURE, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    /**
     * Registers bare Structure objects that generate nothing.
     */
    public static void bootstrap(BootstrapContext<Structure> context) {
        context.register(SWAMP_HUT, new Structure());
        context.register(WOODLAND_MANSION, new Structure());
    }
}
