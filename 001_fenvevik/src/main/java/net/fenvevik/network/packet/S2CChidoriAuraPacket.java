/*
 * Carries a lightning effect from server to client as a Type followed by a position. On the
 * client, handle passes the packet through DistExecutor to ClientHandler, which spawns
 * LightningArcParticle arcs between points from randomBodyPoint. HAND draws small arcs plus an
 * optional outward spark; HIT adds a 24-segment STORM_SHOCKWAVE ring, taller body arcs and a
 * four-way burst, all in one shared colour.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.init.ParticleInit;

public class S2CChidoriAuraPacket {

    public enum Type { HAND, HIT }

    private final Type type;
    private final double x, y, z;

    public S2CChidoriAuraPacket(Type type, Vec3 pos) {
        this.type = type;
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
    }

    /**
     * Reads in the same order toBytes writes: type, then x, y, z; changing one side without the
     * other misreads every field.
     */
    public S2CChidoriAuraPacket(FriendlyByteBuf buffer) {
        this.type = buffer.m_130066_(Type.class);
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130068_(this.type);
        buffer.writeDouble(this.x);
        buffer.writeDouble(this.y);
        buffer.writeDouble(this.z);
    }

    /**
     * The packet is marked handled at once, before the queued work runs; the drawing code runs
     * only on the CLIENT dist.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handle(this)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientHandler {
        private static void handle(S2CChidoriAuraPacket packet) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            RandomSource rand = level.m_213780_();
            final float r = 0.5f, g = 0.8f, b = 1.0f;

            switch (packet.type) {
                case HAND -> {
                    // 4 short arcs between body points
                    for (int i = 0; i < 4; i++) {
                        Vec3 from = randomBodyPoint(packet.x, packet.y, packet.z, rand);
                        Vec3 to   = randomBodyPoint(packet.x, packet.y, packet.z, rand);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                    // 1 outward spark with 60% chance
                    if (rand.m_188501_() < 0.6f) {
                        Vec3 from = randomBodyPoint(packet.x, packet.y, packet.z, rand);
                        double angle = rand.m_188500_() * Math.PI * 2;
                        // A draw of 0.5 gives a spread of 0.55, which is the horizontal distance
                        // from the spark's start to its end.
                        double spread = 0.4 + rand.m_188500_() * 0.3;
                        Vec3 to = from.m_82520_(Math.cos(angle) * spread, (rand.m_188500_() - 0.5) * 0.3, Math.sin(angle) * spread);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                }
                case HIT -> {
                    // Expanding ground ring, emitted below the given position
                    double groundY = packet.y - 0.9;
                    int segments = 24;
                    // With 24 segments the step is about 0.2618 radians; segment i passes 0, i
                    // times that step, and 0.4 as its three trailing arguments.
                    double angleStep = 2 * Math.PI / segments;
                    SimpleParticleType shockwave = ParticleInit.STORM_SHOCKWAVE.get();
                    for (int i = 0; i < segments; i++) {
                        level.m_7106_(shockwave, packet.x, groundY, packet.z, 0, angleStep * i, 0.4);
                    }

                    // 6 body arcs from feet Y
                    double targetFeetY = packet.y - 0.9;
                    // This uses the same y minus 0.9 as the ring, so each arc point sits from that
                    // height up to 1.8 above it.
                    for (int i = 0; i < 6; i++) {
                        Vec3 from = randomBodyPoint(packet.x, targetFeetY, packet.z, rand);
                        Vec3 to   = randomBodyPoint(packet.x, targetFeetY, packet.z, rand);
                        LightningArcParticle.spawn(level, from, to, r, g, b);
                    }
                    // 4 outward burst arcs for impact flash
                    Vec3 center = new Vec3(packet.x, packet.y, packet.z);
                    for (int i = 0; i < 4; i++) {
                        // Quarter-turn steps place the four arcs at 0, 90, 180 and 270 degrees.
                        double angle = (Math.PI / 2) * i;
                        double len = 0.5 + rand.m_188500_() * 0.5;
                        // The vertical term subtracts 0.3 rather than 0.5: a draw of 0.5 lifts the
                        // end by 0.08, and a draw of 0.3 keeps it level.
                        Vec3 to = center.m_82520_(Math.cos(angle) * len, (rand.m_188500_() - 0.3) * 0.4, Math.sin(angle) * len);
                        LightningArcParticle.spawn(level, center, to, r, g, b);
                    }
                }
            }
        }
    }

    /**
     * Uses three draws, one for an angle, one for a radius of 0.15 plus 0.2 times the draw, and
     * one for a height of 1.8 times the draw above feetY. For example, draws of 0.25, 0.5 and 0.5
     * give radius 0.25 and height 0.9, so the point is about (cx, feetY + 0.9, cz + 0.25).
     */
    private static Vec3 randomBodyPoint(double cx, double feetY, double cz, RandomSource rand) {
        double angle = rand.m_188500_() * Math.PI * 2;
        double radius = 0.15 + rand.m_188500_() * 0.2;
        double height = rand.m_188500_() * 1.8;
        return new Vec3(cx + Math.cos(angle) * radius, feetY + height, cz + Math.sin(angle) * radius);
    }
}
