// Stand-in for Minecraft's net.minecraft.advancements.AdvancementProgress (host type, not rebuilt).
package net.minecraft.advancements;

public class AdvancementProgress {
}
