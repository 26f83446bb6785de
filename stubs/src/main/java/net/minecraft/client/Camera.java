// Stand-in for Minecraft's net.minecraft.client.Camera (host type, not rebuilt).
package net.minecraft.client;

public class Camera {
}
