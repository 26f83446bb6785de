/*
 * Earth Golem is a held, charge-then-release summon. Its charge window is shortened by the
 * player's maximum chakra. onStart computes scaled minimum and maximum charge ticks from the
 * NinjaData capability and stores them in the player's persistent data. onTick reads them back to
 * clamp and store the charge and to drive sound and particles. onRelease reads all three keys and
 * then clears them. If the minimum was reached, it charges chakra scaled by progress and hands
 * spawnGolem a power from 1 to 5. spawnGolem dismisses the player's earlier golem before adding a
 * new one.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityEarthGolem;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * "Земляной Голем"
 *
 * ОСОБЕННОСТЬ: длительность зарядки ЗАВИСИТ от максимального запаса чакры игрока.
 * Больше чакры → быстрее зарядка. Стоимость растёт с уровнем зарядки.
 *
 * Поведение:
 *   Старт  → рассчитываем длительность зарядки, ставим маркер зарядки
 *   Tick   → звуки, рост частиц земли вокруг
 *   Release→ фиксируем charge%, спавним EntityEarthGolem
 */
public class EarthGolemJutsu extends AbstractJutsuHandler {

    /**
     * The three keys are shared through persistent data: two are written in onStart, the charge is
     * written in onTick, and all three are removed in onRelease.
     */
    private static final String KEY_CHARGE    = "EG_Charge";
    private static final String KEY_MIN_TICKS = "EG_MinTicks";
    private static final String KEY_MAX_TICKS = "EG_MaxTicks";

    private static int max_charge_ticks() { return ModConfiguration.EARTH_GOLEM_MAX_CHARGE.get(); } 
    private static int min_charge_ticks() { return ModConfiguration.EARTH_GOLEM_MIN_CHARGE.get(); }  

    /** Стоимость чакры при минимальной зарядке. */
    private static double min_chakra() { return ModConfiguration.EARTH_GOLEM_MIN_CHAKRA.get(); }
    /** Стоимость чакры при полной зарядке. */
    private static double max_chakra() { return ModConfiguration.EARTH_GOLEM_MAX_CHAKRA.get(); }

    public EarthGolemJutsu() {
        super("earth_golem");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;

        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);

        // Чем больше чакры — тем быстрее зарядка.
        // speedFactor = 1 + ln(maxChakra / min_chakra), не меньше 1.0
        double baseMinChakra = Math.max(1.0, min_chakra());
        // Clamping the ratio to at least 1 keeps the logarithm non-negative. A player with no more
        // chakra than the base gets a factor of 1 and the configured tick counts unchanged.
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        double speedFactor = 1.0 + Math.log(ratio);

        // Example: with base 100 and max chakra 500, the factor is 1 + ln 5 ≈ 2.61. A minimum of
        // 40 ticks becomes 15 and a maximum of 100 becomes 38. The floors of 5 and 10 stop very
        // large chakra pools from making the charge nearly instant.
        int new_min = (int) Math.max(5,  min_charge_ticks() / speedFactor);
        int new_max = (int) Math.max(10, max_charge_ticks() / speedFactor);

        // The bounds are saved before the cancel check, so later tick and release code reads
        // values from this press.
        if (!level.f_46443_) {
            player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
            player.getPersistentData().m_128405_(KEY_MAX_TICKS, new_max);
        }

        if (cancelIfCharging(level, player)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_golem_delet"), true);
            return false;
        }

        // The charge marker is placed only after both the cancel check and the parent start have
        // passed.
        if (!super.onStart(level, player, stack)) return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        // If the key is missing, the configured maximum is used, so ticking still works without a
        // value from onStart.
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : max_charge_ticks();

