// Stand-in for Minecraft's net.minecraft.network.chat.Component (host type, not rebuilt).
package net.minecraft.network.chat;

public interface Component {
}
