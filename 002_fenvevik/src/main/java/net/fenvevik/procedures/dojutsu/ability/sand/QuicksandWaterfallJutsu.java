/*
 * Creates a timed ground zone whose size and lifetime depend on how long the use was charged.
 * onStart pays 2600 chakra. onTick pays 3 more every 5 ticks and records the tick count as
 * "ChargeStored". onRelease maps a charge of 30 to 80 ticks onto a radius of 8 to 16 and a
 * lifetime of 100 to 200 ticks, then stores the zone under the player's UUID in a static map. The
 * static tick must be called for that player on every tick to count the zone down and affect
 * entities; clearPlayer removes it.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Quicksand Waterfall Jutsu.
 *
 *   Charge 30-80 ticks. Creates a zone around the player's position.
 *   Entities in zone get two 30-tick effects every 10 ticks.
 *   Entities get Y velocity -0.1 every 10 ticks (sink)
 */
public class QuicksandWaterfallJutsu extends AbstractJutsuHandler {

    /**
     * Charges below 30 ticks create no zone, and charges above 80 are clamped to the maximum size
     * and lifetime.
     */
    private static final int MIN_CHARGE = 30;
    private static final int MAX_CHARGE = 80;
    private static final double MIN_RADIUS = 8.0;
    private static final double MAX_RADIUS = 16.0;
    private static final int MIN_DURATION = 100;    // ticks
    private static final int MAX_DURATION = 200;
    private static final double SINK_SPEED = 0.1;

    // Stores active zones: UUID → ZoneData
    private static final Map<UUID, ZoneData> ACTIVE_ZONES = new HashMap<>();

    private static class ZoneData {
        /**
         * The level is captured so the zone keeps acting where it was placed, even after the
         * player changes level.
         */
        final Level level;
        final Vec3 center;
        final double radius;
        /**
         * Decremented once per tick call; the entry is removed when it reaches zero.
         */
        int ticksLeft;
        ZoneData(Level level, Vec3 center, double radius, int duration) {
            this.level = level; this.center = center; this.radius = radius; this.ticksLeft = duration;
        }
    }

    private static final double CHAKRA_START = 2600.0;
    private static final double CHAKRA_PER_5T = 3.0;

