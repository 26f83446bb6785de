// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (host type, not rebuilt).
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityDataPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.LoopbackConnection;

/** The client's end of the connection: it handles the server's packets in the client's level and sends its own. */
public class ClientPacketListener implements ClientGamePacketListener {
    private final java.util.Map<java.util.UUID, PlayerInfo> playerInfoMap = new java.util.LinkedHashMap<>();

    public ClientPacketListener() {
    }

    /** Host side: a player joined the server's tab list. */
    public void addPlayerInfo(PlayerInfo info) {
        synchronized (this.playerInfoMap) {
            this.playerInfoMap.put(info.getProfileId(), info);
        }
    }

    /** Host side: a player left. */
    public void removePlayerInfo(java.util.UUID uuid) {
        synchronized (this.playerInfoMap) {
            this.playerInfoMap.remove(uuid);
        }
    }

    public PlayerInfo m_104949_(java.util.UUID uuid) {
        synchronized (this.playerInfoMap) {
            return this.playerInfoMap.get(uuid);
        }
    }

    /** Host side, send: the packet goes to the server, which in one process handles it on the connected player's connection at once. */
    public void send(Packet<ServerGamePacketListenerImpl> packet) {
        ServerPlayer player = LoopbackConnection.getPlayer();
        if (player != null) {
            packet.m_5797_(player.f_8906_);
        }
    }

    private static ClientLevel level() {
        return Minecraft.m_91087_().f_91073_;
    }

    /** The entity's type makes its copy on the client level, which takes the server's id, UUID, position and rotation. */
    @Override
    public void handleAddEntity(ClientboundAddEntityPacket packet) {
        Entity entity = packet.m_131508_().m_20615_(level());
        if (entity != null) {
            entity.m_20084_(packet.m_131499_());
            entity.m_7678_(packet.m_131500_(), packet.m_131501_(), packet.m_131502_(), packet.getYRotDegrees(), packet.getXRotDegrees());
            level().m_104627_(packet.m_131496_(), entity);
        }
    }

    @Override
    public void handleSetEntityMotion(ClientboundSetEntityMotionPacket packet) {
        Entity entity = level().m_6815_(packet.m_133192_());
        if (entity != null) {
            entity.m_20334_(packet.m_133195_() / 8000.0D, packet.m_133196_() / 8000.0D, packet.m_133197_() / 8000.0D);
        }
    }

    /** The copy goes where the server's entity is, unless this client drives it. */
    @Override
    public void handleTeleportEntity(ClientboundTeleportEntityPacket packet) {
        Entity entity = level().m_6815_(packet.getId());
        if (entity != null && !entity.isControlledByLocalInstance()) {
            // The copy jumps there at once; vanilla interpolates toward the new position over the
            // next few ticks.
            entity.m_6034_(packet.getX(), packet.getY(), packet.getZ());
            entity.m_146922_(packet.getYRot());
            entity.m_146926_(packet.getXRot());
            entity.m_6853_(packet.isOnGround());
        }
    }

    @Override
    public void handleSetEntityData(ClientboundSetEntityDataPacket packet) {
        Entity entity = level().m_6815_(packet.id());
        if (entity != null) {
            entity.m_20088_().assignValues(packet.packedItems());
        }
    }

    /** The vehicle's copy drops its riders and takes those the server names (the server's player is the local one). */
    @Override
    public void handleSetEntityPassengersPacket(ClientboundSetPassengersPacket packet) {
        Entity vehicle = level().m_6815_(packet.getVehicle());
        if (vehicle != null) {
            vehicle.m_20153_();
            for (int id : packet.getPassengers()) {
                Entity passenger = level().m_6815_(id);
                if (passenger != null) {
                    passenger.m_7998_(vehicle, true);
                }
            }
        }
    }

    /** A slot of the player's inventory menu (container 0) takes the server's stack. */
    @Override
    public void handleContainerSetSlot(ClientboundContainerSetSlotPacket packet) {
        // Other container ids are ignored here; vanilla also fills the carried stack (-1), the
        // inventory directly (-2) and the open menu.
        if (packet.getContainerId() == 0) {
            Minecraft.m_91087_().f_91074_.f_36095_.m_38853_(packet.getSlot()).m_5852_(packet.getItem());
        }
    }

    @Override
    public void handleRemoveEntities(ClientboundRemoveEntitiesPacket packet) {
        for (int id : packet.getEntityIds()) {
            level().removeEntity(id, Entity.RemovalReason.DISCARDED);
        }
    }
}
