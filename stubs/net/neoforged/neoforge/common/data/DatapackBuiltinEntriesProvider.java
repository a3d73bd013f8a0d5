// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: runs a registry set's bootstraps and writes the mods' entries as data-pack JSON.
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;

public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(base -> {
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (Registry<?> registry : builder.build(base)) write(cache, registry, writes);
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void write(CachedOutput cache, Registry<T> registry, List<CompletableFuture<?>> writes) {
        // Codecs come only from the vanilla worldgen registries, so any other registry in the set
        // throws here, while NeoForge also finds codecs for its own and mod data-pack registries.
        Codec<T> codec = (Codec<T>) RegistryDataLoader.WORLDGEN_REGISTRIES.stream().filter(d -> d.key().equals(registry.key()))
                .findFirst().orElseThrow(() -> new IllegalStateException("No codec for " + registry.key())).elementCodec();
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, RegistryDataLoader.registryDirPath(registry.key().location()));
        registry.entrySet().stream().filter(e -> modIds.contains(e.getKey().location().getNamespace())).forEach(e -> writes.add(
                DataProvider.saveStable(cache, codec.encodeStart(JsonOps.INSTANCE, e.getValue()).getOrThrow(), paths.json(e.getKey().location()))));
    }

    @Override
    public String getName() { return "Registries"; }
}
