// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** The ids of entities the client no longer sees. */
public class ClientboundRemoveEntitiesPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int[] entityIds;

    public ClientboundRemoveEntitiesPacket(int... entityIds) {
        // The array is kept uncopied here, while Minecraft copies it.
        this.entityIds = entityIds;
    }

    public int[] getEntityIds() {
        return entityIds;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleRemoveEntities(this);
    }
}
