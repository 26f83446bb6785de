/*
 * Bone Spike is a held, charge-then-release technique: onStart checks that the technique is not
 * blocked and is fully learned, then places the charge marker. While the button is held, onTick
 * writes the tick count into the player's "ChargeStored" persistent tag, drains chakra in
 * five-tick batches and shows the charge percentage on the action bar. onRelease reads and clears
 * that tag, charges the release cost, and turns the charge into a damage value and radius for
 * spawnSpikesInRadius. That method uses findSurface to place each EntityBoneSpike on the ground.
 */
package net.fenvevik.procedures.dojutsu.ability.bone;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityBoneSpike;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Бонус Кеккей Генкай - Шипы из костей
 *
 * Создаёт по радиусу игрока шипы костей (EntityBoneSpike), уровень урона и кол-во шипов
 * масштабируется от времени зарядки техники.
 *
 * onStart  → ставит маркер зарядки.
 * onTick   → нарастающая зарядка; потребляет чакру каждые 5 тиков.
 * onRelease→ убирает маркер, рассчитывает параметры атаки и спавнит шипы.
 */
public class BoneSpikeJutsu extends AbstractJutsuHandler {

    public BoneSpikeJutsu() {
        super("bone_spike");
    }

    private static int MIN_CHARGE() { return ModConfiguration.BONE_SPIKE_MIN_CHARGE.get(); }
    private static int MAX_CHARGE() { return ModConfiguration.BONE_SPIKE_MAX_CHARGE.get(); }

    private static float MIN_DAMAGE() { return ModConfiguration.BONE_SPIKE_MIN_DAMAGE.get().floatValue(); }
    private static float MAX_DAMAGE() { return ModConfiguration.BONE_SPIKE_MAX_DAMAGE.get().floatValue(); }
    private static int MIN_RADIUS() { return ModConfiguration.BONE_SPIKE_MIN_RADIUS.get(); }
    private static int MAX_RADIUS() { return ModConfiguration.BONE_SPIKE_MAX_RADIUS.get(); }

    private static double chackra_start()      { return ModConfiguration.BONE_SPIKE_CHAKRA_START.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.BONE_SPIKE_CHAKRA_PER_TICK.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        spawnChargeMarker(level, player);
        // Only this path returns true; every failed check returns false before any marker exists.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // The tick count is stored on every server tick, so onRelease sees the last value reached
        // even though it gets no tick count of its own.
        player.getPersistentData().m_128405_("ChargeStored", ticksUsed);

        // Каждые 5 тиков проверяем и списываем чакру
        if (ticksUsed % 5 == 0) {
            // The check runs before the charge so chakra is never partly drained; when it fails,
            // the marker is removed and the feedback below is skipped.
            if (!hasChakra(player, CHAKRA_PER_TICK() * 5)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK() * 5);
        }

        // Progress is capped at 1 only for display, so the bar stops at 100% while ChargeStored
        // keeps growing; onRelease caps it again.
        float progress = Math.min((float) ticksUsed / MAX_CHARGE(), 1.0f);
        player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.bone_spike.charging",
                        (int) (progress * 100)),
                true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        removeChargeMarker(level, player);

        // The tag is read and then removed at once, so a stale charge cannot carry into the next
        // cast.
        int charge = player.getPersistentData().m_128451_("ChargeStored");
        player.getPersistentData().m_128473_("ChargeStored");

        // Чакра при релизе
        if (!consumeChakra(player, chackra_start())) {
            Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return;
        }

        // The release cost above is already spent by this point, so letting go too early still
        // costs chakra.
        if (charge < MIN_CHARGE()) {
            Component msg = Component.m_237115_("tooltip.fenvevik.bone_spike.low_charge");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return;
        }

        // Масштабирование урона и радиуса от зарядки
        float t = Math.min((float) charge / MAX_CHARGE(), 1.0f);
        float damage = MIN_DAMAGE() + (MAX_DAMAGE() - MIN_DAMAGE()) * t;
        // Both values grow linearly with t. With a maximum charge of 40 and a stored charge of 20,
        // t is 0.5; with radii 2 and 6 the radius is 2 + 4 × 0.5 = 4. The int cast truncates, so
        // 4.8 becomes 4.
        int radius = (int) (MIN_RADIUS() + (MAX_RADIUS() - MIN_RADIUS()) * t);

        spawnSpikesInRadius(level, player, radius, damage);

        Component msg = Component.m_237115_("tooltip.fenvevik.bone_spike.fire");
        PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
    }

    private void spawnSpikesInRadius(Level level, Player player, int radius, float damage) {
        Vec3 center = player.m_20182_();

        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                // Only cells inside the circle are kept. For radius 2, the 13 offsets with x² + z²
                // ≤ 4 pass.
                if (x * x + z * z > radius * radius) continue;
 
                // nextFloat is uniform in [0, 1), so about a quarter of the cells are skipped and
                // the spike pattern is sparse.
                if (level.f_46441_.m_188501_() > 0.75f) continue; 

                double wx = center.f_82479_ + x;
                double wz = center.f_82481_ + z;
                BlockPos surface = findSurface(level, wx, center.f_82480_, wz);
                if (surface == null) continue;

                EntityBoneSpike spike = EntityBoneSpike.create(
                        level, wx, surface.m_123342_(), wz, player.m_20148_(), damage);
                level.m_7967_(spike);
            }
        }
    }

    private BlockPos findSurface(Level level, double x, double centerY, double z) {
        // The scan covers eight heights, from two above the player to five below. It returns the
        // highest solid block that has a non-solid block above it, and the spike is spawned at
        // that block's Y.
        for (int dy = 2; dy >= -5; dy--) {
            BlockPos pos = BlockPos.m_274561_(x, centerY + dy, z);
            BlockState above = level.m_8055_(pos.m_7494_());
            if (level.m_8055_(pos).m_280296_() && !above.m_280296_()) {
                return pos;
            }
        }
        return null;
    }
}
