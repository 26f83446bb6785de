/*
 * Sends a Type and a position so the receiving client draws pale blue lightning there. HAND draws
 * small arcs clustered in a body-sized column. HIT draws a ground ring, arcs rising from the feet
 * and a four-way burst. The buffer constructor reads the enum and then three doubles, in the order
 * toBytes writes them. All drawing happens in handle through enqueueWork on the client level, with
 * randomBodyPoint supplying arc ends. Nothing is kept between packets.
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
 * Client-side particle effects for Chidori aura types (HAND, HIT).
 * Spawns lightning arcs and shockwave particles at the specified position.
 */
public class S2CChidoriAuraPacket {

    public enum Type {
        /** Small crackling arcs charging around the hand */
        HAND,
        /** Big shockwave burst on impact */
        HIT
    }

    /**
     * type selects the branch in handle, and x, y, z are copied out of the Vec3 so they can be
     * written as plain doubles.
     */
    private final Type type;
    private final double x, y, z;

    public S2CChidoriAuraPacket(Type type, Vec3 pos) {
        this.type = type;
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
    }

    public S2CChidoriAuraPacket(FriendlyByteBuf buf) {
        this.type = buf.m_130066_(Type.class);
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130068_(this.type);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded, the queued work ends before drawing anything, and the
            // packet is still marked handled below.
            if (level == null) return;
            RandomSource rand = level.m_213780_();
            // The same tint is used for every arc in both branches.
            float r = 0.5F, g = 0.8F, b = 1.0F;

            switch (this.type) {
                case HAND -> {
                    // Small arcs around the body
                    for (int i = 0; i < 4; i++) {
                        // Both ends come from randomBodyPoint around the same centre, so each arc
                        // stays inside the body column.
                        Vec3 from = randomBodyPoint(x, y, z, rand);
                        Vec3 to = randomBodyPoint(x, y, z, rand);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                    // Occasional longer arc
                    if (rand.m_188501_() < 0.6F) {
                        Vec3 from = randomBodyPoint(x, y, z, rand);
                        double angle = rand.m_188500_() * Math.PI * 2;
                        // With draws of 0.5, dist is 0.55, so the end lies 0.55 out horizontally
                        // from the start, and the vertical offset (0.5 − 0.5) × 0.3 is 0.
                        double dist = 0.4 + rand.m_188500_() * 0.3;
                        Vec3 to = from.m_82520_(
                                Math.cos(angle) * dist,
                                (rand.m_188500_() - 0.5) * 0.3,
                                Math.sin(angle) * dist);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                }
                case HIT -> {
                    // Ground shockwave ring + big arcs from feet + body
                    double groundY = y - 0.9;
                    int ringArcs = 24;
                    double step = Math.PI * 2.0 / ringArcs;
                    // Ground ring particles
                    SimpleParticleType shockType = (SimpleParticleType) ParticleInit.STORM_SHOCKWAVE.get();
                    for (int i = 0; i < ringArcs; i++) {
                        // All 24 particles share one origin, and the fifth argument is step × i.
                        // For example, i = 6 passes 6 × 2π/24 = π/2, so the values spread evenly
                        // over a full turn.
                        level.m_7106_(shockType, x, groundY, z, 0,
                                step * i, 0.4);
                    }
                    // Lightning arcs over the body, starting from the feet
                    double feetY = groundY;
                    for (int i = 0; i < 6; i++) {
                        Vec3 from = randomBodyPoint(x, feetY, z, rand);
                        Vec3 to = randomBodyPoint(x, feetY, z, rand);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                    // Big starburst arcs from center outward
                    Vec3 center = new Vec3(x, y, z);
                    for (int i = 0; i < 4; i++) {
                        // Angles 0, π/2, π and 3π/2 send the burst arcs along +x, +z, −x and −z. A
                        // draw of 0.5 makes an arc 0.75 long.
                        double angle = (Math.PI / 2.0) * i;
                        double len = 0.5 + rand.m_188500_() * 0.5;
                        Vec3 to = center.m_82520_(
                                Math.cos(angle) * len,
                                (rand.m_188500_() - 0.3) * 0.4,
                                Math.sin(angle) * len);
                        LightningArcParticle.spawn(level, center, to, r, g, b);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Picks a point on a cylinder around (cx, cz). The angle comes from one draw, the radius is
     * 0.15 + draw × 0.2, and the height above feetY is draw × 1.8. Draws of 0, 0.5 and 0.5 give
     * (cx + 0.25, feetY + 0.9, cz).
     */
    private static Vec3 randomBodyPoint(double cx, double feetY, double cz, RandomSource rand) {
        double a = rand.m_188500_() * Math.PI * 2;
        double r = 0.15 + rand.m_188500_() * 0.2;
        double hy = rand.m_188500_() * 1.8;
        return new Vec3(cx + Math.cos(a) * r, feetY + hy, cz + Math.sin(a) * r);
    }
}
