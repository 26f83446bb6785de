// Stand-in for Minecraft's net.minecraft.ChatFormatting (host type, not rebuilt).
package net.minecraft;

public enum ChatFormatting {
    ;
}
