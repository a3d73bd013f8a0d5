// Stand-in for Minecraft's RegistryCodecs: holder-set codecs ("#tag", "id" or ["id", ...]) over the global registries.
package net.minecraft.core;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> key) {
        return new Codec<>() {
            @Override public <T> DataResult<T> encode(HolderSet<E> set, DynamicOps<T> ops, T prefix) {
                Optional<TagKey<E>> tag = set.unwrapKey();
                if (tag.isPresent()) return ops.mergeToPrimitive(prefix, ops.createString("#" + tag.get().location()));
                List<T> ids = new ArrayList<>();
                for (Holder<E> h : set) {
                    Optional<ResourceKey<E>> k = h.unwrapKey();
                    if (k.isEmpty()) return DataResult.error(() -> "Unregistered holder in " + key + ": " + h);
                    ids.add(ops.createString(k.get().location().toString()));
                }
                return ops.mergeToList(prefix, ids);
            }

            @Override public <T> DataResult<Pair<HolderSet<E>, T>> decode(DynamicOps<T> ops, T input) {
                // The registry always comes from the global built-in set, whatever ops are passed.
                // Minecraft instead takes the lookup from RegistryOps and gives an error when the
                // ops carry none.
                Registry<E> registry = BuiltInRegistries.getOrCreate(key);
                Optional<String> single = ops.getStringValue(input).result();
                if (single.isPresent()) {
                    String s = single.get();
                    if (s.startsWith("#")) {
                        ResourceLocation id = ResourceLocation.tryParse(s.substring(1));
                        if (id == null) return DataResult.error(() -> "Bad tag id: " + s);
                        return DataResult.success(Pair.of(registry.getOrCreateTag(TagKey.create(key, id)), input));
                    }
                    return holder(registry, s).map(h -> Pair.of(HolderSet.direct(List.of(h)), input));
                }
                Optional<java.util.stream.Stream<T>> list = ops.getStream(input).result();
                if (list.isEmpty()) return DataResult.error(() -> "Not a holder set: " + input);
                List<Holder<E>> holders = new ArrayList<>();
                for (T t : list.get().toList()) {
                    Optional<String> s = ops.getStringValue(t).result();
                    if (s.isEmpty()) return DataResult.error(() -> "Not an id: " + t);
                    DataResult<Holder<E>> h = holder(registry, s.get());
                    if (h.result().isEmpty()) return DataResult.error(() -> "Unknown id in " + key + ": " + s.get());
                    holders.add(h.result().get());
                }
                return DataResult.success(Pair.of(HolderSet.direct(holders), input));
            }
        };
    }

    private static <E> DataResult<Holder<E>> holder(Registry<E> registry, String s) {
        ResourceLocation id = ResourceLocation.tryParse(s);
        Optional<Holder.Reference<E>> h = id == null ? Optional.empty() : registry.getHolder(id);
        return h.<DataResult<Holder<E>>>map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Unknown id in " + registry.key() + ": " + s));
    }
}
