// Stand-in for Minecraft's FluidTagsProvider: fluid tags.
package net.minecraft.data.tags;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

import java.util.concurrent.CompletableFuture;

public abstract class FluidTagsProvider extends IntrinsicHolderTagsProvider<Fluid> {
    public FluidTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        super(output, Registries.FLUID, lookupProvider, fluid -> BuiltInRegistries.FLUID.getResourceKey(fluid)
                .orElseThrow(() -> new IllegalStateException("Unregistered fluid " + fluid)), modId, existingFileHelper);
    }
}
