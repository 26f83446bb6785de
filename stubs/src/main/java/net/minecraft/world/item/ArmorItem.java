// Stand-in for Minecraft's net.minecraft.world.item.ArmorItem (host type, not rebuilt).
package net.minecraft.world.item;

public class ArmorItem extends net.minecraft.world.item.Item {
    public enum Type {
        ;
    }
}
