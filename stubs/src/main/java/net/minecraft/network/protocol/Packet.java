// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (host type, not rebuilt).
package net.minecraft.network.protocol;

/**
 * Minecraft's handle is abstract.
 */
public interface Packet<T> {
    /** handle: the receiving side's listener handles the packet (a packet kind with no client handling in the stand-in does nothing) */
    default void m_5797_(T handler) {
    }
}
