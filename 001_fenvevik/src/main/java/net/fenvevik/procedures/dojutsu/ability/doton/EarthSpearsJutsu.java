/*
 * Runs a charged earth technique that raises a scattered group of spikes ahead of the caster.
 * onStart computes the charge window from max chakra and stores it in persistent data. It then
 * cancels a running charge, removes the caster's existing spikes, or begins charging. onTick reads
 * the stored maximum to cap the charge and draw a ground preview, and onRelease converts the
 * stored charge into a power fraction, spends chakra and calls launchSpears. Spike count, damage
 * and scatter radius all grow linearly with power, and each spike is placed on ground found by
 * findGround.
 */
package net.fenvevik.procedures.dojutsu.ability.doton;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityEarthSpike;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Earth Spears Jutsu – launches a burst of earth spikes from the ground
 * in the direction the caster is looking.
 *
 * Charge time formula:
 *   speedFactor = 1 + ln(maxChakra / min_chakra())
 *   minCharge   = min_charge() / speedFactor  (floor 5 ticks)
 *   maxCharge   = max_charge() / speedFactor  (floor 10 ticks)
 */
public class EarthSpearsJutsu extends AbstractJutsuHandler {

    /**
     * Keys for the current charge and the scaled charge window, shared by onStart, onTick and
     * onRelease through the player's persistent data.
     */
    private static final String KEY_CHARGE = "ES_Charge";
    private static final String KEY_MIN_CHARGE = "ES_MinCharge";
    private static final String KEY_MAX_CHARGE = "ES_MaxCharge";
    private static int max_charge() { return ModConfiguration.EARTH_SPEARS_MAX_CHARGE.get(); }
    private static int min_charge() { return ModConfiguration.EARTH_SPEARS_MIN_CHARGE.get(); }
    private static double min_chakra() { return ModConfiguration.EARTH_SPEARS_MIN_CHAKRA.get(); }
    private static double max_chakra() { return ModConfiguration.EARTH_SPEARS_MAX_CHAKRA.get(); }
    private static float min_damage() { return ModConfiguration.EARTH_SPEARS_MIN_DAMAGE.get().floatValue(); }
    private static float max_damage() { return ModConfiguration.EARTH_SPEARS_MAX_DAMAGE.get().floatValue(); }
    private static int min_spears() { return ModConfiguration.EARTH_SPEARS_MIN_SPEARS.get().intValue(); }
    private static int max_spears() { return ModConfiguration.EARTH_SPEARS_MAX_SPEARS.get().intValue(); }

    public EarthSpearsJutsu() {
        super("earth_spears");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Only the server starts a cast; on the client this returns false.
        if (level.f_46443_)
            return false;
        if (isTechniqueBlocked(player))
            return false;

        // Dynamic charge time based on Max Chakra
        double chakra = player.getCapability(NinjaDataProvider.NINJA_DATA)
                .map(NinjaData::getMaxChakra).orElse(0.0);
        // The clamps keep speedFactor at 1 or more. With min chakra 100 and max chakra 272 (a
        // ratio of about e), the factor is about 2, so configured bounds of 40 and 80 ticks become
        // 20 and 40, with floors of 5 and 10.
        double baseMinChakra = Math.max(1.0, min_chakra());
        double ratio = Math.max(1.0, chakra / baseMinChakra);
        double speedFactor = 1.0 + Math.log(ratio);

        int new_min = (int) Math.max(5, min_charge() / speedFactor);
        int new_max = (int) Math.max(10, max_charge() / speedFactor);
        // The window is stored before any of the early exits below, and onTick reads its maximum
        // from here rather than recomputing it.
        player.getPersistentData().m_128405_(KEY_MIN_CHARGE, new_min);
        player.getPersistentData().m_128405_(KEY_MAX_CHARGE, new_max);
        // A second start during a running charge cancels that charge.
        if (cancelIfCharging(level, player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_spears.cancel"), true);
            return false;
        }

        // Remove existing spears
        List<EntityEarthSpike> existing = level.m_6443_(EntityEarthSpike.class,
                player.m_20191_().m_82400_(64.0),
                s -> player.m_20148_().equals(s.getOwnerUUID()));
        if (!existing.isEmpty()) {
            existing.forEach(Entity::m_146870_);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_spears.remove"), true);
            return false;
        }

        // Charging begins only when no spikes remain and the base start check passes; the marker
        // spawned here is removed in onRelease.
        if (!super.onStart(level, player, stack))
            return false;
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_)
            return;

        // Because the maximum comes from onStart, progress reaches exactly 1.0 at the scaled
        // maximum, the same tick on which the ready message fires.
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        int charge = Math.min(ticksUsed, maxCharge);
        player.getPersistentData().m_128405_(KEY_CHARGE, charge);
        float progress = (float) charge / maxCharge;

        // A sound plays every fifth tick, with pitch rising from 0.8 to 1.2 as progress grows.
        if (ticksUsed % 5 == 0) {
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12442_, SoundSource.PLAYERS,
                    0.3F, 0.8F + progress * 0.4F);
        }

