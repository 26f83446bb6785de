// Stand-in for Minecraft's net.minecraft.client.Camera (host type, not rebuilt).
package net.minecraft.client;

public class Camera {
    private net.minecraft.world.entity.Entity entity;
    private net.minecraft.world.phys.Vec3 position = net.minecraft.world.phys.Vec3.f_82478_;
    private float xRot;
    private float yRot;
    private final org.joml.Quaternionf rotation = new org.joml.Quaternionf(0.0F, 0.0F, 0.0F, 1.0F);
    private final org.joml.Vector3f forwards = new org.joml.Vector3f(0.0F, 0.0F, 1.0F);

    public Camera() {
    }

    /** Host side: the camera sits at the entity's eyes and looks where it looks. */
    public void setup(net.minecraft.world.entity.Entity entity, float partialTick) {
        // Unlike Minecraft's setup, which also takes the level and third-person flags and can pull
        // the camera back from the entity, this stub always places it at the eye position.
        this.entity = entity;
        this.m_90572_(entity.m_146908_(), entity.m_146909_());
        this.m_90581_(entity.m_20299_(partialTick));
    }

    protected void m_90572_(float yRot, float xRot) {
        this.xRot = xRot;
        this.yRot = yRot;
        this.rotation.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
        // Only the forward vector follows the new rotation here, while Minecraft's Camera also
        // updates its up and left vectors.
        this.forwards.set(0.0F, 0.0F, 1.0F).rotate(this.rotation);
    }

    /** Forge's: the angles that ViewportEvent.ComputeCameraAngles left */
    public void setAnglesInternal(float yaw, float pitch) {
        this.yRot = yaw;
        this.xRot = pitch;
    }

    protected void m_90581_(net.minecraft.world.phys.Vec3 position) {
        this.position = position;
    }

    public net.minecraft.world.phys.Vec3 m_90583_() {
        return this.position;
    }

    public org.joml.Vector3f m_253058_() {
        return this.forwards;
    }

    public float m_90589_() {
        return this.xRot;
    }

    public float m_90590_() {
        return this.yRot;
    }

    public org.joml.Quaternionf m_253121_() {
        return this.rotation;
    }

    public net.minecraft.world.entity.Entity m_90592_() {
        return this.entity;
    }
}

