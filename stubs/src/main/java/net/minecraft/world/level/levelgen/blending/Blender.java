// Stand-in for Minecraft's net.minecraft.world.level.levelgen.blending.Blender (host type, not rebuilt).
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