        // Ground preview in the look direction
        Vec3 look = player.m_20154_();
        // Three particles per tick scatter in a square whose side grows with progress. The square
        // is centred three blocks ahead along the horizontal look components, at the caster's feet
        // height.
        double coneR = 1.0 + progress * 3.0; // 1.0 -> 4.0 blocks width
        BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50652_.m_49966_());
        for (int i = 0; i < 3; i++) {
            // Positions nearby the player along the direction they are looking
            double ox = (level.m_213780_().m_188500_() - 0.5) * coneR + look.f_82479_ * 3.0;
            double oz = (level.m_213780_().m_188500_() - 0.5) * coneR + look.f_82481_ * 3.0;
            ((ServerLevel) level).m_8767_(cobble, player.m_20185_() + ox, player.m_20186_(), player.m_20189_() + oz,
                    1, 0, 0.2, 0, 0.05);
        }

        if (ticksUsed == maxCharge) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.earth_spears.ready"), true);
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_)
            return;

        // The window is read, then all keys are removed before the minimum check, so an early
        // release clears state and casts nothing.
        int minCharge = player.getPersistentData().m_128451_(KEY_MIN_CHARGE);
        int maxCharge = player.getPersistentData().m_128451_(KEY_MAX_CHARGE);
        removeChargeMarker(level, player);
        int charge = player.getPersistentData().m_128451_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_CHARGE);
        player.getPersistentData().m_128473_(KEY_MIN_CHARGE);
        player.getPersistentData().m_128473_(KEY_MAX_CHARGE);
        if (charge < minCharge)
            return;

        // Power is the charge over the scaled maximum, capped at 1, and it sets the chakra cost
        // linearly; a failed payment aborts before any spike spawns.
        float power = Math.min(1.0F, (float) charge / maxCharge);
        if (!consumeChakra(player, min_chakra() + (max_chakra() - min_chakra()) * power)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.chakra_shortage"), true);
            return;
        }

        launchSpears((ServerLevel) level, player, power);
    }

    private void launchSpears(ServerLevel level, Player player, float power) {
        Vec3 look = player.m_20154_();
        // Example: with bounds of 3 and 9 spears and power 0.5, the count is 3 + round(3) = 6;
        // damage and the scatter radius (3 to 8 blocks) interpolate the same way.
        int spearCount = min_spears() + Math.round(power * (max_spears() - min_spears()));
        float damage = min_damage() + (max_damage() - min_damage()) * power;
        double coneR = 3.0 + power * 5.0;

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12442_, SoundSource.PLAYERS, 2.0F, 0.6F);

        BlockParticleOption cobble = new BlockParticleOption(ParticleTypes.f_123794_,
                Blocks.f_50652_.m_49966_());

        // Each spike takes a random angle and a random distance up to coneR around a point four
        // blocks ahead. Because the distance is uniform, spikes gather toward the centre instead
        // of spreading evenly over the disc.
        for (int s = 0; s < spearCount; s++) {
            double angle = level.m_213780_().m_188500_() * Math.PI * 2;
            double dist = level.m_213780_().m_188500_() * coneR;
            
            // Spears spawn slightly ahead of the player depending on look vector
            double spearX = player.m_20185_() + Math.cos(angle) * dist + look.f_82479_ * 4.0;
            double spearZ = player.m_20189_() + Math.sin(angle) * dist + look.f_82481_ * 4.0;

            // Points with no ground are skipped, so fewer spikes than spearCount can appear.
            BlockPos ground = findGround(level, spearX, player.m_20186_(), spearZ);
            if (ground == null)
                continue;

            EntityEarthSpike spike = new EntityEarthSpike(
                    EntityInit.EARTH_SPIKE.get(),
                    level, player, damage);
            // Each spike sits half a block above the block over the ground and gets a random yaw;
            // a dust burst marks the same spot.
            spike.m_6034_(spearX, ground.m_7494_().m_123342_() + 0.5, spearZ);
            spike.m_146922_(level.m_213780_().m_188501_() * 360.0F);
            level.m_7967_(spike);

            level.m_8767_(cobble, spearX, ground.m_7494_().m_123342_() + 0.5, spearZ,
                    6, 0.25, 0.5, 0.25, 0.12);
        }

        // Shows the power as a whole percentage; for example, 0.75 gives [75%].
        player.m_5661_(Component.m_237113_(
                String.format("§f[%.0f%%]", power * 100)), true);
    }

    /**
     * Returns the topmost non-air block near a column, or null. It starts two blocks above startY
     * and steps down at most 12 blocks while the block is air, giving up if it passes below the
     * minimum build height or is still in air. It then climbs at most 5 blocks until the block
     * above is air. Example: with startY 64 over ground whose top is 63, it steps from 66 down to
     * 63 and returns 63.
     */
    private BlockPos findGround(ServerLevel level, double x, double startY, double z) {
        BlockPos pos = BlockPos.m_274561_(x, startY + 2, z);
        for (int i = 0; i < 12 && level.m_8055_(pos).m_60795_(); i++) {
            pos = pos.m_7495_();
            if (pos.m_123342_() < level.m_141937_())
                return null;
        }
        if (level.m_8055_(pos).m_60795_())
            return null;
        // If the found block is covered more than 5 deep, the position five blocks up is returned
        // without checking the block above it.
        for (int i = 0; i < 5; i++) {
            if (level.m_8055_(pos.m_7494_()).m_60795_())
                return pos;
            pos = pos.m_7494_();
        }
        return pos;
    }
}
