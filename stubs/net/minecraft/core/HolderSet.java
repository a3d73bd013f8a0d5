// Stand-in for Minecraft's HolderSet: a list of holders, either direct or a named tag.
package net.minecraft.core;

import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }

    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default Holder<T> get(int index) { return contents().get(index); }
    /**
     * Minecraft's named set asks the holder whether it has the tag, but this stub scans the list
     * for the same holder, an equal one or one with an equal key.
     */
    default boolean contains(Holder<T> holder) {
        for (Holder<T> h : contents()) if (h == holder || h.equals(holder) || (h.unwrapKey().isPresent() && h.unwrapKey().equals(holder.unwrapKey()))) return true;
        return false;
    }
    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    @SafeVarargs
    static <T> Direct<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }
    static <T> Direct<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }
    @SafeVarargs
    static <E, T> Direct<T> direct(Function<E, Holder<T>> mapper, E... values) { return direct(mapper, List.of(values)); }
    static <E, T> Direct<T> direct(Function<E, Holder<T>> mapper, Collection<E> values) {
        return new Direct<>(values.stream().map(mapper).toList());
    }
    static <T> Direct<T> empty() { return new Direct<>(List.of()); }

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;
        public Direct(List<Holder<T>> contents) { this.contents = contents; }
        @Override public List<Holder<T>> contents() { return contents; }
        @Override public String toString() { return "DirectSet" + contents; }
    }

    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        /**
         * An unbound tag reads as empty here, whereas Minecraft throws on reading an unbound tag.
         */
        private List<Holder<T>> contents = List.of();
        public Named(TagKey<T> key) { this.key = key; }
        public TagKey<T> key() { return key; }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public List<Holder<T>> contents() { return contents; }
        public void bind(List<Holder<T>> contents) { this.contents = new ArrayList<>(contents); }
        @Override public String toString() { return "NamedSet(" + key + ")" + contents; }
    }
}
