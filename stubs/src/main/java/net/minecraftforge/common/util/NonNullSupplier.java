// Stand-in for Forge's net.minecraftforge.common.util.NonNullSupplier (host type, not rebuilt).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> {
    T get();
}
