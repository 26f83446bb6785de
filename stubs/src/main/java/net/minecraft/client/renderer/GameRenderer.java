// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class GameRenderer {
}
