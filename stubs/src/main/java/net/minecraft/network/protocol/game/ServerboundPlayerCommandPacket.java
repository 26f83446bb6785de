// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundPlayerCommandPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** A change of the client player's state for the server: here his Shift key going down or up. */
public class ServerboundPlayerCommandPacket implements net.minecraft.network.protocol.Packet<net.minecraft.server.network.ServerGamePacketListenerImpl> {
    private final Action action;

    /**
     * The entity is ignored here, while Minecraft sends its id.
     */
    public ServerboundPlayerCommandPacket(net.minecraft.world.entity.Entity entity, Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    @Override
    public void m_5797_(net.minecraft.server.network.ServerGamePacketListenerImpl handler) {
        handler.handlePlayerCommand(this);
    }

    public enum Action {
        PRESS_SHIFT_KEY,
        RELEASE_SHIFT_KEY
    }
}
