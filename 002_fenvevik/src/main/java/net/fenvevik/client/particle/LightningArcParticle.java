/*
 * Draws a jagged arc between two points as a chain of strips, each built from the segment and the
 * camera vector. spawn passes the from-to difference in the three speed arguments and the colour
 * through static fields, and the factory feeds both to the constructor. The constructor fills
 * points once through generateZigzag. Each render call walks consecutive pairs of points and emits
 * four vertices per pair, skipping frames by a parity test on f_107224_.
 */
package net.fenvevik.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.init.ParticleInit;

import org.joml.Vector3f;

@OnlyIn(Dist.CLIENT)
public class LightningArcParticle extends TextureSheetParticle {

    /**
     * Ordered start, segments − 1 jittered points, then end. The list is filled once in the
     * constructor and read on every render.
     */
    private final List<Vec3> points = new ArrayList<>();
    private final Vec3 start;
    private final Vec3 end;
    private final float thickness;
    /**
     * Colour of the arc that spawn is adding; the factory reads it, and spawn puts the default back
     * after, so arcs that come from elsewhere keep the default colour.
     */
    private static float spawnR = 0.85f, spawnG = 0.75f, spawnB = 1.0f;

    protected LightningArcParticle(ClientLevel level, double x, double y, double z,
                                   double ex, double ey, double ez, float r, float g, float b,
                                   float thickness, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0);
        this.start = new Vec3(x, y, z);
        // The speed arguments carry the offset from start. For example, spawn from (0,64,0) to
        // (3,64,4) passes (3,0,4), which lands back on (3,64,4).
        this.end = new Vec3(x + ex, y + ey, z + ez);
        this.thickness = thickness;
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
        this.f_107230_ = 0.9f;
        this.f_107225_ = 2 + this.f_107223_.m_188503_(3);
        this.f_107663_ = 0.05f;
        this.m_108335_(sprites);
        this.generateZigzag();
    }

    private void generateZigzag() {
        points.clear();
        points.add(this.start);
        Vec3 dir = this.end.m_82546_(this.start);
        double len = dir.m_82553_();
        // A near-zero span skips the jitter and keeps only start and end, so rendering still has
        // one segment.
        if (len < 0.001) {
            points.add(this.end);
            return;
        }
        Vec3 dirNorm = dir.m_82541_();
        // For a unit dirNorm, (-f_82481_, 0, f_82479_) has zero dot product with it, but its
        // length is √(1 − f_82480_²), which shrinks as |f_82480_| nears 1. The second branch
        // covers that case.
        Vec3 perp = Math.abs(dirNorm.f_82480_) < 0.9
                ? new Vec3(-dirNorm.f_82481_, 0, dirNorm.f_82479_).m_82541_()
                : new Vec3(0, -dirNorm.f_82481_, dirNorm.f_82480_).m_82541_();
        Vec3 perp2 = dirNorm.m_82537_(perp).m_82541_();
        int segments = 6 + this.f_107223_.m_188503_(5);
        // Jitter scales with length. An arc of length 5 gets maxOffset 0.9, and each interior
        // point moves (draw − 0.5) × 2 × 0.9 along perp and along perp2.
        double maxOffset = len * 0.18;
        for (int i = 1; i < segments; i++) {
            // t runs from 1/segments to (segments − 1)/segments, so base points never repeat start
            // or end. With 8 segments they sit at 1/8 through 7/8.
            double t = (double) i / segments;
            Vec3 base = this.start.m_82549_(dir.m_82490_(t));
            double ox = (this.f_107223_.m_188500_() - 0.5) * 2.0 * maxOffset;
            double oy = (this.f_107223_.m_188500_() - 0.5) * 2.0 * maxOffset;
            points.add(base.m_82549_(perp.m_82490_(ox)).m_82549_(perp2.m_82490_(oy)));
        }
        points.add(this.end);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        // Flicker: skip every other frame
        if ((this.f_107224_ + (int)(partialTicks + 0.5f)) % 2 == 1) {
            return;
        }
        Vec3 camPos = camera.m_90583_();
        for (int i = 0; i < points.size() - 1; i++) {
            Vec3 p0 = points.get(i).m_82546_(camPos);
            Vec3 p1 = points.get(i + 1).m_82546_(camPos);
            renderSegment(buffer, camera, p0, p1, partialTicks);
        }
    }

    private void renderSegment(VertexConsumer buffer, Camera camera, Vec3 p0, Vec3 p1, float pt) {
        Vec3 seg = p1.m_82546_(p0);
        Vector3f camDirRaw = camera.m_253058_();
        Vec3 camDir = new Vec3(camDirRaw.x(), camDirRaw.y(), camDirRaw.z());
        // side is scaled to half the thickness, so the strip's edges lie one side-offset either
        // way of the centre line. With the factory's 0.06, each offset is scaled to 0.03.
        Vec3 side = seg.m_82537_(camDir).m_82541_().m_82490_(this.thickness * 0.5);
        int light = 0xF000F0;
        // Channels are truncated to 0–255, so 0.9 gives 229 and 0.85 gives 216.
        int a = (int)(this.f_107230_ * 255);
        int r = (int)(this.f_107227_ * 255);
        int g = (int)(this.f_107228_ * 255);
        int b = (int)(this.f_107229_ * 255);
        float u0 = this.m_5970_(), u1 = this.m_5952_(), v0 = this.m_5951_(), v1 = this.m_5950_();
        vertex(buffer, p0.m_82546_(side), u0, v1, r, g, b, a, light);
        vertex(buffer, p1.m_82546_(side), u1, v1, r, g, b, a, light);
        vertex(buffer, p1.m_82549_(side), u1, v0, r, g, b, a, light);
        vertex(buffer, p0.m_82549_(side), u0, v0, r, g, b, a, light);
    }

    private void vertex(VertexConsumer buf, Vec3 pos, float u, float v, int r, int g, int b, int a, int light) {
        buf.m_5483_(pos.f_82479_, pos.f_82480_, pos.f_82481_)
                .m_7421_(u, v)
                .m_6122_(r, g, b, a)
                .m_85969_(light)
                .m_5752_();
    }

    @OnlyIn(Dist.CLIENT)
    public static class Factory implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Factory(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xSpeed, double ySpeed, double zSpeed) {
            // The colour is the one spawn asked for (the default otherwise); the thickness is fixed.
            return new LightningArcParticle(level, x, y, z, xSpeed, ySpeed, zSpeed, spawnR, spawnG, spawnB, 0.06f, sprites);
        }
    }

    public static void spawn(Level level, Vec3 from, Vec3 to, float r, float g, float b) {
        if (!level.f_46443_) return;
        Vec3 dir = to.m_82546_(from);
        // The factory sees this colour only if it runs between this assignment and the reset
        // below.
        spawnR = r; spawnG = g; spawnB = b;
        level.m_7106_(ParticleInit.LIGHTNING_ARC.get(),
                from.f_82479_, from.f_82480_, from.f_82481_,
                dir.f_82479_, dir.f_82480_, dir.f_82481_);
        // These values must match the field initialisers and the two-point overload, or default
        // arcs would change colour after the first spawn.
        spawnR = 0.85f; spawnG = 0.75f; spawnB = 1.0f;
    }

    public static void spawn(Level level, Vec3 from, Vec3 to) {
        spawn(level, from, to, 0.85f, 0.75f, 1.0f);
    }
}
