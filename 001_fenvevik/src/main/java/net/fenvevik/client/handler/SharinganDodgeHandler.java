/*
 * Keeps a client-side lock on one living target. A CAMERA_FOCUS press picks the entity best
 * aligned with the crosshair, and while the lock holds the camera and the local player are turned
 * to face it every frame. Before each render the target also gets the m_146915_ flag. The shared
 * static state is the tracked id, where -1 means none, and a tick countdown. Only
 * setTrackedEntityId changes them, and it also clears the flag on the entity being replaced.
 */
package net.fenvevik.client.handler;

import java.util.Comparator;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "fenvevik", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class SharinganDodgeHandler {

    /**
     * -1 means nothing is tracked, and every handler returns early or does nothing on that value.
     */
    private static int trackedEntityId = -1;
    private static int glowTimer = 0;
    /**
     * 300 ticks, which is 15 seconds at the usual 20 client ticks per second; the lock ends after
     * this even if every other check passes.
     */
    private static final int GLOW_DURATION = 20 * 15;
    /**
     * Targets are picked within 20 blocks, but a lock is only dropped past 25, so a target at 22
     * blocks stays locked yet could not be picked again.
     */
    private static final double MAX_TARGET_DISTANCE = 20.0;

    /**
     * Passing -1 releases the lock, and passing the local player's own id is treated the same way.
     * Passing the current id again keeps its flag and restarts the countdown at 300.
     */
    public static void setTrackedEntityId(int id) {
        Minecraft mc = Minecraft.m_91087_();
        // The previous entity's flag is cleared only when the id actually changes and a level is
        // loaded; otherwise it would keep the flag that onRenderLiving set.
        if (trackedEntityId != -1 && trackedEntityId != id && mc.f_91073_ != null) {
            Entity previous = mc.f_91073_.m_6815_(trackedEntityId);
            if (previous != null) previous.m_146915_(false);
        }
        if (mc.f_91074_ != null && id == mc.f_91074_.m_19879_()) {
            trackedEntityId = -1;
            glowTimer = 0;
            return;
        }
        trackedEntityId = id;
        glowTimer = (id == -1) ? 0 : GLOW_DURATION;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs only in the END phase, so the countdown drops by exactly one per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        // --- ЗАХВАТ ЦЕЛИ ---
        // 'while', чтобы гарантировать обработку события нажатия клавиши
        while (KeyBin.CAMERA_FOCUS.m_90859_()) {
            // Each drained press toggles the lock, so two presses in one tick first lock a target
            // and then release it.
            if (trackedEntityId != -1) {
                setTrackedEntityId(-1);
            } else {
                // Блокируем захват, если игрок занят (использует предмет или ломает блок)
                if (!isPlayerBusy(mc, mc.f_91074_)) {
                    // A null result, with nothing in the aiming cone and a clear line of sight,
                    // leaves the state unchanged.
                    LivingEntity targeted = findTargetUnderCrosshair(mc.f_91073_, mc.f_91074_, MAX_TARGET_DISTANCE);
                    if (targeted != null) {
                        setTrackedEntityId(targeted.m_19879_());
                    }
                }
            }
        }

        // --- ЛОГИКА СБРОСА (В ТИКЕ) ---
        if (trackedEntityId == mc.f_91074_.m_19879_()) {
            setTrackedEntityId(-1);
            return;
        }

        // Таймер свечения
        if (glowTimer > 0) {
            // When the count reaches zero the lock is released on this same tick, and the id check
            // below then returns.
            glowTimer--;
            if (glowTimer == 0) setTrackedEntityId(-1);
        }

        if (trackedEntityId == -1) return;

        // --- ПРОВЕРКА УСЛОВИЙ СБРОСА ---
        Entity target = mc.f_91073_.m_6815_(trackedEntityId);
        // Any one of these conditions releases the lock. Starting to use an item or break a block
        // ends the lock rather than pausing it.
        if (target == null || !target.m_6084_() ||
                mc.f_91074_.m_20270_(target) > MAX_TARGET_DISTANCE + 5.0 ||
                isPlayerBusy(mc, mc.f_91074_) || // Сброс, если во время слежения начал что-то делать
                !hasDirectLineOfSight(mc.f_91073_, mc.f_91074_, target)) {
            setTrackedEntityId(-1);
        }
    }

    @SubscribeEvent
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        // The flag is set again each time the tracked entity is about to render, so it is
        // re-applied every frame while the lock holds.
        if (event.getEntity().m_19879_() == trackedEntityId) {
            event.getEntity().m_146915_(true);
        }
    }

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        // This is skipped while a screen is open. The same sight check as in the tick runs here,
        // so a target that goes behind a block is released between ticks.
        if (trackedEntityId == -1) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;
        if (trackedEntityId == mc.f_91074_.m_19879_()) return;

        Entity target = mc.f_91073_.m_6815_(trackedEntityId);
        if (target == null || !target.m_6084_() || !hasDirectLineOfSight(mc.f_91073_, mc.f_91074_, target)) {
            setTrackedEntityId(-1);
            return;
        }

        float pt = (float) event.getPartialTick();
        Vec3 playerEye = mc.f_91074_.m_20299_(pt);
        // Living targets are aimed at the point m_20299_ gives; other entities at their
        // interpolated position raised by half of m_20206_.
        Vec3 targetPos = (target instanceof LivingEntity le)
                ? le.m_20299_(pt)
                : target.m_20318_(pt).m_82520_(0, target.m_20206_() * 0.5, 0);

        // Матаем векторы
        double dx = targetPos.f_82479_ - playerEye.f_82479_;
        double dy = targetPos.f_82480_ - playerEye.f_82480_;
        double dz = targetPos.f_82481_ - playerEye.f_82481_;
        double distXZ = Math.sqrt(dx * dx + dz * dz);

        // Расчет углов (Yaw и Pitch)
        float targetYaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
        // A target straight along +Z gives yaw 0, and one along +X gives atan2(-1, 0), or -90
        // degrees. A target 1 block up at 1 block horizontal gives pitch -45, so looking upward is
        // negative.
        float targetPitch = (float) Math.toDegrees(-Math.atan2(dy, distXZ));

        // Применяем к игроку, чтобы оружие и модель смотрели туда же
        mc.f_91074_.m_146922_(targetYaw);
        mc.f_91074_.m_146926_(targetPitch);
        mc.f_91074_.f_20885_ = targetYaw;
        mc.f_91074_.f_20883_ = targetYaw;
        mc.f_91074_.f_19859_ = targetYaw;
        mc.f_91074_.f_19860_ = targetPitch;

        // Применяем к камере
        event.setYaw(targetYaw);
        event.setPitch(targetPitch);
    }

    /**
     * Проверяет, занят ли игрок активным взаимодействием (еда, ломание блока и т.д.)
     */
    private static boolean isPlayerBusy(Minecraft mc, Player player) {
        boolean usingItem = player.m_6117_(); // Стреляет из лука, ест или щит
        boolean destroyingBlock = mc.f_91072_ != null && mc.f_91072_.m_105296_(); // Ломает землю или камень

        return usingItem || destroyingBlock;
    }

    /**
     * Casts from the player's m_146892_ point to the target's, or to its box center for non-living
     * entities. Only block collision shapes stop the ray and fluids are ignored, so MISS means no
     * block is in the way.
     */
    private static boolean hasDirectLineOfSight(Level level, Player player, Entity target) {
        Vec3 start = player.m_146892_();
        Vec3 end = (target instanceof LivingEntity le)
                ? le.m_146892_()
                : target.m_20191_().m_82399_();

        ClipContext context = new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player);
        BlockHitResult result = level.m_45547_(context);
        return result.m_6662_() == HitResult.Type.MISS;
    }

    private static LivingEntity findTargetUnderCrosshair(Level level, Player player, double maxDist) {
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        // The player's box grows by maxDist on every side, so the corners of this cube lie beyond
        // range; the exact distance is checked per entity below.
        AABB searchBox = player.m_20191_().m_82400_(maxDist);

        return level.m_6443_(LivingEntity.class, searchBox,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && !e.m_5833_())
                .stream()
                .filter(e -> {
                    Vec3 toTarget = e.m_20191_().m_82399_().m_82546_(eyePos);
                    double distance = toTarget.m_82553_();
                    if (distance > maxDist) return false;
                    // This dot product is the cosine of the angle between the look vector and the
                    // direction to the box center, so values above 0.85 fall within about 32
                    // degrees.
                    double dot = lookVec.m_82526_(toTarget.m_82541_());
                    // Угол прицеливания для автозахвата (0.85 - узкий сектор)
                    if (dot <= 0.85) return false;
                    return hasDirectLineOfSight(level, player, e);
                })
                .min(Comparator.comparingDouble(e -> {
                    Vec3 toTarget = e.m_20191_().m_82399_().m_82546_(eyePos).m_82541_();
                    return -lookVec.m_82526_(toTarget);
                }))
                .orElse(null);
    }
}
