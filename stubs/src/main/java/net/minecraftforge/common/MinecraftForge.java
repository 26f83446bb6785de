// Stand-in for Forge's net.minecraftforge.common.MinecraftForge (host type, not rebuilt).
package net.minecraftforge.common;

public class MinecraftForge {
}
