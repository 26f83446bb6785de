// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (host type, not rebuilt).
package net.minecraft.util;

public interface FormattedCharSequence {
}
