// Stand-in for Minecraft's net.minecraft.world.level.StructureManager (host type, not rebuilt).
package net.minecraft.world.level;

public class StructureManager {
}
