// Stand-in for Minecraft's net.minecraft.world.phys.Vec3 (host type, not rebuilt).
package net.minecraft.world.phys;

public class Vec3 {
}
