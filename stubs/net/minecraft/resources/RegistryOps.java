// Stand-in for Minecraft's RegistryOps: a DynamicOps that delegates to another format and carries the registry lookups.
package net.minecraft.resources;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;

import java.util.Optional;
import java.util.stream.Stream;

/**
 * Unlike Minecraft's DelegatingOps, members not overridden here, such as compressMaps, use
 * DynamicOps defaults instead of the delegate's.
 */
public class RegistryOps<T> implements DynamicOps<T> {
    protected final DynamicOps<T> delegate;
    private final HolderLookup.Provider lookupProvider;

    protected RegistryOps(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        this.delegate = delegate;
        this.lookupProvider = lookupProvider;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider lookupProvider) {
        return new RegistryOps<>(delegate instanceof RegistryOps<T> r ? r.delegate : delegate, lookupProvider);
    }

    public HolderLookup.Provider lookupProvider() { return lookupProvider; }

    public <E> Optional<HolderGetter<E>> getter(ResourceKey<? extends Registry<? extends E>> key) {
        return lookupProvider.<E>lookup(key).map(l -> l);
    }

    @Override public T empty() { return delegate.empty(); }
    @Override public T createNumeric(Number v) { return delegate.createNumeric(v); }
    @Override public T createBoolean(boolean v) { return delegate.createBoolean(v); }
    @Override public T createString(String v) { return delegate.createString(v); }
    @Override public T createList(Stream<T> values) { return delegate.createList(values); }
    @Override public T createMap(Stream<Pair<T, T>> entries) { return delegate.createMap(entries); }
    @Override public DataResult<Number> getNumberValue(T input) { return delegate.getNumberValue(input); }
    @Override public DataResult<Boolean> getBooleanValue(T input) { return delegate.getBooleanValue(input); }
    @Override public DataResult<String> getStringValue(T input) { return delegate.getStringValue(input); }
    @Override public DataResult<Stream<T>> getStream(T input) { return delegate.getStream(input); }
    @Override public DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return delegate.getMapValues(input); }
    @Override public DataResult<T> mergeToList(T list, T value) { return delegate.mergeToList(list, value); }
    @Override public DataResult<T> mergeToMap(T map, T key, T value) { return delegate.mergeToMap(map, key, value); }
    @Override public DataResult<T> mergeToPrimitive(T prefix, T value) { return delegate.mergeToPrimitive(prefix, value); }
    @Override public T remove(T input, String key) { return delegate.remove(input, key); }
    @Override public String toString() { return "RegistryOps[" + delegate + "]"; }
}
