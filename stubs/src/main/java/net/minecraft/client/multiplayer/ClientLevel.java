// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel (host type, not rebuilt).
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
}
