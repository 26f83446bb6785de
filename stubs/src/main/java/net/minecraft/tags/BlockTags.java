// Stand-in for Minecraft's net.minecraft.tags.BlockTags (host type, not rebuilt).
package net.minecraft.tags;

public class BlockTags {
}
