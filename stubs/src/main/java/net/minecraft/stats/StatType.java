// Stand-in for Minecraft's net.minecraft.stats.StatType (host type, not rebuilt).
package net.minecraft.stats;

public class StatType {
}
