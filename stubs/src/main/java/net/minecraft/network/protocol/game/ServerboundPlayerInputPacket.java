// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundPlayerInputPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** The riding client player's input, each tick; the stand-in carries its Shift key. */
public class ServerboundPlayerInputPacket implements net.minecraft.network.protocol.Packet<net.minecraft.server.network.ServerGamePacketListenerImpl> {
    private final boolean isShiftKeyDown;

    public ServerboundPlayerInputPacket(boolean isShiftKeyDown) {
        this.isShiftKeyDown = isShiftKeyDown;
    }

    public boolean isShiftKeyDown() {
        return isShiftKeyDown;
    }

    @Override
    public void m_5797_(net.minecraft.server.network.ServerGamePacketListenerImpl handler) {
        handler.handlePlayerInput(this);
    }
}
