// Stand-in for NeoForge's DeferredHolder: a registry entry by key, resolved from the registry once it is registered.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    /**
     * The registry is looked up through BuiltInRegistries.getOrCreate, so in this stub asking for
     * a registry that does not exist yet creates an empty one. NeoForge's DeferredHolder only
     * looks up a registry that already exists.
     */
    @SuppressWarnings("unchecked")
    private Registry<R> registry() { return BuiltInRegistries.getOrCreate(ResourceKey.createRegistryKey(key.registry())); }

    /** The registry's own holder for this entry (null until registered). */
    public Holder<R> getDelegate() {
        if (holder == null) holder = registry().getHolder(key).orElse(null);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Holder<R> h = getDelegate();
        if (h == null || !h.isBound()) throw new NullPointerException("Trying to access unbound value: " + key);
        return (T) h.value();
    }

    @Override
    public R value() { return get(); }

    @Override
    public boolean isBound() {
        Holder<R> h = getDelegate();
        return h != null && h.isBound();
    }

    public ResourceLocation getId() { return key.location(); }
    public ResourceKey<R> getKey() { return key; }
    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public Stream<TagKey<R>> tags() {
        Holder<R> h = getDelegate();
        return h == null ? Stream.empty() : h.tags();
    }

    @Override
    public boolean is(TagKey<R> tag) {
        Holder<R> h = getDelegate();
        return h != null && h.is(tag);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DeferredHolder<?, ?> d) return d.key.equals(key);
        return o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false);
    }

    @Override
    public int hashCode() { return key.hashCode(); }
    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
