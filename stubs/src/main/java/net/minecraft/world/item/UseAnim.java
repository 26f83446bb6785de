// Stand-in for Minecraft's net.minecraft.world.item.UseAnim (host type, not rebuilt).
package net.minecraft.world.item;

/**
 * Game has more.
 */
public enum UseAnim {
    NONE,
    EAT,
    BOW;
}

