// Replacement for DataFixerUpper's DataResult: a success value or an error message (with an optional partial value).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * No Lifecycle is stored here, unlike DataFixerUpper's DataResult, where every success and error
 * carries one and can be read or changed with lifecycle and setLifecycle.
 */
public final class DataResult<R> {
    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialValue) {
        public String message() {
            return messageSupplier.get();
        }
    }

    private final R value;
    private final Error<R> error;

    private DataResult(R value, Error<R> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, new Error<>(message, Optional.empty()));
    }

    public static <R> DataResult<R> error(Supplier<String> message, R partial) {
        return new DataResult<>(null, new Error<>(message, Optional.ofNullable(partial)));
    }

    public boolean isSuccess() { return error == null; }
    public boolean isError() { return error != null; }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<Error<R>> error() {
        return Optional.ofNullable(error);
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error == null) return Optional.ofNullable(value);
        onError.accept(error.message());
        return error.partialValue();
    }

    public Optional<R> resultOrPartial() {
        return error == null ? Optional.ofNullable(value) : error.partialValue();
    }

    public R getOrThrow() {
        if (error != null) throw new IllegalStateException(error.message());
        return value;
    }

    public <E extends Throwable> R getOrThrow(Function<String, E> exceptionSupplier) throws E {
        if (error != null) throw exceptionSupplier.apply(error.message());
        return value;
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        if (error == null) return success(f.apply(value));
        return new DataResult<>(null, new Error<>(error.messageSupplier(), error.partialValue().map(f)));
    }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) {
        if (error == null) return (DataResult<T>) f.apply(value);
        if (error.partialValue().isEmpty()) return error(error.messageSupplier());
        DataResult<T> second = f.apply(error.partialValue().get());
        Supplier<String> msg = second.error == null ? error.messageSupplier()
                : () -> error.message() + "; " + second.error.message();
        return new DataResult<>(null, new Error<>(msg, second.error == null ? second.result() : second.error.partialValue()));
    }

    public DataResult<R> mapError(Function<String, String> f) {
        if (error == null) return this;
        return new DataResult<>(null, new Error<>(() -> f.apply(error.message()), error.partialValue()));
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + error.message() + "']";
    }
}
