// Replacement for DataFixerUpper's RecordBuilder: collects the fields a MapCodec writes, then merges them into a map value.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RecordBuilder<T> {
    private final DynamicOps<T> ops;
    private final Map<T, T> fields = new LinkedHashMap<>();
    private DataResult<?> failure;

    public RecordBuilder(DynamicOps<T> ops) {
        this.ops = ops;
    }

    public DynamicOps<T> ops() { return ops; }

    public RecordBuilder<T> add(T key, T value) {
        fields.put(key, value);
        return this;
    }

    public RecordBuilder<T> add(String key, T value) {
        return add(ops.createString(key), value);
    }

    public RecordBuilder<T> add(String key, DataResult<T> value) {
        return add(DataResult.success(ops.createString(key)), value);
    }

    public RecordBuilder<T> add(DataResult<T> key, DataResult<T> value) {
        if (key.isError()) return withErrorsFrom(key);
        if (value.isError()) return withErrorsFrom(value);
        return add(key.getOrThrow(), value.getOrThrow());
    }

    public RecordBuilder<T> withErrorsFrom(DataResult<?> result) {
        if (result.isError()) {
            if (failure == null) {
                failure = result;
            } else {
                String msg = failure.error().get().message() + "; " + result.error().get().message();
                failure = DataResult.error(() -> msg);
            }
        }
        return this;
    }

    /**
     * The collected fields and the failure stay after build, so building twice repeats them;
     * DataFixerUpper's map builder starts fresh after each build.
     */
    public DataResult<T> build(T prefix) {
        if (failure != null) {
            String msg = failure.error().get().message();
            return DataResult.error(() -> msg);
        }
        if (prefix.equals(ops.empty())) return DataResult.success(ops.createMap(fields));
        return ops.mergeToMap(prefix, fields);
    }
}
