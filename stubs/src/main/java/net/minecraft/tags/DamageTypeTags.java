// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags (host type, not rebuilt).
package net.minecraft.tags;

public class DamageTypeTags {
}
