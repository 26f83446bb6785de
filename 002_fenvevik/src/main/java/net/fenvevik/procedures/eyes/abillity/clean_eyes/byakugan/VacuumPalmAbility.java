/*
 * Charge-and-release blast: onPress takes the upfront cost, onTick takes more chakra every few
 * held ticks and reports progress, and onRelease maps the hold length linearly onto damage, range
 * and knockback before calling fireVacuumPalm. fireVacuumPalm picks the closest entity whose
 * slightly enlarged box the gaze segment crosses, draws the trail and plays the sound, then
 * strikes that entity. Running out of chakra while charging fires early with whatever charge has
 * built up.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Kuushou (Vacuum Palm)
 *
 * Charge ability.
 * Hold to charge; release to fire an air blast down the player's gaze vector
 * that damages and knocks back the closest entity on the line.
 *
 * Gameplay:
 *  - Activate: 40 chakra upfront.
 *  - Hold to charge: CHAKRA_PER_TICK chakra/tick, charged every CHAKRA_INTERVAL
 *    ticks; full charge after MAX_CHARGE ticks.
 *  - Release after MIN_CHARGE ticks: fires.
 *  - Damage, range and knockback scale linearly with charge percentage.
 */
public class VacuumPalmAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START    = 40.0;
    private static final double CHAKRA_PER_TICK = 0.5;
    private static final int    CHAKRA_INTERVAL = 5;

    private static final int   MIN_CHARGE  = 10;
    private static final int   MAX_CHARGE  = 60;

    private static final float  MIN_DAMAGE = 8f;
    private static final float  MAX_DAMAGE = 22f;
    private static final double MIN_RANGE  = 10.0;
    private static final double MAX_RANGE  = 25.0;
    private static final float  MIN_KNOCKBACK = 1f;
    private static final float  MAX_KNOCKBACK = 4f;

    @Override
    public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        msg(player, "tooltip.fenvevik.byakugan.vacuum.charging");
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;

        // Every 5 held ticks 0.5 * 5 = 2.5 chakra is taken, so a full 60-tick charge adds 15 to
        // the 40 upfront; tick 0 is skipped.
        if (ticksHeld % CHAKRA_INTERVAL == 0 && ticksHeld > 0) {
            if (!consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL)) {
                // Out of chakra mid-charge — drop the hold and fire with the current charge
                player.m_5810_();
                // Fires at once with the hold so far; if that is under MIN_CHARGE, for example a
                // failure at tick 5, only the low-charge message is shown.
                onRelease(level, player, eyeStack, ticksHeld);
                return;
            }
        }
        float pct = Math.min(1f, (float) ticksHeld / MAX_CHARGE);
        if (ticksHeld >= MAX_CHARGE) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.byakugan.vacuum.ready"), true);
        } else {
            player.m_5661_(Component.m_237110_("tooltip.fenvevik.byakugan.vacuum.charging_pct", (int)(pct * 100)), true);
        }
        spawnChargeParticles(level, player, pct);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (ticksHeld < MIN_CHARGE) {
            msg(player, "tooltip.fenvevik.byakugan.vacuum.low_charge");
            return;
        }

        float pct = Math.min(1f, (float) ticksHeld / MAX_CHARGE);
        // At 30 ticks, pct 0.5 gives 15 damage, 17.5 range and 2.5 knockback, reported as 15 and
        // 17 after int truncation; at 60 ticks or more it gives 22, 25 and 4.
        float damage    = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * pct;
        double range    = MIN_RANGE + (MAX_RANGE - MIN_RANGE) * pct;
        float knockback = MIN_KNOCKBACK + (MAX_KNOCKBACK - MIN_KNOCKBACK) * pct;

        fireVacuumPalm(level, player, damage, range, knockback);
        msg(player, "tooltip.fenvevik.byakugan.vacuum.fired", (int)damage, (int)range);
    }

    private void fireVacuumPalm(Level level, Player player, float damage, double range, float knockback) {
        Vec3 eye  = player.m_146892_();
        // The gaze is normalised so that range is measured in blocks and the knockback below
        // scales a unit direction.
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end  = eye.m_82549_(look.m_82490_(range));

        // Find the closest entity whose box the shot line crosses
        AABB box = new AABB(eye, end).m_82400_(1.5);
        // Candidates come from the widened segment box; each must have its own box, inflated by
        // 0.5, actually crossed by the eye-to-end segment, and the one nearest the player is hit.
        // Blocks along the way are not tested.
        LivingEntity target = level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.5).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);

        if (level instanceof ServerLevel sl) {
            // Particle trail along the shot path
            int steps = (int)(range * 2);
            for (int i = 1; i <= steps; i++) {
                double t = (double) i / steps;
                Vec3 pos = eye.m_82549_(look.m_82490_(range * t));
                sl.m_8767_(ParticleTypes.f_123810_,
                        pos.f_82479_, pos.f_82480_, pos.f_82481_,
                        1, 0.05, 0.05, 0.05, 0);
            }
            if (target != null) {
                Vec3 hitPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
                sl.m_8767_(ParticleTypes.f_123813_,
                        hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
                        3, 0.3, 0.3, 0.3, 0.1);
            }
            sl.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12316_, SoundSource.PLAYERS, 1.2f, 0.6f);
        }

        if (target != null) {
            // Zeroed so the blast lands even if the target was hit moments before.
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269075_(player), damage);
            // Knockback in ray direction
            target.m_20334_(look.f_82479_ * knockback, 0.3 + knockback * 0.1, look.f_82481_ * knockback);
            target.f_19864_ = true;
        }
    }

    private void spawnChargeParticles(Level level, Player player, float pct) {
        if (!(level instanceof ServerLevel sl)) return;
        Vec3 front = player.m_146892_().m_82549_(player.m_20154_().m_82490_(0.8));
        // From 2 particles at no charge to 8 at full, spreading wider horizontally as pct rises.
        int count = (int)(2 + pct * 6);
        sl.m_8767_(ParticleTypes.f_123810_,
                front.f_82479_, front.f_82480_, front.f_82481_,
                count, 0.1 + pct * 0.2, 0.1, 0.1 + pct * 0.2, 0.02);
    }
}
