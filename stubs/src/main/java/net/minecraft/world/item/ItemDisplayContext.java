// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (host type, not rebuilt).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    ;
}
