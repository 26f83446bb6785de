// Stand-in for Minecraft's net.minecraft.world.item.Rarity (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * No text colours.
 */
public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC;
}

