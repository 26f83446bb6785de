// Stand-in for Forge's net.minecraftforge.common.util.LazyOptional (host type, not rebuilt).
package net.minecraftforge.common.util;

import java.util.Optional;

/**
 * A value made on first use by its supplier, or none. invalidate() makes it empty for good (the
 * holder of a capability calls it when the capability goes away, e.g. a dead player's).
 */
public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean isValid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) {
        return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    /**
     * The value is resolved here without a lock, unlike Forge's LazyOptional, which synchronizes
     * resolution so that the supplier runs once across threads.
     */
    private T getValue() {
        if (!this.isValid || this.supplier == null) {
            return null;
        }
        if (this.resolved == null) {
            this.resolved = this.supplier.get();
            if (this.resolved == null) {
                throw new IllegalStateException("Supplier should not return null value");
            }
        }
        return this.resolved;
    }

    public boolean isPresent() {
        return this.supplier != null && this.isValid;
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        T value = this.getValue();
        if (value != null) {
            consumer.accept(value);
        }
    }

    public <U> LazyOptional<U> lazyMap(NonNullFunction<? super T, ? extends U> mapper) {
        return this.isPresent() ? of(() -> mapper.apply(this.getValue())) : empty();
    }

    public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
        return this.isPresent() ? Optional.ofNullable(mapper.apply(this.getValue())) : Optional.empty();
    }

    public T orElse(T other) {
        T value = this.getValue();
        return value != null ? value : other;
    }

    public T orElseGet(NonNullSupplier<? extends T> other) {
        T value = this.getValue();
        return value != null ? value : other.get();
    }

    public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exceptionSupplier) throws X {
        T value = this.getValue();
        if (value != null) {
            return value;
        }
        throw exceptionSupplier.get();
    }

    public Optional<T> resolve() {
        return this.isPresent() ? Optional.of(this.getValue()) : Optional.empty();
    }

    /**
     * Only the flag is cleared here, unlike Forge, whose invalidate also runs the invalidation
     * listeners added to the optional.
     */
    public void invalidate() {
        if (this.isValid && this != EMPTY) {
            this.isValid = false;
        }
    }
}
