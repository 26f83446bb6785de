// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/**
 * Every handler here is an empty default, while in Minecraft they are abstract.
 */
public interface ClientGamePacketListener {
    /** host side: the client's handling of each kind of packet the stand-in sends; the client side overrides those it handles */
    default void handleAddEntity(net.minecraft.network.protocol.game.ClientboundAddEntityPacket packet) {
    }

    default void handleSetEntityMotion(net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket packet) {
    }

    default void handleTeleportEntity(net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket packet) {
    }

    default void handleSetEntityData(net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket packet) {
    }

    default void handleSetEntityPassengersPacket(net.minecraft.network.protocol.game.ClientboundSetPassengersPacket packet) {
    }

    default void handleRemoveEntities(net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket packet) {
    }

    default void handleBlockEntityData(net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket packet) {
    }

    default void handleContainerSetSlot(net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket packet) {
    }
}
