/*
 * Registers the mod's data providers with the data generator when the gather-data event fires on
 * the mod bus. Loot tables, recipes, tags and data-driven registry entries are gated on the
 * event's server flag, and block states and item models on its client flag, so a run asked for
 * only one side skips the other. All providers share one pack output and one lookup provider, and
 * the item tags provider also reads the block tags provider's contents, which ties those two
 * together.
 */
package com.example.newwind.datagen;

import com.example.newwind.registry.ModTrimMaterials;
import com.example.newwind.worldgen.ModBiomeModifiers;
import com.example.newwind.worldgen.ModConfiguredFeatures;
import com.example.newwind.worldgen.ModPlacedFeatures;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider;
import net.neoforged.neoforge.common.data.ExistingFileHelper;
import net.neoforged.neoforge.data.event.GatherDataEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Hands the data generators on to the data run: loot tables, recipes, block/item/fluid tags,
 * block states and models, item models, and the data-driven registry entries
 * (configured and placed features, biome modifiers, trim materials).
 */
@EventBusSubscriber(modid = "newwind", bus = EventBusSubscriber.Bus.MOD)
public class DataGenerators {
    /**
     * Pairs each registry key with a bootstrap that registers its entries; the datapack entries
     * provider builds them over the lookup and writes them out as JSON.
     */
    private static final RegistrySetBuilder REGISTRY_SET = new RegistrySetBuilder()
            .add(Registries.CONFIGURED_FEATURE, ModConfiguredFeatures::bootstrap)
            .add(Registries.PLACED_FEATURE, ModPlacedFeatures::bootstrap)
            .add(NeoForgeRegistries.Keys.BIOME_MODIFIERS, ModBiomeModifiers::bootstrap)
            .add(Registries.TRIM_MATERIAL, ModTrimMaterials::bootstrap);

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // The empty set names no tables that are required to exist, and the single sub-provider
        // fills block loot tables under the block context parameter set.
        generator.addProvider(event.includeServer(), new LootTableProvider(output, Collections.emptySet(),
                List.of(new LootTableProvider.SubProviderEntry(ModBlockLootTableProvider::new, LootContextParamSets.BLOCK)), lookupProvider));
        generator.addProvider(event.includeServer(), new ModRecipeProvider(output, lookupProvider));
        // Kept in a variable because the item tags provider below takes its contents getter, which
        // lets item tags be built from these block tags; it therefore has to be created first.
        ModBlockTagsProvider blockTags = generator.addProvider(event.includeServer(),
                new ModBlockTagsProvider(output, lookupProvider, existingFileHelper));
        generator.addProvider(event.includeServer(), new ModItemTagsProvider(output, lookupProvider, blockTags.contentsGetter(), existingFileHelper));
        generator.addProvider(event.includeServer(), new ModFluidTagsProvider(output, lookupProvider, existingFileHelper));
        // Only entries in the newwind namespace are written, so vanilla entries of the same
        // registries stay out of the generated data.
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(output, lookupProvider, REGISTRY_SET, Set.of("newwind")));

        generator.addProvider(event.includeClient(), new ModBlockStateProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new ModItemModelProvider(output, existingFileHelper));
    }
}
