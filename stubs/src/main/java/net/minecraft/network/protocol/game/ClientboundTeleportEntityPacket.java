// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

/** An entity's position, rotation (degrees) and on-ground flag, as the server has them. */
public class ClientboundTeleportEntityPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int id;
    private final double x;
    private final double y;
    private final double z;
    /**
     * Rotations stay exact degrees here; Minecraft packs each into a byte of 1/256 turn.
     */
    private final float yRot;
    private final float xRot;
    private final boolean onGround;

    public ClientboundTeleportEntityPacket(net.minecraft.world.entity.Entity entity) {
        this.id = entity.m_19879_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.yRot = entity.m_146908_();
        this.xRot = entity.m_146909_();
        this.onGround = entity.m_20096_();
    }

    public int getId() {
        return id;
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

    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleTeleportEntity(this);
    }
}
