// Stand-in for Minecraft's net.minecraft.world.SimpleMenuProvider (host type, not rebuilt).
package net.minecraft.world;

public class SimpleMenuProvider {
}
