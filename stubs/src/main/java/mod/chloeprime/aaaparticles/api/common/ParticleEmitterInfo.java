// Stand-in for AAA Particles's mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo (host type, not rebuilt).
package mod.chloeprime.aaaparticles.api.common;

public class ParticleEmitterInfo implements Cloneable {
    public final net.minecraft.resources.ResourceLocation effek;
    public net.minecraft.resources.ResourceLocation emitter;
    private boolean hasPosition;
    private double x;
    private double y;
    private double z;
    private boolean hasRotation;
    private float rotX;
    private float rotY;
    private float rotZ;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;

    public ParticleEmitterInfo(net.minecraft.resources.ResourceLocation effek) {
        this(effek, null);
    }

    public ParticleEmitterInfo(net.minecraft.resources.ResourceLocation effek, net.minecraft.resources.ResourceLocation emitter) {
        this.effek = effek;
        this.emitter = emitter;
    }

    @Override
    public ParticleEmitterInfo clone() {
        try {
            return (ParticleEmitterInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public ParticleEmitterInfo position(double x, double y, double z) {
        this.hasPosition = true;
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public ParticleEmitterInfo position(net.minecraft.world.phys.Vec3 position) {
        return this.position(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    /** Rotation in radians. */
    public ParticleEmitterInfo rotation(float x, float y, float z) {
        this.hasRotation = true;
        this.rotX = x;
        this.rotY = y;
        this.rotZ = z;
        return this;
    }

    public ParticleEmitterInfo scale(float x, float y, float z) {
        this.scaleX = x;
        this.scaleY = y;
        this.scaleZ = z;
        return this;
    }

    public boolean hasPosition() {
        return this.hasPosition;
    }

    public double x() {
        return this.x;
    }

    public double y() {
        return this.y;
    }

    public double z() {
        return this.z;
    }

    public boolean hasRotation() {
        return this.hasRotation;
    }

    public float rotX() {
        return this.rotX;
    }

    public float rotY() {
        return this.rotY;
    }

    public float rotZ() {
        return this.rotZ;
    }

    public float scaleX() {
        return this.scaleX;
    }

    public float scaleY() {
        return this.scaleY;
    }

    public float scaleZ() {
        return this.scaleZ;
    }

    @Override
    public String toString() {
        return "ParticleEmitterInfo{" + this.effek + (this.hasPosition ? " at " + this.x + ", " + this.y + ", " + this.z : "") + "}";
    }
}

