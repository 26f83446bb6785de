// Stand-in for Minecraft's net.minecraft.network.protocol.game.ServerboundMoveVehiclePacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** Where the client moved the vehicle its player drives. */
public class ServerboundMoveVehiclePacket implements net.minecraft.network.protocol.Packet<net.minecraft.server.network.ServerGamePacketListenerImpl> {
    private final double x;
    private final double y;
    private final double z;
    private final float yRot;
    private final float xRot;

    public ServerboundMoveVehiclePacket(net.minecraft.world.entity.Entity vehicle) {
        this.x = vehicle.m_20185_();
        this.y = vehicle.m_20186_();
        this.z = vehicle.m_20189_();
        this.yRot = vehicle.m_146908_();
        this.xRot = vehicle.m_146909_();
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    @Override
    public void m_5797_(net.minecraft.server.network.ServerGamePacketListenerImpl handler) {
        handler.handleMoveVehicle(this);
    }
}
