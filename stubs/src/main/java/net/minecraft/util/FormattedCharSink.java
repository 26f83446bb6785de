// Stand-in for Minecraft's net.minecraft.util.FormattedCharSink (host type, not rebuilt).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSink {
    /** accept: one code point at its position with its style; false stops the feed */
    boolean accept(int position, net.minecraft.network.chat.Style style, int codePoint);
}
