// Stand-in for Minecraft's net.minecraft.util.Mth (host type, not rebuilt).
package net.minecraft.util;

public class Mth {
}
