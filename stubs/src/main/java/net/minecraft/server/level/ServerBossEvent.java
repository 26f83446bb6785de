// Stand-in for Minecraft's net.minecraft.server.level.ServerBossEvent (host type, not rebuilt).
package net.minecraft.server.level;

public class ServerBossEvent extends net.minecraft.world.BossEvent {
}
