// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries (host type, not rebuilt).
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
