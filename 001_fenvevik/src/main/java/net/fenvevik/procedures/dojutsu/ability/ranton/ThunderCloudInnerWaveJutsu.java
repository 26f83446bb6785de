/*
 * Charges a lightning wave while the use is held, then releases it as an area strike around the
 * caster. onStart checks blocking and cancellation and pays the start cost. It then scales the
 * charge window by max chakra and stores the charge count and both limits in the player's
 * persistent data. onTick pays chakra each tick, records the tick count, and fires early on an
 * empty pool or at the maximum; onRelease fires with the stored count. releaseWave reads and
 * clears those keys, then damages, slows and tries to disarm targets nearby, plays sounds and
 * sends the visual packet.
 */
package net.fenvevik.procedures.dojutsu.ability.ranton;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bakuton.ExplodingPalmJutsu;
import net.fenvevik.procedures.dojutsu.ability.bakuton.LandmineJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ThunderCloudInnerWaveJutsu extends AbstractJutsuHandler {

    /**
     * Each wave slows for 60 ticks at amplifier 1, which is the second level of the effect.
     */
    private static final int SLOWNESS_DURATION   = 60;
    private static final int SLOWNESS_AMPLIFIER  = 1;

    /**
     * Persistent-data keys shared by onStart, onTick and releaseWave; while the max-ticks key
     * exists, onTick treats a charge as running.
     */
    private static final String TAG_CHARGE     = "TCIW_Charge";
    private static final String KEY_MIN_TICKS  = "TCIW_MinTicks";
    private static final String KEY_MAX_TICKS  = "TCIW_MaxTicks";

    /**
     * Each getter reads its configuration value anew on every call rather than caching it.
     */
    private static double CHAKRA_COST_START()     { return ModConfiguration.RANTON_THUNDER_CLOUD_CHAKRA_START.get(); }
    private static double CHAKRA_COST_PER_TICK()  { return ModConfiguration.RANTON_THUNDER_CLOUD_CHAKRA_PER_TICK.get(); }
    private static int    MIN_CHARGE_TICKS()      { return ModConfiguration.RANTON_THUNDER_CLOUD_MIN_CHARGE.get(); }
    private static int    MAX_CHARGE_TICKS()      { return ModConfiguration.RANTON_THUNDER_CLOUD_MAX_CHARGE.get(); }
    private static float  BASE_DAMAGE()           { return ModConfiguration.RANTON_THUNDER_CLOUD_BASE_DAMAGE.get().floatValue(); }
    private static float  MAX_BONUS_DAMAGE()      { return ModConfiguration.RANTON_THUNDER_CLOUD_MAX_BONUS_DAMAGE.get().floatValue(); }
    private static double BASE_RADIUS()           { return ModConfiguration.RANTON_THUNDER_CLOUD_BASE_RADIUS.get(); }
    private static double MAX_BONUS_RADIUS()      { return ModConfiguration.RANTON_THUNDER_CLOUD_MAX_BONUS_RADIUS.get(); }

    public ThunderCloudInnerWaveJutsu() { super("thunder_cloud_inner_wave"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) {
            return false;
        }
        
        if (!super.onStart(level, player, stack)) return false;

        // If the base reports a charge already running, this press only cancels it: the stored
        // count is dropped and this handler spends no chakra.
        if (cancelIfCharging(level, player)) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.thunder_cloud_inner_wave.cancel"), true);
            player.getPersistentData().m_128473_(TAG_CHARGE);
            return false;
        }

        // The start cost is taken before anything is stored; the failure message is shown only off
        // the client side.
        if (!consumeChakra(player, CHAKRA_COST_START())) {
            if (!level.f_46443_)
                player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.thunder_cloud_inner_wave.no_chakra"), true);
            return false;
        }

        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                              .map(NinjaData::getMaxChakra).orElse(0.0);
        // The cost is floored at 1 so a zero or tiny configured cost cannot divide by zero, and
        // the ratio at 1 so the logarithm is never negative.
        double baseCost = Math.max(1.0, CHAKRA_COST_START());
        double ratio = Math.max(1.0, chakra / baseCost);
        // Example: max chakra 1000 and a start cost of 100 give ratio 10 and speedFactor 1 + ln 10
        // ≈ 3.30, so a configured minimum of 60 becomes 18 and a maximum of 200 becomes 60. Chakra
        // at or below the cost leaves the factor at 1.
        double speedFactor = 1.0 + Math.log(ratio);

        // Higher max chakra shortens both the minimum and maximum charge time.
        int new_min = (int) Math.max(15.0, MIN_CHARGE_TICKS() / speedFactor);
        // The floors of 15 and 30 ticks hold however large the pool is, and they also apply when
        // the configured values are lower.
        int new_max = (int) Math.max(30.0, MAX_CHARGE_TICKS() / speedFactor);

        // onStart returns true on both sides, but only the server writes the charge keys, places
        // the marker and shows the charging message.
        if (!level.f_46443_) {
            player.getPersistentData().m_128405_(TAG_CHARGE, 0);
            player.getPersistentData().m_128405_(KEY_MIN_TICKS, new_min);
            player.getPersistentData().m_128405_(KEY_MAX_TICKS, new_max);
            spawnChargeMarker(level, player);
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.thunder_cloud_inner_wave.charging"), true);
        }
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Once releaseWave has cleared the limits nothing more charges or fires until C is let go.
        if (level.f_46443_ || !player.getPersistentData().m_128441_(KEY_MAX_TICKS)) return;

        // A failed per-tick payment fires the wave with the charge reached so far rather than
        // dropping it; releaseWave then refuses if that is below the minimum.
        if (!consumeChakra(player, CHAKRA_COST_PER_TICK())) {
            releaseWave(level, player, stack, ticksUsed);
            return;
        }

        // Falls back to the configured maximum if the key is missing.
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS) 
            ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();

        // The tick count is stored so that onRelease, which gets no count of its own, can read it.
        player.getPersistentData().m_128405_(TAG_CHARGE, ticksUsed);

        // The charging effect is sent only to the caster, on every other tick.
        if (ticksUsed % 2 == 0 && player instanceof ServerPlayer sp) {
            PacketHandler.sendToPlayer(S2CVisualEffectPacket.thunderCloud(false, player.m_20182_(), 0.5F, 5.0F), sp);
        }

        // Reaching the scaled maximum fires automatically; releaseWave removes the max key, so the
        // guard at the top stops all later ticks of this use.
        if (ticksUsed >= maxTicks) {
            releaseWave(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // A missing key reads as zero, as after an automatic release, so releaseWave then reports
        // a low charge whenever the minimum is positive.
        int charge = player.getPersistentData().m_128451_(TAG_CHARGE);
        releaseWave(level, player, stack, charge);
        super.onRelease(level, player, stack);
    }

    private void releaseWave(Level level, Player player, ItemStack stack, int chargeTicks) {
        if (level.f_46443_) return;

        // The limits are read before the keys are removed; the config fallbacks apply if the keys
        // are already gone.
        int minTicks = player.getPersistentData().m_128441_(KEY_MIN_TICKS) 
            ? player.getPersistentData().m_128451_(KEY_MIN_TICKS) : MIN_CHARGE_TICKS();
        int maxTicks = player.getPersistentData().m_128441_(KEY_MAX_TICKS) 
            ? player.getPersistentData().m_128451_(KEY_MAX_TICKS) : MAX_CHARGE_TICKS();

        // Cleanup runs before the minimum check, so even a weak release ends the charge and
        // removes the marker.
        removeChargeMarker(level, player);
        player.getPersistentData().m_128473_(TAG_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_TICKS);
        player.getPersistentData().m_128473_(KEY_MAX_TICKS);

        if (chargeTicks < minTicks) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.thunder_cloud_inner_wave.low_charge"), true);
            return;
        }

        // Example: 45 ticks against a maximum of 60 gives ratio 0.75, adding three quarters of the
        // bonus damage and radius. Overcharge is capped at 1, and a zero maximum gives only the
        // base values.
        float chargeRatio = maxTicks > 0 ? Math.min(1.0f, (float) chargeTicks / maxTicks) : 0f;
        float damage = BASE_DAMAGE() + MAX_BONUS_DAMAGE() * chargeRatio;
        double radius = BASE_RADIUS() + MAX_BONUS_RADIUS() * chargeRatio;

        Vec3 center = player.m_20182_();

        // Apply damage
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            new AABB(center, center).m_82400_(radius), e -> e != player && e.m_6084_());

        DamageSource src = level.m_269111_().m_269390_(null, player);

        // The search area is a cube of half-width radius, so corner targets can lie farther than
        // radius; the 0.3 floor still covers them. Example: radius 10 and distance 4 give 0.6 of
        // the damage, and from distance 7 onward it stays at 0.3.
        for (LivingEntity target : targets) {
            double dist = target.m_20270_(player);
            double falloff = Math.max(0.3, 1.0 - (dist / radius));
            target.m_6469_(src, (float) (damage * falloff));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOWNESS_DURATION, SLOWNESS_AMPLIFIER, false, true, true));
        }

        // Disarm techniques
        LandmineJutsu.tryDisarm(level, player.m_20182_(), "thunder_cloud_inner_wave");
        // The landmine disarm runs once at the caster's position, while the exploding-palm disarm
        // is tried once for each player in the cube, the caster included.
        level.m_45976_(Player.class, new AABB(center, center).m_82400_(radius)).forEach(p -> 
            ExplodingPalmJutsu.tryDisarm(level, center, "thunder_cloud_inner_wave", p));

        // Sounds
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12090_, SoundSource.PLAYERS, 2.0F, 0.6F + level.m_213780_().m_188501_() * 0.2F);
        level.m_6263_(null, center.f_82479_, center.f_82480_, center.f_82481_, SoundEvents.f_12089_, SoundSource.PLAYERS, 1.5F, 0.8F);

        if (level instanceof ServerLevel sl) {
            // Send visual effect packet to players within 48 blocks (48^2 = 2304)
            for (ServerPlayer sp : sl.m_6907_()) {
                if (sp.m_20275_(center.f_82479_, center.f_82480_, center.f_82481_) < 48 * 48) {
                    PacketHandler.sendToPlayer(S2CVisualEffectPacket.thunderCloud(true, player.m_20182_(), 1.0F, 5.0F), sp);
                }
            }
        }

        // The readout shows damage and radius to one decimal place, with section-sign colour
        // codes.
        player.m_5661_(
            Component.m_237113_(
                String.format("DMG: §f%.1f §7/ R: §f%.1f", damage, radius)), true);
    }
}
