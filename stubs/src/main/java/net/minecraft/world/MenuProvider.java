// Stand-in for Minecraft's net.minecraft.world.MenuProvider (host type, not rebuilt).
package net.minecraft.world;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
    /** getDisplayName */
    net.minecraft.network.chat.Component m_5446_();
}
