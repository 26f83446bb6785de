/*
 * Channels a beam while the eye is held. onPress pays the starting cost, fires once and returns
 * true to begin the hold; onTick then pays the per-tick cost and fires again each tick. Every shot
 * goes through castAmaterasu, which looks for a living entity along the line of sight before
 * falling back to the struck block, and draws the beam with spawnBeamParticles. onShiftPress is a
 * separate path that costs no chakra.
 */
package net.fenvevik.procedures.eyes.abillity.itachi_emsh;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * <b>Amaterasu (Black Flame)</b> — Itachi's jutsu.
 *
 * <p>Fires a beam of black flames at the entity or block the player is looking at,
 * up to the configured range. Hitting an entity damages it and sets it on fire.
 * Hitting a block places an AmaterasuFire block next to it.
 *
 * <p>Sneak+left-click: removes all AmaterasuFire blocks within the configured radius.
 */
public class AmaterasuAbility extends AbstractEyeAbility {

    // Config values read lazily
    private static double chakraStart()    { return ModConfiguration.AmaterasuChakraStart.get(); }
    /**
     * Each getter reads the config on every call, so a change applies from the next tick of an
     * ongoing channel.
     */
    private static double chakraPerTick()  { return ModConfiguration.AmaterasuChakraPerTick.get(); }
    private static double range()          { return ModConfiguration.AmaterasuRange.get(); }
    private static int    fireSeconds()    { return ModConfiguration.AmaterasuFireSeconds.get(); }
    private static float  entityDMG()      { return ModConfiguration.AmaterasuEntityDamage.get().floatValue(); }
    private static int    clearRadius()    { return ModConfiguration.AmaterasuClearRadius.get(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }

        castAmaterasu(level, player);
        return true; // enable held-channeling
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        if (level.f_46443_) return;
        if (!consumeChakra(player, chakraPerTick())) {
            // Out of chakra — halt
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        castAmaterasu(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Nothing extra on release
    }

    /**
     * Sneak+left-click: extinguish Amaterasu blocks within the configured radius.
     */
    public void onShiftPress(Level level, Player player, ItemStack eyeStack) {
        if (level.f_46443_) return;
        net.minecraft.core.BlockPos center = player.m_20183_();
        int removed = 0;
        // Scans a box of (2r+1) by 9 by (2r+1) blocks around the player's block position, with
        // only 4 layers above and below; radius 5 means 1089 checks. A radius below zero scans
        // nothing.
        for (int dx = -clearRadius(); dx <= clearRadius(); dx++) {
            for (int dy = -4; dy <= 4; dy++) {
                for (int dz = -clearRadius(); dz <= clearRadius(); dz++) {
                    net.minecraft.core.BlockPos pos = center.m_7918_(dx, dy, dz);
                    if (level.m_8055_(pos).m_60713_(
                            net.fenvevik.init.BlockInit.AMATERASU_FIRE.get())) {
                        // Each matching block is removed and counted for the message.
                        level.m_7471_(pos, false);
                        removed++;
                    }
                }
            }
        }
        if (removed > 0)
            msg(player, "tooltip.fenvevik.amaterasu.cleared", removed);
        else
            msg(player, "tooltip.fenvevik.amaterasu.nothing_to_clear");
    }

    // ------------------------------------------------------------------

    private void castAmaterasu(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // The default endpoint is the full range along the look; it is pulled back to the block
        // hit point below.
        Vec3 end  = eye.m_82549_(look.m_82490_(range()));
        // Entities behind the block the ray strikes are out of reach.
        net.minecraft.world.phys.HitResult hit =
                player.m_19907_(range(), 1.0f, false);
        // Clipping the segment at the block means entities behind a wall are never chosen.
        if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) end = hit.m_82450_();

        // First check entities along ray
        LivingEntity target = findEntityTarget(level, player, eye, look, end);
        if (target != null) {
            // Set on fire (can be extinguished) + damage
            target.f_19802_ = 0; // reset no-damage tick counter
            target.m_6469_(level.m_269111_().m_269425_(), entityDMG());
            target.m_20254_(fireSeconds());
            // Spawn fire particles
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        // Then check blocks
        if (hit.m_6662_() == net.minecraft.world.phys.HitResult.Type.BLOCK) {
            net.minecraft.world.phys.BlockHitResult bhr =
                    (net.minecraft.world.phys.BlockHitResult) hit;
            // The fire goes into the neighbouring position on the side of the hit face, not into
            // the struck block. It is placed only when m_46859_ holds for that position, but the
            // particles are drawn either way.
            net.minecraft.core.BlockPos firePos =
                    bhr.m_82425_().m_121945_(bhr.m_82434_());
            if (level.m_46859_(firePos)) {
                level.m_7731_(firePos,
                        net.fenvevik.init.BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    /**
     * Returns the nearest living entity, other than the player, whose hitbox grown by 0.3 crosses
     * the segment from eye to end. The broad search box around the segment is grown by 1.0 so that
     * entities touching the beam are not missed before the exact clip test.
     */
    private LivingEntity findEntityTarget(Level level, Player player, Vec3 eye, Vec3 look, Vec3 end) {
        net.minecraft.world.phys.AABB box =
                new net.minecraft.world.phys.AABB(eye, end).m_82400_(1.0);
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof net.minecraft.server.level.ServerLevel sl)) return;
        double dist = from.m_82554_(to);
        // Two particles per block of length: a 10-block beam gives 20 steps and 21 points. A beam
        // shorter than half a block gives 0 steps; the guard then keeps t at 0 instead of dividing
        // by zero, so one particle is drawn at the start.
        int steps = (int)(dist * 2);
        for (int i = 0; i <= steps; i++) {
            double t = steps == 0 ? 0 : (double) i / steps;
            Vec3 p = from.m_165921_(to, t);
            sl.m_8767_(
                    net.fenvevik.init.ParticleInit.AMATERASU_FIRE.get(),
                    p.f_82479_, p.f_82480_, p.f_82481_,
                    1, 0, 0, 0, 0);
        }
    }
}
