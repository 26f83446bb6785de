/*
 * Tracks one entity id on the client and, for a limited time, makes that entity glow and, while
 * shift is held, turns the player's view onto it. setTrackedEntityId starts tracking. onClientTick
 * counts glowTimer down at each tick end and drops the id when the timer runs out or the entity
 * stops resolving. onRenderLiving raises the glow flag each render pass and clearGlow lowers it.
 * The static trackedEntityId and glowTimer are shared by these methods, with -1 meaning nothing is
 * tracked.
 */
package net.fenvevik.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SharinganDodgeHandler {

    private static int trackedEntityId = -1;
    private static int glowTimer = 0;
    private static final int GLOW_DURATION = 200;  // 10 seconds

    private static final float CAMERA_SPEED = 0.08f;

    /**
     * Clears the previous entity's glow first, because onRenderLiving would otherwise have left it
     * set. Passing -1 stops tracking with a zero timer; any other id, even the same one, restarts
     * the countdown.
     */
    public static void setTrackedEntityId(int id) {
        clearGlow(trackedEntityId);
        trackedEntityId = id;
        glowTimer = id == -1 ? 0 : GLOW_DURATION;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // Example: after setTrackedEntityId(5), the 200th tick end brings the timer to 0, clears
        // entity 5's glow and drops the id.
        if (glowTimer > 0) {
            glowTimer--;
            if (glowTimer == 0) {
                clearGlow(trackedEntityId);
                trackedEntityId = -1;
            }
        }

        if (trackedEntityId == -1) return;
        Entity target = mc.f_91073_.m_6815_(trackedEntityId);
        // A missing or m_6084_()-failing entity ends tracking at once, and zeroing the timer keeps
        // the countdown above idle.
        if (target == null || !target.m_6084_()) {
            trackedEntityId = -1;
            glowTimer = 0;
        }
    }

    private static void clearGlow(int id) {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is cleared for -1, while f_91073_ is null, or when the id no longer resolves.
        if (id == -1 || mc.f_91073_ == null) return;
        Entity e = mc.f_91073_.m_6815_(id);
        if (e != null) e.m_146915_(false);
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // Every render pass sets the tracked entity glowing; clearGlow drops the flag when
        // tracking ends.
        if (event.getEntity().m_19879_() == trackedEntityId) {
            event.getEntity().m_146915_(true);
        }
    }

    /**
     * Fires every frame while shift is held. Snaps the player to face the
     * tracked target and writes the same angles into the event so the
     * camera uses them this frame.
     */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (trackedEntityId == -1) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;
        if (mc.f_91080_ != null) return;

        // Only fire if shift is held
        boolean shiftDown = mc.f_91066_.f_92090_.m_90857_();
        if (!shiftDown) return;

        Entity target = mc.f_91073_.m_6815_(trackedEntityId);
        if (target == null || !target.m_6084_()) return;

        // The frame's partial tick is used for both positions, so the aim matches what is drawn
        // between ticks.
        float pt = (float) event.getPartialTick();
        Vec3 playerEye = mc.f_91074_.m_20299_(pt);
        // Living targets are aimed at their m_20299_ point, the same one taken for the player;
        // other entities at m_20318_ raised by half of m_20206_().
        Vec3 targetPos = target instanceof LivingEntity le
            ? le.m_20299_(pt)
            : target.m_20318_(pt).m_82520_(0.0, target.m_20206_() * 0.5, 0.0);

        double dx = targetPos.f_82479_ - playerEye.f_82479_;
        double dy = targetPos.f_82480_ - playerEye.f_82480_;
        double dz = targetPos.f_82481_ - playerEye.f_82481_;
        double distXZ = Math.sqrt(dx * dx + dz * dz);

        // Example: a target one block along +x at eye level gives dx=1 and dz=0, so yaw =
        // degrees(atan2(-1, 0)) = -90 and pitch is 0; a target one block up and one along +z gives
        // pitch -45, so targets above give negative pitch.
        float targetYaw   = (float)(Math.toDegrees(Math.atan2(-dx, dz)));
        float targetPitch = (float)(Math.toDegrees(-Math.atan2(dy, distXZ)));

        // Snap the player object directly so everything renders this frame
        mc.f_91074_.m_146922_(targetYaw);
        mc.f_91074_.m_146926_(targetPitch);
        mc.f_91074_.f_20885_ = targetYaw;
        mc.f_91074_.f_20883_ = targetYaw;
        mc.f_91074_.f_19859_ = targetYaw;
        mc.f_91074_.f_19860_ = targetPitch;

        // Also write to the event so the camera uses it too
        event.setYaw(targetYaw);
        event.setPitch(targetPitch);
    }
}
