// Stand-in for Minecraft's net.minecraft.server.MinecraftServer (host type, not rebuilt).
package net.minecraft.server;

public class MinecraftServer {
}
