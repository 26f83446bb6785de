/*
 * Sends a golden lightning effect to clients at a position, with a flag that chooses between an
 * ambient burst and an explosion. The fields are written as x, y, z and then the flag, and read
 * back in that order. On the client, ClientHandler draws ambient arcs inside a body band built
 * with radius 0.4 and height 1.8. For the explosion it draws a 32-segment STORM_SHOCKWAVE ring,
 * twelve long radial arcs from 0.9 above the position, and six climbing arcs from a wider band.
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

public class S2CLightningBeastParticlePacket {

    private final double x, y, z;
    private final boolean explosion;

    /** Ambient arc burst — explosion flag false */
    public S2CLightningBeastParticlePacket(Vec3 pos) {
        this(pos, false);
    }

    public S2CLightningBeastParticlePacket(Vec3 pos, boolean explosion) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.explosion = explosion;
    }

    public S2CLightningBeastParticlePacket(FriendlyByteBuf buffer) {
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
        this.explosion = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeDouble(this.x);
        buffer.writeDouble(this.y);
        buffer.writeDouble(this.z);
        buffer.writeBoolean(this.explosion);
    }

    /**
     * The packet is marked handled right away; the queued drawing runs only on the CLIENT dist.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handle(this)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientHandler {
        private static void handle(S2CLightningBeastParticlePacket packet) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;

            RandomSource rand = level.m_213780_();
            final float r = 1.0f, g = 0.75f, b = 0.3f; // golden-orange lightning

            if (!packet.explosion) {
                // Short arcs between body points on entity hitbox
                for (int i = 0; i < 4; i++) {
                    Vec3 from = randomBodyPoint(packet.x, packet.y, packet.z, 0.4, 1.8, rand);
                    Vec3 to   = randomBodyPoint(packet.x, packet.y, packet.z, 0.4, 1.8, rand);
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
                // Half the time this adds one outward spark; its two horizontal components use
                // separate length draws, so its end does not lie on a fixed circle.
                if (rand.m_188501_() < 0.5f) {
                    Vec3 from = randomBodyPoint(packet.x, packet.y, packet.z, 0.4, 1.8, rand);
                    double angle = rand.m_188500_() * Math.PI * 2;
                    Vec3 to = from.m_82520_(Math.cos(angle) * (0.4 + rand.m_188500_() * 0.4), (rand.m_188500_() - 0.5) * 0.5, Math.sin(angle) * (0.4 + rand.m_188500_() * 0.4));
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
            } else {
                // Large ring explosion via shockwave particle + burst arcs
                int segments = 32;
                // With 32 segments the step is about 0.196 radians; each particle gets 1.5, i
                // times that step, and 0.6 as trailing arguments, at the unshifted packet
                // position.
                double angleStep = 2 * Math.PI / segments;
                SimpleParticleType shockwave = ParticleInit.STORM_SHOCKWAVE.get();
                for (int i = 0; i < segments; i++) {
                    level.m_7106_(shockwave, packet.x, packet.y, packet.z, 1.5, angleStep * i, 0.6);
                }
                // Burst arcs from center
                Vec3 center = new Vec3(packet.x, packet.y + 0.9, packet.z); // body center
                for (int i = 0; i < 12; i++) {
                    // Steps of π/6 give twelve arcs 30 degrees apart; a draw of 0.5 makes an arc
                    // 3.0 long.
                    double angle = (Math.PI / 6) * i;
                    double len = 2.0 + rand.m_188500_() * 2.0;
                    Vec3 to = center.m_82520_(Math.cos(angle) * len, (rand.m_188500_() - 0.3) * 1.5, Math.sin(angle) * len);
                    LightningArcParticle.spawn(level, center, to, r, g, b);
                }
                // Arcs from body surface
                for (int i = 0; i < 6; i++) {
                    Vec3 from = randomBodyPoint(packet.x, packet.y, packet.z, 1.0, 2.5, rand);
                    // Each end is moved by the draw minus 0.5, times 2.0, on each horizontal axis,
                    // and by the draw times 3.0 upward; a vertical draw of 0.5 raises it by 1.5.
                    Vec3 to   = from.m_82520_((rand.m_188500_() - 0.5) * 2.0, rand.m_188500_() * 3.0, (rand.m_188500_() - 0.5) * 2.0);
                    LightningArcParticle.spawn(level, from, to, r, g, b);
                }
            }
        }
    }

    /**
     * The radial distance is half the radius plus 0.7 times the radius times the draw. For radius
     * 0.4 and a draw of 0.5 this gives 0.2 + 0.14 = 0.34, and for radius 1.0 it gives 0.85.
     */
    private static Vec3 randomBodyPoint(double cx, double feetY, double cz, double radius, double height, RandomSource rand) {
        double angle = rand.m_188500_() * Math.PI * 2;
        double radial = radius * 0.5 + rand.m_188500_() * radius * 0.7;
        double hy = rand.m_188500_() * height;
        return new Vec3(cx + Math.cos(angle) * radial, feetY + hy, cz + Math.sin(angle) * radial);
    }
}
