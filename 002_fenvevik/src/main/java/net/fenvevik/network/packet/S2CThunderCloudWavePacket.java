/*
 * Sends a Type, a position, a charge ratio and a radius so the client draws a thundercloud effect.
 * CHARGE scatters clouds whose count and spread grow with chargeRatio, and adds one arc above
 * 0.85. RELEASE draws two shockwave rings, an outward ring of clouds and vertical arcs, with
 * counts set by chargeRatio and sizes by radius. The buffer constructor reads the fields in the
 * order toBytes writes them, and all drawing runs through enqueueWork.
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
 * Client-side thundercloud particle effects via packet.
 * Spawns thundercloud particles, lightning arcs and shockwave rings at the given position.
 */
public class S2CThunderCloudWavePacket {

    public enum Type {
        /** Spawns charging thundercloud around player */
        CHARGE,
        /** Spawns large release ring + lightning burst */
        RELEASE
    }

    private final Type type;
    private final double x, y, z;
    /**
     * Both values are sent as given. The counts below cast chargeRatio × n to int, so the fraction
     * is truncated toward zero.
     */
    private final float chargeRatio;
    private final float radius;

    public S2CThunderCloudWavePacket(Type type, Vec3 pos, float chargeRatio, float radius) {
        this.type = type;
        this.x = pos.f_82479_;
        this.y = pos.f_82480_;
        this.z = pos.f_82481_;
        this.chargeRatio = chargeRatio;
        this.radius = radius;
    }

    public S2CThunderCloudWavePacket(FriendlyByteBuf buf) {
        this.type = buf.m_130066_(Type.class);
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.chargeRatio = buf.readFloat();
        this.radius = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130068_(this.type);
        buf.writeDouble(this.x);
        buf.writeDouble(this.y);
        buf.writeDouble(this.z);
        buf.writeFloat(this.chargeRatio);
        buf.writeFloat(this.radius);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level == null) return;
            Vec3 center = new Vec3(x, y, z);

            switch (type) {
                case CHARGE -> {
                    // Thundercloud particles swirling around player
                    int cloudCount = 2 + (int)(chargeRatio * 5);
                    double spread = 0.4 + chargeRatio * 0.8;
                    for (int i = 0; i < cloudCount; i++) {
                        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                        double dist = level.m_213780_().m_188500_() * spread;
                        level.m_7106_((ParticleOptions) ParticleInit.THUNDER_CLOUD.get(),
                                center.f_82479_ + Math.cos(angle) * dist,
                                center.f_82480_ + level.m_213780_().m_188500_() * 0.5,
                                center.f_82481_ + Math.sin(angle) * dist,
                                (level.m_213780_().m_188500_() - 0.5) * 0.03,
                                0.01 + level.m_213780_().m_188500_() * 0.02,
                                (level.m_213780_().m_188500_() - 0.5) * 0.03);
                    }
                    // Small arc when near max charge
                    if (chargeRatio > 0.85F) {
                        double r = 0.6;
                        Vec3 from = center.m_82520_(
                                (level.m_213780_().m_188500_() - 0.5) * r,
                                (level.m_213780_().m_188500_() - 0.5) * r,
                                (level.m_213780_().m_188500_() - 0.5) * r);
                        Vec3 to = center.m_82520_(
                                (level.m_213780_().m_188500_() - 0.5) * r,
                                (level.m_213780_().m_188500_() - 0.5) * r,
                                (level.m_213780_().m_188500_() - 0.5) * r);
                        LightningArcParticle.spawn(level, from, to, 0.5F, 0.3F, 0.9F);
                    }
                }
                // The outer ring sits 1.0 lower and passes radius / 20.0. The inner ring sits 0.3
                // lower and passes radius / 22.0. A radius of 44 gives 2.2 and 2.0.
                case RELEASE -> {
                    // Large storm shockwave ring
                    StormShockwaveParticle.spawnRing(level, center.m_82492_(0, 1.0, 0), 0.5, radius / 20.0);
                    // Smaller inner ring
                    StormShockwaveParticle.spawnRing(level, center.m_82492_(0, 0.3, 0), 0.3, radius / 22.0);

                    // Thundercloud burst radiating outward
                    int arcCount = 12 + (int)(chargeRatio * 16);
                    // arcCount is 12 plus the truncated chargeRatio × 16, so a ratio of 0.5 gives
                    // 20 clouds. Each angle is its even share of a turn plus draw × 0.3, which
                    // jitters the ring.
                    for (int i = 0; i < arcCount; i++) {
                        double angle = (Math.PI * 2 / arcCount) * i + level.m_213780_().m_188500_() * 0.3;
                        // dist is radius × (0.3 + draw × 0.6), but clouds start only dist × 0.3
                        // out. Radius 10 with a draw of 0.5 gives a dist of 6.0 and a start 1.8
                        // from the centre. The clouds then move outward at 0.04 + draw × 0.04.
                        double dist = radius * (0.3 + level.m_213780_().m_188500_() * 0.6);
                        double speed = 0.04 + level.m_213780_().m_188500_() * 0.04;
                        level.m_7106_((ParticleOptions) ParticleInit.THUNDER_CLOUD.get(),
                                center.f_82479_ + Math.cos(angle) * dist * 0.3,
                                center.f_82480_ + 0.5,
                                center.f_82481_ + Math.sin(angle) * dist * 0.3,
                                Math.cos(angle) * speed,
                                0.01 + level.m_213780_().m_188500_() * 0.02,
                                Math.sin(angle) * speed);
                    }

                    // Vertical lightning arcs visible at release
                    int arcsCount = 4 + (int)(chargeRatio * 6);
                    // arcsCount is 4 plus the truncated chargeRatio × 6, so a ratio of 1.0 gives
                    // 10. Each arc's base lies draw × radius × 0.8 from the centre at a random
                    // angle and rises 1.5 plus a draw.
                    for (int i = 0; i < arcsCount; i++) {
                        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                        double dist = level.m_213780_().m_188500_() * radius * 0.8;
                        Vec3 base = center.m_82520_(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
                        Vec3 top = base.m_82520_(0, 1.5 + level.m_213780_().m_188500_(), 0);
                        LightningArcParticle.spawn(level, base, top, 0.5F, 0.3F, 0.9F);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
