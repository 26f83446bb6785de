// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (host type, not rebuilt).
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
}
