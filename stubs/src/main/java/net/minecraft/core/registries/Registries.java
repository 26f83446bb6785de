// Stand-in for Minecraft's net.minecraft.core.registries.Registries (host type, not rebuilt).
package net.minecraft.core.registries;

public class Registries {
}
