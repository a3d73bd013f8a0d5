// Stand-in for Minecraft's BootstrapContext: registers data-driven entries and looks up other registries.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey);

    /** A context that registers into the given registry and looks other registries up through the access (e.g. RegistryAccess.GLOBAL). */
    static <T> BootstrapContext<T> of(Registry<T> registry, RegistryAccess access) {
        return new BootstrapContext<>() {
            @Override public Holder.Reference<T> register(ResourceKey<T> key, T value) { return registry.register(key, value); }
            @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registryKey) { return access.<S>lookupOrThrow(registryKey); }
        };
    }
}
