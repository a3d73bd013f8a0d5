// Stand-in for Minecraft's Registry: id <-> value maps with holders and tags (see MappedRegistry).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation ROOT_REGISTRY_NAME = ResourceLocation.withDefaultNamespace("root");

    ResourceKey<? extends Registry<T>> key();

    /** Stand-in for WritableRegistry.register: adds the entry and returns its holder. */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    T byId(int id);
    int getId(T value);
    int size();
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    Set<ResourceLocation> keySet();
    Set<ResourceKey<T>> registryKeySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<T> stream();

    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Holder<T> wrapAsHolder(T value);
    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);
    Stream<TagKey<T>> getTagNames();
    /** Loader hook: replaces all tag memberships of this registry with the given map. */
    void bindTags(Map<TagKey<T>, List<Holder<T>>> tags);

    HolderLookup.RegistryLookup<T> asLookup();

    default Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(get(id)); }
    default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(get(key)); }
    default T getOrThrow(ResourceKey<T> key) {
        T v = get(key);
        if (v == null) throw new IllegalStateException("Missing key in " + key() + ": " + key);
        return v;
    }
    default boolean containsKey(ResourceLocation id) { return getHolder(id).isPresent(); }
    default boolean containsKey(ResourceKey<T> key) { return getHolder(key).isPresent(); }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }
    default Stream<HolderSet.Named<T>> getTags() { return getTagNames().map(this::getOrCreateTag); }
    default Optional<Holder.Reference<T>> getRandom(net.minecraft.util.RandomSource random) {
        List<Holder.Reference<T>> all = holders().toList();
        return all.isEmpty() ? Optional.empty() : Optional.of(all.get(random.nextInt(all.size())));
    }

    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).<com.mojang.serialization.DataResult<T>>map(h -> com.mojang.serialization.DataResult.success(h.value()))
                        .orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                v -> getResourceKey(v).<com.mojang.serialization.DataResult<ResourceLocation>>map(k -> com.mojang.serialization.DataResult.success(k.location()))
                        .orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unknown registry element in " + key() + ": " + v)));
    }

    default Codec<Holder<T>> holderByNameCodec() {
        return ResourceLocation.CODEC.flatXmap(
                id -> getHolder(id).<com.mojang.serialization.DataResult<Holder<T>>>map(com.mojang.serialization.DataResult::success)
                        .orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unknown registry key in " + key() + ": " + id)),
                h -> h.unwrapKey().<com.mojang.serialization.DataResult<ResourceLocation>>map(k -> com.mojang.serialization.DataResult.success(k.location()))
                        .orElseGet(() -> com.mojang.serialization.DataResult.error(() -> "Unregistered holder in " + key() + ": " + h)));
    }

    static <T> T register(Registry<? super T> registry, String name, T value) {
        return register(registry, ResourceLocation.parse(name), value);
    }

    @SuppressWarnings("unchecked")
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        registry.register(ResourceKey.create(registry.key(), id), value);
        return value;
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceLocation id, T value) {
        return registry.register(ResourceKey.create(registry.key(), id), value);
    }

    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.register(key, value);
    }
}
