// Stand-in for Minecraft's net.minecraft.advancements.Advancement (host type, not rebuilt).
package net.minecraft.advancements;

public class Advancement {
}
