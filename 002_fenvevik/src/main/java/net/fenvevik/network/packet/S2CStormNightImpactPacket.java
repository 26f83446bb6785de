/*
 * Sends a position and a radius so the client draws a ground impact: a StormShockwaveParticle
 * ring, twelve spoke arcs, four vertical arcs and sixteen THUNDER_CLOUD particles. The buffer
 * constructor reads three doubles and then the float, in toBytes order. radius scales the ring's
 * last argument, the spoke lengths and the scatter of the vertical arcs. A fresh random draw is
 * taken from the level for each value.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.client.particle.LightningArcParticle;
import net.fenvevik.client.particle.StormShockwaveParticle;
import net.fenvevik.init.ParticleInit;

/**
 * Large ground impact effect.
 * Spawns a shockwave ring, lightning storm, and thundercloud burst.
 */
public class S2CStormNightImpactPacket {

    private final double x, y, z;
    private final float radius;

    public S2CStormNightImpactPacket(Vec3 pos, float radius) {
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.radius = radius;
    }

    public S2CStormNightImpactPacket(FriendlyByteBuf buf) {
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.radius = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(radius);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;
            // The ring passes radius / 15.0, so a radius of 30 gives 2.0. Its other value is 0.3,
            // and its centre is shifted by 0.5 on y through m_82492_.
            Vec3 center = new Vec3(x, y, z);

            // Massive shockwave ring
            StormShockwaveParticle.spawnRing(level, center.m_82492_(0, 0.5, 0),
                    0.3, radius / 15.0);

            // Large lightning arcs radiating outward
            int arcCount = 12;
            for (int i = 0; i < arcCount; i++) {
                double angle = (Math.PI * 2 / arcCount) * i;
                // Spoke length is 1.5 plus draw × radius × 0.6, so radius 10 with a draw of 0.5
                // gives 1.5 + 3.0 = 4.5. The y offset (draw − 0.3) × len × 0.5 leans up for draws
                // above 0.3.
                double len = 1.5 + level.m_213780_().m_188500_() * radius * 0.6;
                Vec3 to = center.m_82549_(new Vec3(
                        Math.cos(angle) * len,
                        (level.m_213780_().m_188500_() - 0.3) * len * 0.5,
                        Math.sin(angle) * len
                ));
                LightningArcParticle.spawn(level, center, to, 0.3F, 0.2F, 0.8F);
            }

            // Vertical arcs from ground
            for (int i = 0; i < 4; i++) {
                // Start points scatter by (draw − 0.5) × radius × 0.5 on x and z, so radius 8 puts
                // them 2 either way at draws of 0 and 1. Each arc then rises 2.0 + draw × 2.0.
                Vec3 from = center.m_82520_(
                        (level.m_213780_().m_188500_() - 0.5) * radius * 0.5,
                        0,
                        (level.m_213780_().m_188500_() - 0.5) * radius * 0.5);
                LightningArcParticle.spawn(level, from,
                        from.m_82520_(0, 2.0 + level.m_213780_().m_188500_() * 2.0, 0),
                        0.3F, 0.2F, 0.8F);
            }

            // Thundercloud burst — dark clouds spreading from center
            int cloudCount = 16;
            for (int i = 0; i < cloudCount; i++) {
                // Each cloud gets a random heading and a horizontal speed of 0.05 + draw × 0.05.
                // It starts 0.5 above the centre with a small upward value of 0.02 + draw × 0.03.
                double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                double speed = 0.05 + level.m_213780_().m_188500_() * 0.05;
                level.m_7106_((ParticleOptions) ParticleInit.THUNDER_CLOUD.get(),
                        center.f_82479_, center.f_82480_ + 0.5, center.f_82481_,
                        Math.cos(angle) * speed, 0.02 + level.m_213780_().m_188500_() * 0.03,
                        Math.sin(angle) * speed);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
