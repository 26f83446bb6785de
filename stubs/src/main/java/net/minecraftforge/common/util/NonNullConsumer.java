// Stand-in for Forge's net.minecraftforge.common.util.NonNullConsumer (host type, not rebuilt).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> {
    void accept(T t);
}
