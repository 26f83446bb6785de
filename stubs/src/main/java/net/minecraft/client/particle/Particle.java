// Stand-in for Minecraft's net.minecraft.client.particle.Particle (host type, not rebuilt).
package net.minecraft.client.particle;

public abstract class Particle {
    public final net.minecraft.client.multiplayer.ClientLevel f_107208_;
    public double f_107209_;
    public double f_107210_;
    public double f_107211_;
    public double f_107212_;
    public double f_107213_;
    public double f_107214_;
    public double f_107215_;
    public double f_107216_;
    public double f_107217_;
    public boolean f_107218_;
    public boolean f_107219_ = true;
    public boolean f_107220_;
    public float f_107221_ = 0.6F;
    public float f_107222_ = 1.8F;
    public final net.minecraft.util.RandomSource f_107223_ = net.minecraft.util.RandomSource.m_216327_();
    public int f_107224_;
    public int f_107225_;
    public float f_107226_;
    public float f_107227_ = 1.0F;
    public float f_107228_ = 1.0F;
    public float f_107229_ = 1.0F;
    public float f_107230_ = 1.0F;
    public float f_107231_;
    public float f_107204_;
    public float f_172258_ = 0.98F;
    public boolean f_172259_;

    protected Particle(net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        this.m_107250_(0.2F, 0.2F);
        this.m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (this.f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public Particle(net.minecraft.client.multiplayer.ClientLevel level, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        this(level, x, y, z);
        this.f_107215_ = xSpeed + (Math.random() * 2.0D - 1.0D) * 0.4F;
        this.f_107216_ = ySpeed + (Math.random() * 2.0D - 1.0D) * 0.4F;
        this.f_107217_ = zSpeed + (Math.random() * 2.0D - 1.0D) * 0.4F;
        double speed = (Math.random() + Math.random() + 1.0D) * 0.15F;
        double length = Math.sqrt(this.f_107215_ * this.f_107215_ + this.f_107216_ * this.f_107216_ + this.f_107217_ * this.f_107217_);
        this.f_107215_ = this.f_107215_ / length * speed * 0.4F;
        this.f_107216_ = this.f_107216_ / length * speed * 0.4F + 0.1F;
        this.f_107217_ = this.f_107217_ / length * speed * 0.4F;
    }

    /** One tick: the particle ages, falls by its gravity, moves and slows by its friction; past its lifetime it is removed. */
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
            return;
        }
        this.f_107216_ -= 0.04D * this.f_107226_;
        this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
        if (this.f_172259_ && this.f_107213_ == this.f_107210_) {
            this.f_107215_ *= 1.1D;
            this.f_107217_ *= 1.1D;
        }
        this.f_107215_ *= this.f_172258_;
        this.f_107216_ *= this.f_172258_;
        this.f_107217_ *= this.f_172258_;
        if (this.f_107218_) {
            this.f_107215_ *= 0.7F;
            this.f_107217_ *= 0.7F;
        }
    }

    public abstract void m_5744_(com.mojang.blaze3d.vertex.VertexConsumer buffer, net.minecraft.client.Camera renderInfo, float partialTicks);

    public abstract ParticleRenderType m_7556_();

    public void m_107274_() {
        this.f_107220_ = true;
    }

    public boolean m_107276_() {
        return !this.f_107220_;
    }

    protected void m_107250_(float width, float height) {
        this.f_107221_ = width;
        this.f_107222_ = height;
    }

    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /** Moves by the given amounts; the stand-in has no block collision for particles. */
    public void m_6257_(double x, double y, double z) {
        if (x != 0.0D || y != 0.0D || z != 0.0D) {
            this.f_107212_ += x;
            this.f_107213_ += y;
            this.f_107214_ += z;
        }
        // onGround is cleared on every move here, while vanilla sets it when a downward move is
        // cut short by a block, so with this move the ground slowdown in the tick does not apply.
        this.f_107218_ = false;
    }

    protected int m_6355_(float partialTick) {
        // This stub returns a fixed value; vanilla reads the light at the particle's block from
        // the level, or gives 0 if that chunk is not loaded.
        return 0xF000F0;
    }
}

