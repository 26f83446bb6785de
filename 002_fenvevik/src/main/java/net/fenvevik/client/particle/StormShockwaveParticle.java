/*
 * Builds a widening ring of lightning. spawnRing adds one particle per angle step around a centre.
 * On each tick, a particle grows its radius and spawns a LightningArcParticle from its ring point
 * to the point one step further round. It then passes its ring point to m_107264_, so the arcs of
 * all members join into a closed polygon. Its own f_107230_ stays 0 until halfway through, then
 * jumps to 1 and falls to 0.
 */
package net.fenvevik.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;

/**
 * One point of an expanding ring (24 points) that spawns LightningArcParticle segments to form a lightning shockwave.
 * Speed arguments carry the start radius (x), the angle on the ring (y) and the expand speed per tick (z).
 */
public class StormShockwaveParticle extends TextureSheetParticle {

    private double angle;
    private double radius;  // mutable: starts at the given radius, grows outward
    private final double expandSpeed;
    /**
     * This is the ring centre copied from the spawn position. Ring points are computed from it,
     * not from the particle's current position.
     */
    private final double originX;
    private final double originY;
    private final double originZ;

    private static final float ARC_R = 0.6f;
    private static final float ARC_G = 0.4f;
    private static final float ARC_B = 0.9f;

    private static final int SEGMENTS = 24;
    /**
     * 2π / 24 is about 0.2618 radians, or 15°. It is both the spacing between members and the span
     * of each arc.
     */
    private static final double ANGLE_STEP = 2 * Math.PI / SEGMENTS;

    protected StormShockwaveParticle(ClientLevel level, double x, double y, double z,
                                     double cx, double cy, double cz, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        this.m_108335_(sprites);
        this.originX = x;
        this.originY = y;
        this.originZ = z;
        this.radius = cx;
        this.angle = cy;
        this.expandSpeed = cz;
        this.f_107215_ = 0;
        this.f_107216_ = 0;
        this.f_107217_ = 0;
        this.f_107226_ = 0f;
        this.f_172258_ = 1f;
        this.f_107663_ = 0.01f;
        this.f_107230_ = 0f;
        this.f_107225_ = 20 + this.f_107223_.m_188503_(10);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();

        // The radius grows before any point is computed, so the first arc already sits at
        // startRadius + expandSpeed. Nothing bounds it, and a negative speed would carry the
        // radius through zero and flip the point across the centre.
        this.radius += this.expandSpeed;

        double px = this.originX + Math.cos(this.angle) * this.radius;
        double pz = this.originZ + Math.sin(this.angle) * this.radius;
        // With radius 2.5 and angle 0, the arc runs from originX + 2.5, originZ to about originX +
        // 2.415, originZ + 0.647.
        double nx = this.originX + Math.cos(this.angle + ANGLE_STEP) * this.radius;
        double nz = this.originZ + Math.sin(this.angle + ANGLE_STEP) * this.radius;

        Vec3 from = new Vec3(px, this.originY, pz);
        Vec3 to = new Vec3(nx, this.originY, nz);
        LightningArcParticle.spawn(this.f_107208_, from, to, ARC_R, ARC_G, ARC_B);

        this.m_107264_(px, this.originY, pz);

        float lifeRatio = (float) this.f_107224_ / this.f_107225_;
        if (lifeRatio < 0.5f) {
            this.f_107230_ = 0f;
        } else {
            // At a lifeRatio of 0.75 this gives 0.5, and at 1 it gives 0.
            this.f_107230_ = Math.max(0f, 1f - (lifeRatio - 0.5f) * 2f);
        }
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    /**
     * @param startRadius initial ring radius
     * @param expandSpeed radius increase per tick
     */
    public static void spawnRing(Level level, Vec3 center, double startRadius, double expandSpeed) {
        if (!level.f_46443_) return;
        // The 24 calls differ only in angle (0, 15°, … 345°), so each member's arc ends where the
        // next one's starts.
        for (int i = 0; i < SEGMENTS; i++) {
            double ang = ANGLE_STEP * i;
            level.m_7106_(
                    ParticleInit.STORM_SHOCKWAVE.get(),
                    center.f_82479_, center.f_82480_, center.f_82481_,
                    startRadius, ang, expandSpeed);
        }
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level,
                                       double x, double y, double z,
                                       double cx, double cy, double cz) {
            return new StormShockwaveParticle(level, x, y, z, cx, cy, cz, this.sprites);
        }
    }
}
