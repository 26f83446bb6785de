// Stand-in for Minecraft's net.minecraft.client.particle.SingleQuadParticle (host type, not rebuilt).
package net.minecraft.client.particle;

/**
 * Builds the camera-facing quad as vanilla does, but the size field is public here, where vanilla
 * keeps it protected.
 */
public abstract class SingleQuadParticle extends net.minecraft.client.particle.Particle {
    public float f_107663_ = 0.1F * (this.f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;

    protected SingleQuadParticle(net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
    }

    protected SingleQuadParticle(net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        super(level, x, y, z, xSpeed, ySpeed, zSpeed);
    }

    /** The camera-facing quad of the particle goes to the buffer (which draws nothing). */
    @Override
    public void m_5744_(com.mojang.blaze3d.vertex.VertexConsumer buffer, net.minecraft.client.Camera renderInfo, float partialTicks) {
        net.minecraft.world.phys.Vec3 camera = renderInfo.m_90583_();
        float x = (float) (this.f_107209_ + (this.f_107212_ - this.f_107209_) * partialTicks - camera.f_82479_);
        float y = (float) (this.f_107210_ + (this.f_107213_ - this.f_107210_) * partialTicks - camera.f_82480_);
        float z = (float) (this.f_107211_ + (this.f_107214_ - this.f_107211_) * partialTicks - camera.f_82481_);
        org.joml.Quaternionf rotation = new org.joml.Quaternionf(renderInfo.m_253121_());
        if (this.f_107231_ != 0.0F) {
            rotation.rotateZ(this.f_107204_ + (this.f_107231_ - this.f_107204_) * partialTicks);
        }
        org.joml.Vector3f[] corners = new org.joml.Vector3f[] {new org.joml.Vector3f(-1.0F, -1.0F, 0.0F), new org.joml.Vector3f(-1.0F, 1.0F, 0.0F), new org.joml.Vector3f(1.0F, 1.0F, 0.0F), new org.joml.Vector3f(1.0F, -1.0F, 0.0F)};
        float size = this.m_5902_(partialTicks);
        for (org.joml.Vector3f corner : corners) {
            corner.rotate(rotation);
            corner.mul(size);
            corner.add(x, y, z);
        }
        float u0 = this.m_5970_();
        float u1 = this.m_5952_();
        float v0 = this.m_5951_();
        float v1 = this.m_5950_();
        int light = this.m_6355_(partialTicks);
        float[][] uv = new float[][] {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
        for (int i = 0; i < 4; i++) {
            buffer.m_5483_(corners[i].x(), corners[i].y(), corners[i].z());
            buffer.m_7421_(uv[i][0], uv[i][1]);
            buffer.m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_);
            buffer.m_85969_(light);
            buffer.m_5752_();
        }
    }

    public float m_5902_(float partialTicks) {
        return this.f_107663_;
    }

    protected abstract float m_5970_();

    protected abstract float m_5952_();

    protected abstract float m_5951_();

    protected abstract float m_5950_();
}

