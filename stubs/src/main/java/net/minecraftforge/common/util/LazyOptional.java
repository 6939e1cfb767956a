// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional: a value supplied on first use, or empty.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;
    private boolean resolved;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    private T resolve() {
        if (!resolved && supplier != null) {
            // A supplier that returns null leaves this optional empty here, unlike Forge, which
            // throws IllegalStateException.
            value = supplier.get();
            resolved = true;
        }
        return value;
    }

    public boolean isPresent() {
        return supplier != null && resolve() != null;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        T v = resolve();
        if (v != null) {
            consumer.accept(v);
        }
    }

    public <U> LazyOptional<U> lazyMap(Function<? super T, ? extends U> mapper) {
        return isPresent() ? of(() -> mapper.apply(resolve())) : empty();
    }

    public <U> Optional<U> map(Function<? super T, ? extends U> mapper) {
        return Optional.ofNullable(resolve()).map(mapper);
    }

    public Optional<T> resolveOptional() {
        return Optional.ofNullable(resolve());
    }

    public T orElse(T other) {
        T v = resolve();
        return v != null ? v : other;
    }

    public T orElseThrow() {
        T v = resolve();
        if (v == null) {
            throw new IllegalStateException("LazyOptional is empty");
        }
        return v;
    }
}
