// Stand-in for Minecraft's net.minecraft.Util (host type, not rebuilt).
package net.minecraft;

public class Util {
}
