// Stand-in for Minecraft's RegistrySetBuilder: data-driven registries and the bootstrap that fills each, run in the order added.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

public class RegistrySetBuilder {
    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    /** Runs every bootstrap into a fresh registry; lookups of the set's registries see those, the rest come from {@code base}. */
    public List<Registry<?>> build(HolderLookup.Provider base) {
        List<Registry<?>> built = new ArrayList<>();
        HolderGetter.Provider lookups = new HolderGetter.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> java.util.Optional<HolderGetter<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                // Only registries whose bootstrap already ran are found here, so a later one in
                // the set is looked up in base instead. In Minecraft, a reference to any registry
                // in the set is bound once that registry is filled, whatever the order.
                for (Registry<?> r : built) if (r.key().equals(key)) return java.util.Optional.of((HolderGetter<T>) r.asLookup());
                return base.<T>lookup(key).map(l -> l);
            }
        };
        for (Entry<?> entry : entries) built.add(entry.run(lookups));
        return built;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        Registry<T> run(HolderGetter.Provider lookups) {
            Registry<T> registry = new MappedRegistry<>(key);
            bootstrap.run(new BootstrapContext<>() {
                @Override public Holder.Reference<T> register(ResourceKey<T> k, T value) { return registry.register(k, value); }
                @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> k) { return lookups.lookupOrThrow(k); }
            });
            return registry;
        }
    }
}
