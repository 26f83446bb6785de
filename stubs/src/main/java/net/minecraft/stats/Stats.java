// Stand-in for Minecraft's net.minecraft.stats.Stats (host type, not rebuilt).
package net.minecraft.stats;

public class Stats {
}
