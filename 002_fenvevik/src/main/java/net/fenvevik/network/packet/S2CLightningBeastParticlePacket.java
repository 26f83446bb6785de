/*
 * Sends a position and an explosion flag so the client draws orange lightning there. The
 * single-argument constructor sends the aura case. The buffer constructor reads x, y, z and then
 * the flag, in the order toBytes writes them. handle draws through enqueueWork on the client
 * level. The aura branch scatters short arcs with randomBodyPoint, and the explosion branch draws
 * a ring, a twelve-arm burst and upward arcs.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.init.ParticleInit;

/**
 * Client-side particle effects for Lightning Beast.
 * Body aura (normal): small arcs covering the entire body.
 * Explosion: big shockwave + huge arcs radiating outward and upward.
 */
public class S2CLightningBeastParticlePacket {

    private final double x, y, z;
    private final boolean explosion;

    public S2CLightningBeastParticlePacket(Vec3 pos) {
        this(pos, false);
    }

    public S2CLightningBeastParticlePacket(Vec3 pos, boolean explosion) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.explosion = explosion;
    }

    public S2CLightningBeastParticlePacket(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.explosion = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeBoolean(this.explosion);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;
            RandomSource rand = level.m_213780_();
            // The same tint is used for every arc in both branches.
            float r = 1.0F, g = 0.75F, b = 0.3F;

            if (!this.explosion) {
                // ---- Body aura ----
                // Small arcs covering the whole body
                for (int i = 0; i < 4; i++) {
                    // A radius of 0.4 and a height of 1.8 keep the aura arcs within a body-sized
                    // column above y.
                    Vec3 from = randomBodyPoint(x, y, z, 0.4, 1.8, rand);
                    Vec3 to = randomBodyPoint(x, y, z, 0.4, 1.8, rand);
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
                // Occasional longer arc
                if (rand.m_188501_() < 0.5F) {
                    Vec3 from = randomBodyPoint(x, y, z, 0.4, 1.8, rand);
                    double ang = rand.m_188500_() * Math.PI * 2;
                    Vec3 to = from.m_82520_(
                            Math.cos(ang) * (0.4 + rand.m_188500_() * 0.4),
                            (rand.m_188500_() - 0.5) * 0.5,
                            Math.sin(ang) * (0.4 + rand.m_188500_() * 0.4));
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
            } else {
                // ---- Explosion ----
                // Ground shockwave ring
                int ringArcs = 32;
                double step = Math.PI * 2 / ringArcs;
                SimpleParticleType shockType = (SimpleParticleType) ParticleInit.STORM_SHOCKWAVE.get();
                for (int i = 0; i < ringArcs; i++) {
                    // Unlike the Chidori ring, this ring starts at y itself. It passes 1.5 and 0.6
                    // together with each angle step of 2π/32.
                    level.m_7106_(shockType, x, y, z, 1.5, step * i, 0.6);
                }
                // Central starburst from heart to all directions
                Vec3 heart = new Vec3(x, y + 0.9, z);
                for (int i = 0; i < 12; i++) {
                    double angle = (Math.PI / 6) * i;
                    double len = 2.0 + rand.m_188500_() * 2.0;
                    Vec3 to = heart.m_82520_(
                            Math.cos(angle) * len,
                            (rand.m_188500_() - 0.3) * 1.5,
                            Math.sin(angle) * len);
                    LightningArcParticle.spawn(level, heart, to, r, g, b);
                }
                // Big vertical arcs from the body upward
                for (int i = 0; i < 6; i++) {
                    // A radius of 1.0 and a height of 2.5 widen the start points. Each end is
                    // raised by draw × 3.0 and shifted sideways by (draw − 0.5) × 2.0, which is
                    // ±1.0 at draws of 0 or 1.
                    Vec3 from = randomBodyPoint(x, y, z, 1.0, 2.5, rand);
                    Vec3 to = from.m_82520_(
                            (rand.m_188500_() - 0.5) * 2.0,
                            rand.m_188500_() * 3.0,
                            (rand.m_188500_() - 0.5) * 2.0);
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Radius scales both parts of the distance: radius × 0.5 + draw × radius × 0.7. With radius
     * 0.4 and a draw of 0.5, that is 0.2 + 0.14 = 0.34, and draw × height is added to feetY.
     */
    private static Vec3 randomBodyPoint(double cx, double feetY, double cz, double radius, double height, RandomSource rand) {
        double a = rand.m_188500_() * Math.PI * 2;
        double r = radius * 0.5 + rand.m_188500_() * radius * 0.7;
        double hy = rand.m_188500_() * height;
        return new Vec3(cx + Math.cos(a) * r, feetY + hy, cz + Math.sin(a) * r);
    }
}
