// Stand-in for Minecraft's net.minecraft.core.Registry (host type, not rebuilt).
package net.minecraft.core;

public interface Registry<T> {
}
