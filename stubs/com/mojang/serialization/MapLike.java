// Replacement for DataFixerUpper's MapLike: read access to the entries of a serialized map.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.List;
import java.util.stream.Stream;

public interface MapLike<T> {
    T get(T key);

    T get(String key);

    Stream<Pair<T, T>> entries();

    /**
     * Lookups scan the list and the first matching key wins; DataFixerUpper's MapLike.forMap looks
     * keys up in a Map.
     */
    static <T> MapLike<T> forEntries(DynamicOps<T> ops, List<Pair<T, T>> entries) {
        return new MapLike<>() {
            @Override
            public T get(T key) {
                for (Pair<T, T> e : entries) if (e.getFirst().equals(key)) return e.getSecond();
                return null;
            }

            @Override
            public T get(String key) {
                for (Pair<T, T> e : entries) {
                    if (ops.getStringValue(e.getFirst()).result().filter(key::equals).isPresent()) return e.getSecond();
                }
                return null;
            }

            @Override
            public Stream<Pair<T, T>> entries() {
                return entries.stream();
            }

            @Override
            public String toString() {
                return "MapLike" + entries;
            }
        };
    }
}
