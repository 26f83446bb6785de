// Stand-in for Minecraft's net.minecraft.network.chat.ComponentUtils (host type, not rebuilt).
package net.minecraft.network.chat;

public class ComponentUtils {
    /** formatList(Collection, Component separator) */
    public static net.minecraft.network.chat.MutableComponent m_178433_(java.util.Collection<? extends net.minecraft.network.chat.Component> parts, net.minecraft.network.chat.Component separator) {
        // One part comes back as a sibling here; Minecraft returns its copy.
        net.minecraft.network.chat.MutableComponent result = net.minecraft.network.chat.Component.m_237119_();
        boolean first = true;
        for (net.minecraft.network.chat.Component part : parts) {
            if (!first) result.m_7220_(separator);
            result.m_7220_(part);
            first = false;
        }
        return result;
    }
}
