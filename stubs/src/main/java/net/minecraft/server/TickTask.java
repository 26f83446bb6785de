// Stand-in for Minecraft's net.minecraft.server.TickTask (host type, not rebuilt).
package net.minecraft.server;

public class TickTask {
}
