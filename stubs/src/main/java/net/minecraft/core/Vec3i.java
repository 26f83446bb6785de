// Stand-in for Minecraft's net.minecraft.core.Vec3i (host type, not rebuilt).
package net.minecraft.core;

public class Vec3i {
}
