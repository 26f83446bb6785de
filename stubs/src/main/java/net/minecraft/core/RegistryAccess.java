// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (host type, not rebuilt).
package net.minecraft.core;

public interface RegistryAccess {
}