        // The charge is clamped to the window, so holding longer than maxTicks gains nothing.
        int charge = Math.min(ticksUsed, maxTicks);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);

        float progress = maxTicks > 0 ? (float) charge / maxTicks : 0;

        // Звук зарядки каждые 8 тиков
        if (ticksUsed % 8 == 0) {
            // The pitch rises from 0.5 at the start to 1.3 at full charge.
            level.m_6263_(null,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.4f, 0.5f + progress * 0.8f);
        }

        // The cast relies on the client-side return above, since only the server level reaches
        // here.
        spawnChargeParticles((ServerLevel) level, player, progress);

        // The equality is met on exactly one tick, so the ready message is shown once per charge.
        if (ticksUsed == maxTicks) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_golem_ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        removeChargeMarker(level, player);

        int charge   = player.getPersistentData().m_128451_(KEY_CHARGE);
        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : min_charge_ticks();
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS)
                ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : max_charge_ticks();

        // Очищаем сохранённые тики
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_TICKS);
        player.getPersistentData().m_128473_(KEY_MAX_TICKS);

        // An early release returns before any chakra is spent and after the keys are cleared.
        if (charge < minTicks) return; // не хватило зарядки (отпустил слишком рано)

        float progress = maxTicks > 0 ? Math.min(1.0f, (float) charge / maxTicks) : 0;
        // The cost interpolates linearly. With costs 50 and 200 at progress 0.5, the player pays
        // 125.
        double requiredChakra = min_chakra() + (max_chakra() - min_chakra()) * progress;
        
        if (!consumeChakra(player, requiredChakra)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }
        
        // The power ranges from 1 to 5, so half progress gives power 3.
        spawnGolem((ServerLevel) level, player, 1.0f + progress * 4.0f);
    }

    // -------------------------------------------------------
    // Спавн
    // -------------------------------------------------------

    private void spawnGolem(ServerLevel level, Player player, float power) {
        // The look vector has unit length, so the spawn point is 3 blocks ahead when the player
        // looks level and closer when looking up or down.
        Vec3 look = player.m_20154_();
        double sx = player.m_20185_() + look.f_82479_ * 3.0;
        double sy = player.m_20186_();
        double sz = player.m_20189_() + look.f_82481_ * 3.0;

        // Убираем прежнего голема игрока
        level.m_45976_(EntityEarthGolem.class,
                        player.m_20191_().m_82400_(128))
                .stream()
                .filter(g -> player.m_20148_().equals(g.getSummonerUUID()))
                .forEach(EntityEarthGolem::dismiss);

        // Golems with this player's UUID within 128 blocks are already dismissed, so a player
        // keeps at most one golem in that area.
        EntityEarthGolem golem = new EntityEarthGolem(level, player, power);
        golem.m_7678_(sx, sy, sz, player.m_146908_(), 0);
        level.m_7967_(golem);

        level.m_6263_(null, sx, sy, sz,
                SoundInit.EARTH_GOLEM.get(), SoundSource.NEUTRAL,
                2.0f, 0.5f);

        // The percentage maps power 1 to 5 onto 20% to 100%; power 3 shows "[60%]".
        player.m_5661_(
                Component.m_237113_(String.format("§f[%.0f%%]", power / 5.0f * 100)),
                true);
    }

    // -------------------------------------------------------
    // Частицы во время зарядки
    // -------------------------------------------------------

    private void spawnChargeParticles(ServerLevel level, Player player, float progress) {
        // Количество и радиус растут с прогрессом
        int count = (int) (3 + progress * 10);
        // From no progress to full progress, the count grows from 3 to 13 particles and the ring
        // radius from 0.4 to 2.2 blocks.
        double r  = 0.4 + progress * 1.8;

        for (int i = 0; i < count; i++) {
            // The angles are evenly spaced around the ring and shifted by 0.3 radians per game
            // tick, so the ring spins over time.
            double angle = level.m_46467_() * 0.3 + i * (Math.PI * 2 / count);
            double ox = Math.cos(angle) * r;
            double oz = Math.sin(angle) * r;

            // Кусочек земли
            level.m_8767_(ParticleInit.EARTH_CHUNK.get(),
                    player.m_20185_() + ox,
                    player.m_20186_() + 0.05,
                    player.m_20189_() + oz,
                    1, -ox * 0.08, 0.12 + progress * 0.15, -oz * 0.08, 0);

            // Пыль земли
            level.m_8767_(ParticleInit.EARTH_DUST.get(),
                    player.m_20185_() + ox * 0.6,
                    player.m_20186_() + progress * 0.5,
                    player.m_20189_() + oz * 0.6,
                    1, -ox * 0.03, 0.04, -oz * 0.03, 0);
        }
    }
}
