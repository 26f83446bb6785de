/*
 * Carries one thunder cloud wave effect from server to client: a type, a position, a charge ratio
 * and a radius. The byte constructor and toBytes must handle the fields in the same order, the
 * enum first, then three doubles and two floats. handle queues the work, which runs ClientHandler
 * only on the client side, where it spawns particles using the client level's random source.
 * CHARGE draws a few drifting cloud particles, plus one small arc when charge is above 0.85;
 * RELEASE draws two shockwave rings, a radial cloud burst and vertical arcs, all scaled by radius.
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

/**
 * S2C packet for Thunder Cloud Wave visual effects.
 * Spawns thunder cloud particles, storm shockwave rings, and lightning arcs.
 */
public class S2CThunderCloudWavePacket {

    public enum Type {
        CHARGE,     // Gathering cloud particles around the position
        RELEASE     // Shockwave blast + cloud disperse
    }

    private final Type type;
    private final double x, y, z;
    /**
     * Used as a multiplier for particle counts and spread, with each count truncated to an int.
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

    /**
     * Must read in exactly the order toBytes writes, or every later field is misread.
     */
    public S2CThunderCloudWavePacket(FriendlyByteBuf buf) {
        this.type = buf.m_130066_(Type.class);
        this.x = buf.readDouble();
        this.y = buf.readDouble();
        this.z = buf.readDouble();
        this.chargeRatio = buf.readFloat();
        this.radius = buf.readFloat();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130068_(type);
        buf.writeDouble(x);
        buf.writeDouble(y);
        buf.writeDouble(z);
        buf.writeFloat(chargeRatio);
        buf.writeFloat(radius);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The particle work is queued through the network context rather than run inline, and
        // DistExecutor skips it entirely on a server.
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ClientHandler.handle(this)));
        // Marked handled straight away, whether or not the queued work has run yet.
        ctx.get().setPacketHandled(true);
    }

    /**
     * Kept separate so client-only types such as Minecraft and ClientLevel are referenced only
     * from code reached through DistExecutor.
     */
    private static final class ClientHandler {
        private static void handle(S2CThunderCloudWavePacket packet) {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            // With no client level loaded, the packet is dropped without drawing anything.
            if (level == null) return;

            Vec3 center = new Vec3(packet.x, packet.y, packet.z);

            switch (packet.type) {
                case CHARGE:
                    // Spawn gathering cloud orbs around the position
                    int cloudCount = 2 + (int)(packet.chargeRatio * 5);
                    double spread = 0.4 + packet.chargeRatio * 0.8;
                    // The count is 2 + (int)(ratio * 5), so ratio 0 gives 2 clouds, 0.5 gives 4
                    // and 1 gives 7, while spread grows from 0.4 to 1.2 blocks.
                    for (int i = 0; i < cloudCount; i++) {
                        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                        double dist = level.m_213780_().m_188500_() * spread;
                        // Each cloud sits up to 0.5 above center, drifts at most 0.015 per axis
                        // horizontally and rises between 0.01 and 0.03.
                        level.m_7106_(ParticleInit.THUNDER_CLOUD.get(),
                                center.f_82479_ + Math.cos(angle) * dist,
                                center.f_82480_ + level.m_213780_().m_188500_() * 0.5,
                                center.f_82481_ + Math.sin(angle) * dist,
                                (level.m_213780_().m_188500_() - 0.5) * 0.03,
                                0.01 + level.m_213780_().m_188500_() * 0.02,
                                (level.m_213780_().m_188500_() - 0.5) * 0.03);
                    }
                    // Small arcs at high charge
                    if (packet.chargeRatio > 0.85f) {
                        // This local shadows the radius field; both arc ends land within 0.3 of
                        // center on each axis, so an arc is at most about 1.04 long.
                        double radius = 0.6;
                        Vec3 from = center.m_82520_(
                                (level.m_213780_().m_188500_() - 0.5) * radius,
                                (level.m_213780_().m_188500_() - 0.5) * radius,
                                (level.m_213780_().m_188500_() - 0.5) * radius);
                        Vec3 to = center.m_82520_(
                                (level.m_213780_().m_188500_() - 0.5) * radius,
                                (level.m_213780_().m_188500_() - 0.5) * radius,
                                (level.m_213780_().m_188500_() - 0.5) * radius);
                        LightningArcParticle.spawn(
                                level, from, to, 0.5f, 0.3f, 0.9f);
                    }
                    break;

                case RELEASE:
                    // Massive shockwave ring expanding outward
                    StormShockwaveParticle.spawnRing(
                            level, center.m_82492_(0, 1.0, 0), 0.5, packet.radius / 20.0);

                    // Second ring, slightly higher up
                    StormShockwaveParticle.spawnRing(
                            level, center.m_82492_(0, 0.3, 0), 0.3, packet.radius / 22.0);

                    // Full cloud disperse from center
                    int burstCount = 12 + (int)(packet.chargeRatio * 16);
                    // The count is 12 + (int)(ratio * 16), e.g. ratio 0.5 gives 20 clouds spaced
                    // 2π/20 apart, each angle jittered by up to 0.3 radians.
                    for (int i = 0; i < burstCount; i++) {
                        double theta = Math.PI * 2 / burstCount * i + level.m_213780_().m_188500_() * 0.3;
                        // Distance is 0.3 to 0.9 of radius, but it is scaled by 0.3 at spawn, so
                        // with radius 10 clouds start 0.9 to 2.7 blocks out and move outward at
                        // 0.04 to 0.08.
                        double dist = packet.radius * (0.3 + level.m_213780_().m_188500_() * 0.6);
                        double speed = 0.04 + level.m_213780_().m_188500_() * 0.04;
                        level.m_7106_(ParticleInit.THUNDER_CLOUD.get(),
                                center.f_82479_ + Math.cos(theta) * dist * 0.3,
                                center.f_82480_ + 0.5,
                                center.f_82481_ + Math.sin(theta) * dist * 0.3,
                                Math.cos(theta) * speed,
                                0.01 + level.m_213780_().m_188500_() * 0.02,
                                Math.sin(theta) * speed);
                    }

                    // Vertical lightning arcs scattered within the blast radius
                    int arcCount = 4 + (int)(packet.chargeRatio * 6);
                    // The count runs from 4 at ratio 0 to 10 at ratio 1; each arc's base lies
                    // within 0.8 of radius horizontally, and the arc rises 1.5 to 2.5 from it.
                    for (int i = 0; i < arcCount; i++) {
                        double angle = level.m_213780_().m_188500_() * Math.PI * 2;
                        double dist = level.m_213780_().m_188500_() * packet.radius * 0.8;
                        Vec3 base = center.m_82520_(
                                Math.cos(angle) * dist, 0,
                                Math.sin(angle) * dist);
                        Vec3 top = base.m_82520_(0, 1.5 + level.m_213780_().m_188500_(), 0);
                        LightningArcParticle.spawn(
                                level, base, top, 0.5f, 0.3f, 0.9f);
                    }
                    break;
            }
        }
    }
}
