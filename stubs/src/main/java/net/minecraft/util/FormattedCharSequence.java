// Stand-in for Minecraft's net.minecraft.util.FormattedCharSequence (host type, not rebuilt).
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    /** accept: feeds every code point with its style to the sink; false when the sink stopped */
    boolean accept(net.minecraft.util.FormattedCharSink sink);
}
