// Stand-in for Forge's net.minecraftforge.common.util.NonNullFunction (host type, not rebuilt).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> {
    R apply(T t);
}
