/*
 * Implements a black-fire beam ability. A press pays the start cost, wears the eye by 3 and fires
 * one beam. Each held tick then pays a smaller cost and fires again until chakra runs out. Every
 * beam looks up to 30 blocks along the player's view and hits the nearest living entity on that
 * line before any struck block; if there is none, it places the mod's fire block against the
 * struck face. Hold state lives in the eye stack's tag under EyeHeldSlot and EyeHeldTicks, and
 * onRelease applies nausea through ModEvents.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Amaterasu the Black Flames.
 *
 * Press  → single black fire beam.
 * Hold   → continuous black fire beam every tick while holding.
 */
public class AmaterasuAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START      = 50.0;
    private static final double CHAKRA_PER_TICK   = 1.5;   // ongoing drain
    private static final double RANGE             = 30.0;

    

    /**
     * 30 * 30 = 900, passed as the fire-duration argument on every entity hit.
     */
    private static final int    FIRE_SECONDS      = 30 * 30;
    private static final float  ENTITY_DAMAGE     = 15.0f;

    @Override public double getChakraCost() { return CHAKRA_START; }

    // ─── Press: first activation ──────────────────────────────────────────────────

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        // Chakra is checked only after canActivate passes, and durability is worn only once chakra
        // has been paid.
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 3);

        castAmaterasu(level, player);
        return true;
    }

    // ─── Hold: per-tick fire beam ────────────────────────────────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // Returns on the client, so chakra drains and beams fire only on the server.
        if (level.f_46443_) return;

        // Draining 1.5 per tick costs 30 chakra per second of holding at 20 ticks per second.
        // Removing both hold keys from the stack's tag is what ends the hold once chakra can no
        // longer be paid.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            // ran out - release hold
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }

        castAmaterasu(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        ModEvents.applyNausea(player);
    }

    // ─── Internal beam cast ───────────────────────────────────────────────────────

    private void castAmaterasu(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        // The look vector is normalized, so end lies exactly 30 blocks from the eye.
        Vec3 end  = eye.m_82549_(look.m_82490_(RANGE));

        // block trace
        HitResult hit = player.m_19907_(RANGE, 1.0f, false);
        // Entities behind the struck block are out of reach of the beam.
        Vec3 entityEnd = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : end;

        // try to hit entity first
        LivingEntity target = findEntityTarget(level, player, eye, look, entityEnd);
        // The entity branch returns early, so a single beam never both damages an entity and
        // places fire.
        if (target != null) {
            // damage + set on fire
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            target.m_20254_(FIRE_SECONDS);
            // spawn visual particles
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // The fire goes into the neighbouring block on the face the beam struck, and only when
            // that position is empty; flag 3 is passed to the block update.
            BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
            if (level.m_46859_(firePos)) {
                level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    /**
     * Builds a box from the eye to end and grows it by 1 on every side. It keeps living entities
     * other than the caster, compared by UUID, whose own box grown by 0.3 is crossed by the
     * eye-to-end segment. It returns the candidate with the smallest squared distance to the
     * player, or null if none qualify.
     */
    private LivingEntity findEntityTarget(Level level, Player player,
                                          Vec3 eye, Vec3 look, Vec3 end) {
        AABB box = new AABB(eye, end).m_82400_(1.0);
        return level.m_6443_(LivingEntity.class, box,
                        e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> {
                    AABB eb = e.m_20191_().m_82400_(0.3);
                    return eb.m_82371_(eye, end).isPresent();
                })
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Places one particle every half block along the segment, which is (int)(dist * 2) + 1 points;
     * for dist 10 that is 21 points at t = 0, 0.05 … 1. One sound then plays at the start point.
     */
    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        if (!(level instanceof ServerLevel sl)) return;
        Vec3 dir = to.m_82546_(from).m_82541_();
        double dist = from.m_82554_(to);
        for (int i = 0; i <= (int)(dist * 2); i++) {
            double t = i / (dist * 2.0);
            sl.m_8767_(ParticleTypes.f_123745_,
                    from.f_82479_ + dir.f_82479_ * dist * t,
                    from.f_82480_ + dir.f_82480_ * dist * t,
                    from.f_82481_ + dir.f_82481_ * dist * t,
                    1, 0.03, 0.03, 0.03, 0.01);
        }
        sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_,
                SoundEvents.f_12404_, SoundSource.PLAYERS, 0.5f, 0.5f);
    }
}
