// Stand-in for Minecraft's net.minecraft.server.level.WorldGenRegion (host type, not rebuilt).
package net.minecraft.server.level;

public class WorldGenRegion implements net.minecraft.world.level.WorldGenLevel {
}
