// Stand-in for Forge's net.minecraftforge.client.event.ViewportEvent (host type, not rebuilt).
package net.minecraftforge.client.event;

/**
 * Of Forge's viewport events (RenderFog, ComputeFogColor, ComputeFov and ComputeCameraAngles),
 * this stub declares only ComputeCameraAngles.
 */
public class ViewportEvent extends net.minecraftforge.eventbus.api.Event {
    private final net.minecraft.client.renderer.GameRenderer renderer;
    private final net.minecraft.client.Camera camera;
    private final double partialTick;

    public ViewportEvent(net.minecraft.client.renderer.GameRenderer renderer, net.minecraft.client.Camera camera, double partialTick) {
        this.renderer = renderer;
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public net.minecraft.client.renderer.GameRenderer getRenderer() {
        return this.renderer;
    }

    public net.minecraft.client.Camera getCamera() {
        return this.camera;
    }

    public double getPartialTick() {
        return this.partialTick;
    }

    /** Posted when the camera's angles are set up; the poster turns the camera to getYaw/getPitch/getRoll. */
    public static class ComputeCameraAngles extends net.minecraftforge.client.event.ViewportEvent {
        private float yaw;
        private float pitch;
        private float roll;

        public ComputeCameraAngles(net.minecraft.client.renderer.GameRenderer renderer, net.minecraft.client.Camera camera, double renderPartialTicks, float yaw, float pitch, float roll) {
            super(renderer, camera, renderPartialTicks);
            this.setYaw(yaw);
            this.setPitch(pitch);
            this.setRoll(roll);
        }

        public float getYaw() {
            return this.yaw;
        }

        public void setYaw(float yaw) {
            this.yaw = yaw;
        }

        public float getPitch() {
            return this.pitch;
        }

        public void setPitch(float pitch) {
            this.pitch = pitch;
        }

        public float getRoll() {
            return this.roll;
        }

        public void setRoll(float roll) {
            this.roll = roll;
        }
    }
}
