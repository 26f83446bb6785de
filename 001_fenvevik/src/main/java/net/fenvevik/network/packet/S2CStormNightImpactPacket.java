/*
 * Sends an impact position and radius to the client. The client draws a shockwave ring, twelve
 * radial lightning arcs, four vertical pillars and sixteen thunder-cloud particles around that
 * position. The radius scales the ring, the arc lengths and how far apart the pillars spread; the
 * data is encoded as three doubles and then a float.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.client.particle.StormShockwaveParticle;
import net.fenvevik.init.ParticleInit;

public class S2CStormNightImpactPacket {

    private final double x, y, z;
    private final float radius;

    public S2CStormNightImpactPacket(Vec3 pos, float radius) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.radius = radius;
    }

    public S2CStormNightImpactPacket(FriendlyByteBuf buffer) {
        this.x = buffer.readDouble();
        this.y = buffer.readDouble();
        this.z = buffer.readDouble();
        this.radius = buffer.readFloat();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.writeDouble(this.x);
        buffer.writeDouble(this.y);
        buffer.writeDouble(this.z);
        buffer.writeFloat(this.radius);
    }

    /**
     * The packet is marked handled at once; the drawing runs only on the CLIENT dist.
     */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> ClientHandler.handle(this)
        ));
        ctx.get().setPacketHandled(true);
    }

    private static final class ClientHandler {
        private static void handle(S2CStormNightImpactPacket packet) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) {
                return;
            }

            // The ring gets this center after m_82492_(0, 0.5, 0), with 0.3 and radius / 15 as its
            // other arguments; a radius of 30 gives 2.0.
            Vec3 center = new Vec3(packet.x, packet.y, packet.z);

            // Shockwave ring
            StormShockwaveParticle.spawnRing(level,
                    center.m_82492_(0, 0.5, 0),
                    0.3,
                    packet.radius / 15.0);

            // Radial lightning arcs
            int arcCount = 12;
            for (int i = 0; i < arcCount; ++i) {
                double angle = (2.0 * Math.PI / arcCount) * i;
                // With radius 10 and a draw of 0.5 the length is 1.5 + 3.0 = 4.5; the vertical
                // part subtracts 0.3 from a draw and scales by half the length.
                double length = 1.5 + level.m_213780_().m_188500_() * packet.radius * 0.6;
                Vec3 dir = new Vec3(
                        Math.cos(angle) * length,
                        (level.m_213780_().m_188500_() - 0.3) * length * 0.5,
                        Math.sin(angle) * length
                );
                // Arcs here and the pillars share one colour, 0.3, 0.2, 0.8.
                LightningArcParticle.spawn(level, center, center.m_82549_(dir), 0.3f, 0.2f, 0.8f);
            }

            // Ground-level lightning pillars
            for (int i = 0; i < 4; ++i) {
                // With radius 10, a draw of 0.9 shifts a pillar base by 2.0 on that axis.
                Vec3 base = center.m_82520_(
                        (level.m_213780_().m_188500_() - 0.5) * packet.radius * 0.5,
                        0,
                        (level.m_213780_().m_188500_() - 0.5) * packet.radius * 0.5
                );
                // A draw of 0.5 gives a pillar height of 3.0.
                Vec3 top = base.m_82520_(0, 2.0 + level.m_213780_().m_188500_() * 2.0, 0);
                LightningArcParticle.spawn(level, base, top, 0.3f, 0.2f, 0.8f);
            }

            // Thunder cloud burst
            int cloudCount = 16;
            for (int i = 0; i < cloudCount; ++i) {
                double angle = level.m_213780_().m_188500_() * Math.PI * 2.0;
                // A draw of 0.5 gives a horizontal speed of 0.075; clouds start 0.5 above center
                // and rise at 0.02 plus a draw times 0.03.
                double speed = 0.05 + level.m_213780_().m_188500_() * 0.05;
                level.m_7106_(ParticleInit.THUNDER_CLOUD.get(),
                        center.f_82479_, center.f_82480_ + 0.5, center.f_82481_,
                        Math.cos(angle) * speed,
                        0.02 + level.m_213780_().m_188500_() * 0.03,
                        Math.sin(angle) * speed);
            }
        }
    }
}