    public QuicksandWaterfallJutsu() {
        super("quicksand_waterfall");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!super.onStart(level, player, stack)) return false;
        // The start cost is taken up front; if it cannot be paid, no charge begins and no marker
        // is spawned.
        if (!consumeChakra(player, CHAKRA_START)) {
            if (!level.f_46443_) player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
            return false;
        }
        // The marker stays until onRelease, or until a failed upkeep payment in onTick removes it.
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        if (ticksUsed % 5 == 0) {
            if (!consumeChakra(player, CHAKRA_PER_5T)) {
                // Ends the item use so no further ticks are charged; ChargeStored keeps the last
                // value written before this tick.
                player.m_5810_();
                removeChargeMarker(level, player);
                player.m_5661_(Component.m_237113_("§cНедостаточно чакры!"), true);
                return;
            }
        }
        if (level instanceof ServerLevel sl) {
            net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);
            // Dust count grows with charge time: at 50 ticks, 4 + 50 / 10 = 9 particles.
            sl.m_8767_((SimpleParticleType)ParticleInit.EARTH_DUST.get(),
                    player.m_20185_(), player.m_20186_() + 0.3, player.m_20189_(),
                    4 + ticksUsed / 10, 0.8, 0.2, 0.8, 0.04);
        }
        // Written every server tick; onRelease reads this last value as the charge length.
        stack.m_41784_().m_128405_("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // The client only runs the base release and skips zone creation.
        if (level.f_46443_) { super.onRelease(level, player, stack); return; }

        // Read before super.onRelease runs, and before the marker is removed.
        int charge = stack.m_41784_().m_128451_("ChargeStored");
        removeChargeMarker(level, player);
        super.onRelease(level, player, stack);

        if (charge < MIN_CHARGE) {
            player.m_5661_(Component.m_237113_("§cЗарядка слишком короткая!"), true);
            return;
        }

        // Normalised charge: 55 ticks gives t = 25 / 50 = 0.5, so radius 12 and 150 ticks (7.5 s);
        // 100 ticks clamps to t = 1, giving 16 and 200.
        float t = Math.min((float)(charge - MIN_CHARGE) / (MAX_CHARGE - MIN_CHARGE), 1.0f);
        double radius = MIN_RADIUS + t * (MAX_RADIUS - MIN_RADIUS);
        int duration = (int)(MIN_DURATION + t * (MAX_DURATION - MIN_DURATION));

        Vec3 center = player.m_20182_();
        // The zone is centred on the player's position at release and does not follow them
        // afterwards.
        ACTIVE_ZONES.put(player.m_20148_(), new ZoneData(level, center, radius, duration));

        if (level instanceof ServerLevel sl) {
            sl.m_8767_((SimpleParticleType)ParticleInit.EARTH_DUST.get(),
                    center.f_82479_, center.f_82480_ + 0.5, center.f_82481_,
                    60, radius * 0.4, 0.3, radius * 0.4, 0.12);
            // Initial falling blocks
            net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnQuicksandFallingBlocks(
                    center, radius, sl, player);
        }

        player.m_5661_(Component.m_237113_(
                String.format("§6[Зыбучий водопад] §fРадиус: %.0f | Длит.: %.1fс", radius, duration / 20f)), true);
    }

    @Override public int getDuration() { return 72000; }

    /**
     * Ticks the given player's own quicksand zone, in the level where it was created.
     */
    public static void tick(Player player) {
        if (player.m_9236_().f_46443_) return;
        // Each call only decrements the calling player's own zone.
        ACTIVE_ZONES.entrySet().removeIf(entry -> {
            if (!entry.getKey().equals(player.m_20148_())) return false;
            ZoneData zone = entry.getValue();
            // Decremented before the check, so a duration of 150 gives 149 active calls.
            zone.ticksLeft--;
            if (zone.ticksLeft <= 0) return true;

            // The zone is looked up in the level where it was created.
            Level level = zone.level;

            // Pulses follow the player's tick counter, not the zone's age, so the first pulse can
            // come before 10 ticks have passed.
            if (player.f_19797_ % 10 == 0) {
                // The search box is centred on the zone, padded by radius; the
                // filter then keeps only entities within radius of the zone centre.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                        new AABB(zone.center, zone.center).m_82400_(zone.radius),
                        e -> e != player && e.m_6084_() && e.m_20182_().m_82554_(zone.center) <= zone.radius);
                for (LivingEntity target : targets) {
                    Vec3 motion = target.m_20184_();
                    // Keeps 70% of horizontal motion and replaces vertical motion with a fixed
                    // downward 0.1; the flag after it makes the server send the new velocity to
                    // clients.
                    target.m_20334_(motion.f_82479_ * 0.7, -SINK_SPEED, motion.f_82481_ * 0.7);
                    target.f_19864_ = true;
                    // Both 30-tick effects are renewed every 10 ticks while the entity is inside
                    // the radius, with particles hidden.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 255, false, false, true));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false, true));
                }
            }

            // Particles every 8 ticks
            if (player.f_19797_ % 8 == 0 && level instanceof ServerLevel sl) {
                net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper.spawnQuicksandFallingBlocks(
                        zone.center, zone.radius, sl, player);
                // Dust at random points inside the zone
                for (int i = 0; i < 4; i++) {
                    double angle = Math.random() * Math.PI * 2;
                    // Angle and distance are both uniform, so the dust gathers more densely near
                    // the centre than at the edge.
                    double r = Math.random() * zone.radius;
                    sl.m_8767_((SimpleParticleType)ParticleInit.EARTH_DUST.get(),
                            zone.center.f_82479_ + Math.cos(angle) * r, zone.center.f_82480_ + 0.1,
                            zone.center.f_82481_ + Math.sin(angle) * r,
                            1, 0.1, 0.05, 0.1, 0.02);
                }
            }
            // The zone stays in the map for the next call.
            return false;
        });
    }

    public static void clearPlayer(UUID uuid) {
        // Drops the player's zone at once, and does nothing if there is none.
        ACTIVE_ZONES.remove(uuid);
    }
}
