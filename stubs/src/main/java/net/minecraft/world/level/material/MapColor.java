// Stand-in for Minecraft's net.minecraft.world.level.material.MapColor (host type, not rebuilt).
package net.minecraft.world.level.material;

public class MapColor {
}
