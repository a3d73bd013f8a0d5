/*
 * Generates the fluid tag c:brine and puts both the source and the flowing brine fluids in it, so
 * any check against the tag matches brine whether it is still or spreading. The key is public so
 * other code can test fluids against it.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModFluids;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.FluidTagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class ModFluidTagsProvider extends FluidTagsProvider {
    public static final TagKey<Fluid> C_BRINE = FluidTags.create(ResourceLocation.fromNamespaceAndPath("c", "brine"));

    public ModFluidTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, ExistingFileHelper existingFileHelper) {
        super(output, provider, "newwind", existingFileHelper);
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        this.tag(C_BRINE).add(ModFluids.SOURCE_BRINE.get(), ModFluids.FLOWING_BRINE.get());
    }
}
