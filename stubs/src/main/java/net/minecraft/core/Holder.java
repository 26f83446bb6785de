// Stand-in for Minecraft's net.minecraft.core.Holder (host type, not rebuilt).
package net.minecraft.core;

public interface Holder<T> {
    public static class Reference<T> implements net.minecraft.core.Holder<T> {
    }
}
