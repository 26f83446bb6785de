// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundAddEntityPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int id;
    private final java.util.UUID uuid;
    private final net.minecraft.world.entity.EntityType<?> type;
    private final double x;
    private final double y;
    private final double z;
    /**
     * Rotations stay exact degrees here; Minecraft packs each into a byte of 1/256 turn, and also
     * sends motion, head rotation and a data value.
     */
    private final float xRot;
    private final float yRot;

    public ClientboundAddEntityPacket(net.minecraft.world.entity.Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.type = entity.m_6095_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
        this.xRot = entity.m_146909_();
        this.yRot = entity.m_146908_();
    }

    /** getId */
    public int m_131496_() {
        return id;
    }

    /** getUUID */
    public java.util.UUID m_131499_() {
        return uuid;
    }

    /** getType */
    public net.minecraft.world.entity.EntityType<?> m_131508_() {
        return type;
    }

    /** getX */
    public double m_131500_() {
        return x;
    }

    /** getY */
    public double m_131501_() {
        return y;
    }

    /** getZ */
    public double m_131502_() {
        return z;
    }

    /** host side: the rotations, in degrees */
    public float getXRotDegrees() {
        return xRot;
    }

    public float getYRotDegrees() {
        return yRot;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleAddEntity(this);
    }
}
