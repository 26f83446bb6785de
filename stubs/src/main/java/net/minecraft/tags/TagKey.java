// Stand-in for Minecraft's net.minecraft.tags.TagKey (host type, not rebuilt).
package net.minecraft.tags;

public class TagKey<T> {
}
