// Replacement for DataFixerUpper's Codec: decodes a value from, and encodes it into, any DynamicOps format.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
        return encode(input, ops, ops.empty());
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    // A codec for a plain value stored as one primitive.
    private static <A> Codec<A> primitive(String name, Reader<A> reader, Writer<A> writer) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return ops.mergeToPrimitive(prefix, writer.write(ops, input));
            }

            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return reader.read(ops, input).map(v -> Pair.of(v, ops.empty()));
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }

    interface Reader<A> {
        <T> DataResult<A> read(DynamicOps<T> ops, T input);
    }

    interface Writer<A> {
        <T> T write(DynamicOps<T> ops, A value);
    }

    Codec<Boolean> BOOL = primitive("Bool", new Reader<>() {
        public <T> DataResult<Boolean> read(DynamicOps<T> ops, T in) { return ops.getBooleanValue(in); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, Boolean v) { return ops.createBoolean(v); }
    });
    Codec<Integer> INT = primitive("Int", new Reader<>() {
        public <T> DataResult<Integer> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::intValue); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, Integer v) { return ops.createInt(v); }
    });
    Codec<Long> LONG = primitive("Long", new Reader<>() {
        public <T> DataResult<Long> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::longValue); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, Long v) { return ops.createLong(v); }
    });
    Codec<Float> FLOAT = primitive("Float", new Reader<>() {
        public <T> DataResult<Float> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::floatValue); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, Float v) { return ops.createFloat(v); }
    });
    Codec<Double> DOUBLE = primitive("Double", new Reader<>() {
        public <T> DataResult<Double> read(DynamicOps<T> ops, T in) { return ops.getNumberValue(in).map(Number::doubleValue); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, Double v) { return ops.createDouble(v); }
    });
    Codec<String> STRING = primitive("String", new Reader<>() {
        public <T> DataResult<String> read(DynamicOps<T> ops, T in) { return ops.getStringValue(in); }
    }, new Writer<>() {
        public <T> T write(DynamicOps<T> ops, String v) { return ops.createString(v); }
    });

    static <A> Codec<A> unit(A value) {
        return unit(() -> value);
    }

    static <A> Codec<A> unit(Supplier<A> value) {
        return MapCodec.unit(value).codec();
    }

    static <E> Codec<List<E>> list(Codec<E> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(List<E> input, DynamicOps<T> ops, T prefix) {
                List<T> out = new ArrayList<>();
                for (E e : input) {
                    DataResult<T> r = elementCodec.encodeStart(ops, e);
                    // Stops at the first failing element and keeps no partial result;
                    // DataFixerUpper's list codec goes on with the other elements and keeps a
                    // partial list.
                    if (r.isError()) return DataResult.error(r.error().get().messageSupplier());
                    out.add(r.getOrThrow());
                }
                if (prefix.equals(ops.empty())) return DataResult.success(ops.createList(out.stream()));
                return ops.mergeToList(prefix, out);
            }

            @Override
            public <T> DataResult<Pair<List<E>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<E> out = new ArrayList<>();
                    List<String> errors = new ArrayList<>();
                    stream.forEach(t -> elementCodec.parse(ops, t).resultOrPartial(errors::add).ifPresent(out::add));
                    Pair<List<E>, T> pair = Pair.of(List.copyOf(out), ops.empty());
                    return errors.isEmpty() ? DataResult.success(pair) : DataResult.error(() -> String.join("; ", errors), pair);
                });
            }

            @Override
            public String toString() {
                return "ListCodec[" + elementCodec + "]";
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(Map<K, V> input, DynamicOps<T> ops, T prefix) {
                RecordBuilder<T> builder = new RecordBuilder<>(ops);
                input.forEach((k, v) -> builder.add(keyCodec.encodeStart(ops, k), elementCodec.encodeStart(ops, v)));
                return builder.build(prefix);
            }

            @Override
            public <T> DataResult<Pair<Map<K, V>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(map -> {
                    Map<K, V> out = new LinkedHashMap<>();
                    List<String> errors = new ArrayList<>();
                    map.entries().forEach(e -> {
                        Optional<K> k = keyCodec.parse(ops, e.getFirst()).resultOrPartial(errors::add);
                        Optional<V> v = elementCodec.parse(ops, e.getSecond()).resultOrPartial(errors::add);
                        if (k.isPresent() && v.isPresent()) out.put(k.get(), v.get());
                    });
                    Pair<Map<K, V>, T> pair = Pair.of(Map.copyOf(out), input);
                    return errors.isEmpty() ? DataResult.success(pair) : DataResult.error(() -> String.join("; ", errors), pair);
                });
            }
        };
    }

    default Codec<List<A>> listOf() {
        return list(this);
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }

    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }

    @SuppressWarnings("unchecked")
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to,
                                  Function<? super S, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encode(S input, DynamicOps<T> ops, T prefix) {
                return ((DataResult<A>) from.apply(input)).flatMap(a -> self.encode(a, ops, prefix));
            }

            @Override
            public <T> DataResult<Pair<S, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input).flatMap(p -> ((DataResult<S>) to.apply(p.getFirst())).map(s -> Pair.of(s, p.getSecond())));
            }

            @Override
            public String toString() {
                return self + "[xmapped]";
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.error(() -> "No key " + name + " in " + input);
                return self.parse(ops, value).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> RecordBuilder<T> encode(A input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return prefix.add(name, self.encodeStart(ops, input));
            }

            @Override
            public String toString() {
                return "Field[" + name + ": " + self + "]";
            }
        };
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, MapLike<T> input) {
                T value = input.get(name);
                if (value == null) return DataResult.success(Optional.empty());
                return self.parse(ops, value).map(Optional::of).mapError(e -> name + ": " + e);
            }

            @Override
            public <T> RecordBuilder<T> encode(Optional<A> input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                return input.isPresent() ? prefix.add(name, self.encodeStart(ops, input.get())) : prefix;
            }
        };
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(o -> o.orElse(defaultValue),
                a -> Objects.equals(a, defaultValue) ? Optional.empty() : Optional.of(a));
    }

    // A codec for E written as a map whose typeKey field names the MapCodec that reads the rest.
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> self = this;
        return new MapCodec<E>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, MapLike<T> input) {
                T typeValue = input.get(typeKey);
                if (typeValue == null) return DataResult.error(() -> "Input does not contain a key [" + typeKey + "]: " + input);
                return self.parse(ops, typeValue).flatMap(a -> ((MapCodec<E>) codec.apply(a)).decode(ops, input));
            }

            @Override
            public <T> RecordBuilder<T> encode(E input, DynamicOps<T> ops, RecordBuilder<T> prefix) {
                A a = type.apply(input);
                prefix.add(typeKey, self.encodeStart(ops, a));
                return ((MapCodec<E>) codec.apply(a)).encode(input, ops, prefix);
            }
        }.codec();
    }
}
