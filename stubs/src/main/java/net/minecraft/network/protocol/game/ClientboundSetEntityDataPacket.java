// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** Synched data values of one entity. */
public record ClientboundSetEntityDataPacket(int id, java.util.List<net.minecraft.network.syncher.SynchedEntityData.DataValue<?>> packedItems)
        implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleSetEntityData(this);
    }
}
