/*
 * Charges a falling-sand blast while held and fires it on release. onStart only runs the checks
 * and returns true to begin charging. onTick takes upkeep and grows a particle cloud with
 * progress. onRelease reads the held ticks from persistent data under JutsuChargeTicks, scales
 * radius and damage by them and hits every live entity in range. The base chakra_cost() is paid at
 * release rather than at start, so starting only needs enough chakra to pass the check.
 */
package net.fenvevik.procedures.dojutsu.ability.jiton;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Iron Sand Drizzle — Sustained area attack from the sky.
 */
public class IronSandDrizzleJutsu extends AbstractJutsuHandler {

    private static double chakra_cost() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_CHAKRA_COST.get();
    }
    private static double chakra_per_tick() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_CHAKRA_PER_TICK.get();
    }
    private static int max_ticks() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_MAX_TICKS.get();
    }
    private static float min_radius() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_MIN_RADIUS.get().floatValue();
    }
    private static float max_radius() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_MAX_RADIUS.get().floatValue();
    }
    private static float damage() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_BASE_DAMAGE.get().floatValue();
    }
    private static float damage_tick() {
        return ModConfiguration.JITON_IRON_SAND_DRIZZLE_DAMAGE_PER_TICK.get().floatValue();
    }

    public IronSandDrizzleJutsu() {
        super("iron_sand_drizzle");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Side check before the learned and chakra checks, so the ServerPlayer casts below run
        // only away from the client side.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }
        if (!hasChakra(player, chakra_cost())) {
            Component msg = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_drizzle.charging"), true);
        // Begins charging without taking any chakra yet.
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        // Upkeep is checked and taken in batches of five ticks' worth every fifth tick; when
        // short, the blast fires at once with the charge so far and charging ends, as on letting go.
        if (ticksUsed % 5 == 0 && !hasChakra(player, chakra_per_tick() * 5)) {
            // Runs in this order: m_5810_, then the full blast through onRelease, then CHARGING
            // set false in persistent data.
            player.m_5810_();
            onRelease(level, player, stack);
            player.getPersistentData().m_128379_("CHARGING", false);
            return;
        }
        // Paid on the same ticks the check ran, e.g. per-tick 0.4 costs 2.0 at each multiple of 5.
        if (ticksUsed % 5 == 0) consumeChakra(player, chakra_per_tick() * 5);

        // Progress rises linearly to 1 at max_ticks() and stays there. With min 2, max 8 and
        // max_ticks 40, tick 10 gives progress 0.25 and radius 2 + 6 * 0.25 = 3.5.
        float progress = Math.min(1f, ticksUsed / (float) max_ticks());
        float r = min_radius() + (max_radius() - min_radius()) * progress;

        if (level instanceof ServerLevel serverLevel) {
            // The cloud sits 4 above the caster with 10 + 30 * progress particles, truncated, so
            // 10 to 40, spread r * 0.5 horizontally.
            serverLevel.m_8767_(ParticleInit.IRON_SAND.get(),
                player.m_20185_(), player.m_20186_() + 4, player.m_20189_(),
                (int)(10 + 30 * progress), r * 0.5, 0.5, r * 0.5, 0.02);
        }
        // Once ticksUsed reaches max_ticks(), the ready message is sent again on every later tick.
        if (ticksUsed >= max_ticks()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.iron_sand_drizzle.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        // Elapsed ticks come from the charge ticks counted while the key is held and are clamped
        // to 1..max_ticks, so even an instant release counts one tick.
        int usedTicks = Math.max(1, Math.min(max_ticks(), player.getPersistentData().m_128451_("JutsuChargeTicks")));
        float progress = Math.min(1f, usedTicks / (float) max_ticks());
        float r = min_radius() + (max_radius() - min_radius()) * progress;
        // Base 4, per-tick 0.1 and 30 held ticks give dmg = 4 + 3 = 7; the clamp caps it at base +
        // max_ticks() * per-tick.
        float dmg = damage() + usedTicks * damage_tick();
        // No hasChakra check happens at release; the cost is taken whatever remains.
        consumeChakra(player, chakra_cost());

        // The box reaches 2 below and 8 above the caster; the filter keeps live, non-caster
        // entities within r.
        AABB box = new AABB(
            player.m_20185_() - r, player.m_20186_() - 2, player.m_20189_() - r,
            player.m_20185_() + r, player.m_20186_() + 8, player.m_20189_() + r);
        level.m_6443_(LivingEntity.class, box, e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()) && player.m_20270_(e) <= r)
            .forEach(e -> {
                DamageSource src = level.m_269111_().m_269425_();
                e.m_6469_(src, dmg);
                // Each hit entity keeps its horizontal components, gets its vertical component set
                // to -0.3, and has f_19864_ set.
                e.m_20334_(e.m_20184_().f_82479_, -0.3, e.m_20184_().f_82481_);
                e.f_19864_ = true;
            });
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleInit.IRON_SAND.get(),
                player.m_20185_(), player.m_20186_() + 5, player.m_20189_(),
                80, r * 0.6, 0.3, r * 0.6, 0.15);
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11994_, SoundSource.PLAYERS, 2.0f, 0.6f);
        }
    }

    /**
     * A fixed 60 that does not follow the configured max_ticks().
     */
    @Override public int getDuration() { return 60; }
}
