// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket (host type, not rebuilt).
package net.minecraft.network.protocol.game;

public class ClientboundSetEntityMotionPacket implements net.minecraft.network.protocol.Packet<net.minecraft.network.protocol.game.ClientGamePacketListener> {
    private final int id;
    private final int xa;
    private final int ya;
    private final int za;

    public ClientboundSetEntityMotionPacket(net.minecraft.world.entity.Entity entity) {
        this(entity.m_19879_(), entity.m_20184_());
    }

    public ClientboundSetEntityMotionPacket(int id, net.minecraft.world.phys.Vec3 motion) {
        this.id = id;
        this.xa = (int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82479_)) * 8000.0D);
        this.ya = (int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82480_)) * 8000.0D);
        this.za = (int) (Math.max(-3.9D, Math.min(3.9D, motion.f_82481_)) * 8000.0D);
    }

    /** getId */
    public int m_133192_() {
        return id;
    }

    /** getXa (motion x * 8000) */
    public int m_133195_() {
        return xa;
    }

    /** getYa */
    public int m_133196_() {
        return ya;
    }

    /** getZa */
    public int m_133197_() {
        return za;
    }

    @Override
    public void m_5797_(net.minecraft.network.protocol.game.ClientGamePacketListener handler) {
        handler.handleSetEntityMotion(this);
    }
}
