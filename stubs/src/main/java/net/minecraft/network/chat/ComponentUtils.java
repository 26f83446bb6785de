// Stand-in for Minecraft's net.minecraft.network.chat.ComponentUtils (host type, not rebuilt).
package net.minecraft.network.chat;

public class ComponentUtils {
}
