// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
    /** host side: the client's handling of each kind of packet the stand-in sends; the client side overrides those it handles */
    default void handleAddEntity(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
    }

    default void handleSetEntityMotion(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
    }

    default void handleBlockEntityData(net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) {
    }
}
