// Stand-in for Minecraft's RegistryAccess: finds a registry by key; GLOBAL serves every registry of BuiltInRegistries.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

import java.util.Optional;
import java.util.stream.Stream;

public interface RegistryAccess extends HolderLookup.Provider {
    /** The process-wide access: every key maps to BuiltInRegistries.getOrCreate(key) (empty data-driven registries on demand). */
    RegistryAccess GLOBAL = new RegistryAccess() {
        @Override public <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
            return Optional.of(BuiltInRegistries.<E>getOrCreate(key));
        }
    };

    <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key);

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }

    default Stream<Registry<?>> registries() { return BuiltInRegistries.all().stream(); }

    /**
     * Returns this access itself, not a Frozen snapshot as Minecraft's freeze does.
     */
    default RegistryAccess freeze() { return this; }

    interface Frozen extends RegistryAccess {}
}
