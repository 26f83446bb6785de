/*
 * Charges a quicksand zone while the use is held and places it at the caster's feet on release.
 * onStart pays a fixed start cost and shows a marker. onTick charges chakra every 5 ticks, spawns
 * charging particles and stores the tick count under ChargeStored. onRelease turns that count into
 * a radius and duration and records a zone. Zones live in a static map keyed by player UUID, so
 * each player has at most one and a new release replaces the old one. The static tick must be
 * called for each player each tick to age that player's zone and pull targets down.
 */
package net.fenvevik.procedures.dojutsu.ability.sand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class QuicksandWaterfallJutsu extends AbstractJutsuHandler {

    private static final double SINK_SPEED           = 0.1;
    private static final double CHAKRA_START         = 2_600.0;
    private static final double CHAKRA_PER_5T        = 3.0;

    private static int    MIN_CHARGE()   { return ModConfiguration.SAND_QUICKSAND_MIN_CHARGE.get(); }
    private static int    MAX_CHARGE()   { return ModConfiguration.SAND_QUICKSAND_MAX_CHARGE.get(); }
    private static double MIN_RADIUS()   { return ModConfiguration.SAND_QUICKSAND_MIN_RADIUS.get(); }
    private static double MAX_RADIUS()   { return ModConfiguration.SAND_QUICKSAND_MAX_RADIUS.get(); }
    private static int    MIN_DURATION() { return ModConfiguration.SAND_QUICKSAND_MIN_DURATION.get(); }
    private static int    MAX_DURATION() { return ModConfiguration.SAND_QUICKSAND_MAX_DURATION.get(); }

    /**
     * Shared by every instance and level; entries leave the map only when a zone expires in tick
     * or through clearPlayer.
     */
    private static final Map<UUID, ZoneData> ACTIVE_ZONES = new HashMap<>();

    public QuicksandWaterfallJutsu() { super("quicksand_waterfall"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) {
            return false;
        }
        
        if (!super.onStart(level, player, stack)) return false;
        
        if (!consumeChakra(player, CHAKRA_START)) {
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        
        spawnChargeMarker(level, player);
        
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;
        
        // On a failed payment the marker is removed and the tick count stops being updated, so a
        // later release uses the last stored count.
        if (ticksUsed % 5 == 0 && !consumeChakra(player, CHAKRA_PER_5T)) {
            player.m_5810_();
            removeChargeMarker(level, player);
            Component message = Component.m_237115_("tooltip.fenvevik.no_chakra");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return;
        }
        
        // The dust count grows with charge: 4 at the start, 9 at tick 50.
        if (level instanceof ServerLevel sl) {
            SandVisualHelper.spawnGourdToPlayerParticles(player, ticksUsed, sl);
            
            // Ground loading effect
            sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                player.m_20185_(), player.m_20186_() + 0.3, player.m_20189_(),
                4 + (ticksUsed / 10), 0.8, 0.2, 0.8, 0.04);
        }
        
        player.getPersistentData().m_128405_("ChargeStored", ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // The client side only runs the base release.
        if (level.f_46443_) { 
            super.onRelease(level, player, stack); 
            return; 
        }
        
        int charge = player.getPersistentData().m_128451_("ChargeStored");
        player.getPersistentData().m_128473_("ChargeStored");
        
        removeChargeMarker(level, player);
        
        super.onRelease(level, player, stack);

        // The value is cleared above, so a later release cannot read a stale one.
        if (charge < MIN_CHARGE()) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.small_charge"), true);
            return;
        }

        // Example: charge 40 with a range of 20 to 100 gives t = 0.25, so radius and duration sit
        // a quarter of the way from their minimums; charges past the maximum clamp to 1.
        float t = Math.min((float)(charge - MIN_CHARGE()) / (MAX_CHARGE() - MIN_CHARGE()), 1.0F);
        double radius = MIN_RADIUS() + t * (MAX_RADIUS() - MIN_RADIUS());
        int    duration = (int)  (MIN_DURATION() + t * (MAX_DURATION() - MIN_DURATION()));

        Vec3 center = player.m_20182_();
        
        // Any zone this player already holds is overwritten, and the centre is fixed here rather
        // than following the player.
        ACTIVE_ZONES.put(player.m_20148_(), new ZoneData(level, center, radius, duration));

        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                center.f_82479_, center.f_82480_ + 0.5, center.f_82481_,
                60, radius * 0.4, 0.3, radius * 0.4, 0.12);
            
            SandVisualHelper.spawnQuicksandFallingBlocks(center, radius, sl, player);
        }
    }

    @Override
    public int getDuration() { return 72000; }

    /**
     * Called per player each tick; each call only advances the zone owned by that player, so a
     * zone is decremented once per tick.
     */
    public static void tick(Player player) {
        if (player.m_9236_().f_46443_) return;

        ACTIVE_ZONES.entrySet().removeIf(entry -> {
            if (!entry.getKey().equals(player.m_20148_())) return false;
            ZoneData zone = entry.getValue();
            // Example: with a duration of 100 the count is decremented before the test, so the
            // zone is removed on the hundredth call.
            zone.ticksLeft--;
            
            if (zone.ticksLeft <= 0) return true;

            Level level = zone.level;

            // Pulls are spaced by the owner's own tick counter, once every 10 ticks.
            if (player.f_19797_ % 10 == 0) {
                // The search box is centred on the zone in the level where it was placed.
                List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                    new AABB(zone.center, zone.center).m_82400_(zone.radius), 
                    e -> e != player && e.m_6084_() && 
                         e.m_20182_().m_82554_(zone.center) <= zone.radius);

                // The cube search is filtered by true distance, so only targets inside the sphere
                // are pulled.
                for (LivingEntity target : targets) {
                    Vec3 motion = target.m_20184_();
                    // Each pull keeps 70% of the horizontal motion and sets a fixed downward
                    // speed.
                    target.m_20334_(motion.f_82479_ * 0.7, -SINK_SPEED, motion.f_82481_ * 0.7);
                    target.f_19864_ = true;
                    // The effects last 30 ticks against a 10-tick repeat, so they stay on while
                    // the target remains inside.
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 30, 255, false, false, true));
                    target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 2, false, false, true));
                }
            }

            // Falling sand and dust particles across the zone
            if (player.f_19797_ % 8 == 0 && level instanceof ServerLevel sl) {
                SandVisualHelper.spawnQuicksandFallingBlocks(zone.center, zone.radius, sl, player);
                
                for (int i = 0; i < 4; i++) {
                    // The radius is drawn uniformly, so dust falls more densely toward the centre
                    // than near the edge.
                    double angle = Math.random() * Math.PI * 2;
                    double r = Math.random() * zone.radius;
                    sl.m_8767_(ParticleInit.EARTH_DUST.get(),
                        zone.center.f_82479_ + Math.cos(angle) * r, 
                        zone.center.f_82480_ + 0.1, 
                        zone.center.f_82481_ + Math.sin(angle) * r, 
                        1, 0.1, 0.05, 0.1, 0.02);
                }
            }
            return false;
        });
    }

    /**
     * Removes the zone outright; a zone whose owner is no longer ticked would otherwise stay in
     * the map.
     */
    public static void clearPlayer(UUID uuid) {
        ACTIVE_ZONES.remove(uuid);
    }

    /**
     * Per-zone state, of which only ticksLeft changes after creation.
     */
    private static class ZoneData {
        final Level  level;
        final Vec3   center;
        final double radius;
        int ticksLeft;

        ZoneData(Level level, Vec3 center, double radius, int duration) {
            this.level     = level;
            this.center    = center;
            this.radius    = radius;
            this.ticksLeft = duration;
        }
    }
}
