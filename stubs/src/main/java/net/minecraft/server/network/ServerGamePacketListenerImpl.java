// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (host type, not rebuilt).
package net.minecraft.server.network;

/**
 * A player's connection. The stand-in is one process: a packet sent here is handed straight to the client side's
 * listener when the host has joined one (see {@link #setClientListener}); with no client it is dropped.
 */
public class ServerGamePacketListenerImpl {
    private final net.minecraft.server.MinecraftServer server;
    /** player */
    public net.minecraft.server.level.ServerPlayer f_9743_;
    @javax.annotation.Nullable
    private volatile net.minecraft.network.protocol.game.ClientGamePacketListener clientListener;

    public ServerGamePacketListenerImpl(net.minecraft.server.MinecraftServer server, net.minecraft.server.level.ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    /** host side: the client side that receives this player's packets (null: none) */
    public void setClientListener(@javax.annotation.Nullable net.minecraft.network.protocol.game.ClientGamePacketListener listener) {
        this.clientListener = listener;
    }

    @javax.annotation.Nullable
    public net.minecraft.network.protocol.game.ClientGamePacketListener getClientListener() {
        return clientListener;
    }

    /** send */
    @SuppressWarnings("unchecked")
    public void m_9829_(net.minecraft.network.protocol.Packet<?> packet) {
        net.minecraft.network.protocol.game.ClientGamePacketListener listener = this.clientListener;
        if (listener != null) {
            ((net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener>) packet).m_5797_(listener);
        }
    }

    /** handleMoveVehicle: the vehicle that this player drives goes where his client moved it. */
    public void handleMoveVehicle(net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket packet) {
        net.minecraft.world.entity.Entity vehicle = this.f_9743_.m_20202_();
        // The values are not checked here; the game disconnects a client that sends invalid
        // coordinates.
        if (vehicle != null && vehicle.m_6688_() == this.f_9743_) {
            vehicle.m_7678_(packet.getX(), packet.getY(), packet.getZ(), packet.getYRot(), packet.getXRot());
        }
    }

    /** handlePlayerCommand: the client player's Shift key went down or up. */
    public void handlePlayerCommand(net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket packet) {
        // Any other action here, sprinting included, clears Shift; the game changes it only on the
        // two Shift actions.
        this.f_9743_.m_20260_(packet.getAction() == net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket.Action.PRESS_SHIFT_KEY);
    }

    /** handlePlayerInput: the riding player's input (setPlayerInput), here his Shift key. */
    public void handlePlayerInput(net.minecraft.network.protocol.game.ServerboundPlayerInputPacket packet) {
        if (this.f_9743_.m_20159_()) {
            this.f_9743_.m_20260_(packet.isShiftKeyDown());
        }
    }
}
