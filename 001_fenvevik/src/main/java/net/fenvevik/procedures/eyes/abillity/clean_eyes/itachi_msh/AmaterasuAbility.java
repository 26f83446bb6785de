/*
 * Implements the Amaterasu eye ability's press, hold and release hooks. Press and each paid held
 * tick spend chakra and run one instant raycast cast, while release only applies nausea and plays
 * a sound. Each cast first looks for the nearest living entity crossed by the 30-block line of
 * sight and hits only that entity. Failing that, it places one fire block beside the block being
 * looked at. Either hit draws a particle beam from the eye to the hit point.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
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
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.MSHDurabilityHelper;

/**
 * Clean MSH Itachi — Amaterasu
 *
 * ONE block or entity at a time — no AOE.
 *
 * PRESS: spend chakra and cast at the entity or block in line of sight, range 30.
 * HOLD: drain chakra and cast again every tick; stops when chakra runs out.
 * RELEASE: apply nausea and play the Amaterasu sound.
 */
public class AmaterasuAbility extends AbstractEyeAbility {

    /**
     * Paid once on press; each held tick then costs CHAKRA_PER_TICK, so a press plus 20 held ticks
     * drains 50 + 20 × 1.5 = 80 chakra.
     */
    private static final double CHAKRA_START = 50.0;
    private static final double CHAKRA_PER_TICK = 1.5;
    private static final double RANGE = 30.0;
    private static final int FIRE_SECONDS = 900;
    private static final float ENTITY_DAMAGE = 5.0F;

    /**
     * Checks activation, then pays CHAKRA_START; a failed payment messages the player and returns
     * false without casting. Once paid, true is returned even if the cast hits nothing.
     */
    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        castAmaterasu(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // On the client this does nothing, so the drain, durability cost and cast run only on the
        // server side.
        if (level.f_46443_) return;
        // An empty chakra pool ends the hold by removing both held keys from the stack tag; that
        // tick neither casts nor costs durability.
        if (!consumeChakra(player, CHAKRA_PER_TICK)) {
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        MSHDurabilityHelper.damage(player, 3);
        castAmaterasu(level, player);
    }

    /**
     * Runs whatever ticksHeld is and whether or not any cast landed.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        ModEvents.applyNausea(player);
        player.m_5496_(SoundInit.AMATERASU.get(), 1.0F, 1.0F);
    }

    private void castAmaterasu(Level level, Player player) {
        // Instant-hit raycast — no projectile, Amaterasu is immediate
        Vec3 eye = player.m_146892_();
        // The look vector is normalised so scaling by RANGE reaches exactly 30 blocks, e.g.
        // looking along +X from (0,64,0) gives an end of (30,64,0).
        Vec3 look = player.m_20154_().m_82541_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));

        // Entity check
        LivingEntity target = findEntityTarget(level, player, eye, look, end);
        // Returning early means a cast never affects both an entity and a block.
        if (target != null) {
            // Cleared before each hit so damage arriving every held tick is not absorbed by the
            // cooldown from the previous hit.
            target.f_19802_ = 0;
            target.m_6469_(level.m_269111_().m_269425_(), ENTITY_DAMAGE);
            target.m_20254_(FIRE_SECONDS);
            spawnBeamParticles(level, eye, target.m_146892_());
            return;
        }

        // Block check
        HitResult hit = player.m_19907_(RANGE, 1.0F, false);
        // A miss or any non-block result leaves the cast with no effect and no particles.
        if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult bhr = (BlockHitResult) hit;
            // Fire goes into the neighbour on the struck face, e.g. hitting the top of (5,63,5)
            // targets (5,64,5).
            BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());

            // Only place the fire into an empty block
            if (level.m_46859_(firePos)) {
                level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
            }
            // The beam is drawn even when the fire position was occupied and nothing was placed.
            spawnBeamParticles(level, eye, hit.m_82450_());
        }
    }

    private LivingEntity findEntityTarget(Level level, Player player, Vec3 eye, Vec3 look, Vec3 end) {
        // The query box spans the whole segment plus 1 block on each side, a coarse filter before
        // the exact segment test below.
        AABB box = new AABB(eye, end).m_82400_(1.0);
        // Keeps living entities other than the caster whose box, grown by 0.3, is crossed by the
        // eye-to-end segment, and picks the one with the smallest squared distance from the
        // player, or null.
        return level.m_6443_(LivingEntity.class, box,
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a, b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);
    }

    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        // On a client level nothing is spawned or played.
        if (!(level instanceof ServerLevel sl)) return;
        Vec3 dir = to.m_82546_(from).m_82541_();
        double dist = from.m_82554_(to);
        // Two points per block: a 30-block beam runs i from 0 to 60, so t steps by 1/60 from 0 to
        // 1 and the last point lands on the target.
        for (int i = 0; i <= (int)(dist * 2); i++) {
            double t = (double) i / (dist * 2);
            sl.m_8767_(ParticleTypes.f_123745_,
                from.f_82479_ + dir.f_82479_ * dist * t, from.f_82480_ + dir.f_82480_ * dist * t, from.f_82481_ + dir.f_82481_ * dist * t,
                1, 0.03, 0.03, 0.03, 0.01);
        }
        // The sound plays at the caster's eye, not at the hit point, at half volume and half
        // pitch.
        sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_, SoundInit.AMATERASU.get(), SoundSource.PLAYERS, 0.5F, 0.5F);
    }
}
