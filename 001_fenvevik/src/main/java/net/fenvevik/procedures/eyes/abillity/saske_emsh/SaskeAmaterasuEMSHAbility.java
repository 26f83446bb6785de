/*
 * Fires an Amaterasu beam from the player's eye. onPress pays a start cost and casts once, onTick
 * pays a per-tick cost and casts again on each held tick, and onRelease applies nausea and plays
 * the Amaterasu sound. Each cast traces up to the configured range and stops at the first block
 * struck. It hits the nearest living entity on that line other than the player, and otherwise sets
 * fire on the struck block face; particles mark the beam from the eye to the point hit.
 */
package net.fenvevik.procedures.eyes.abillity.saske_emsh;

import net.minecraft.core.BlockPos;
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
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.CombatModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;

/**
 * Amaterasu beam.
 * Press: start cost + one cast. Hold: casts every tick while chakra lasts. Release: nausea + sound.
 */
public class SaskeAmaterasuEMSHAbility extends AbstractEyeAbility {

    private static double chakraStart()  { return ModConfiguration.SaskeAmaterasuEMSStartCost.get(); }
    private static double chakraPerTick(){ return ModConfiguration.SaskeAmaterasuEMSPerTick.get();  }
    private static double range()        { return ModConfiguration.SaskeAmaterasuEMSRange.get();     }
    private static int    fireSeconds()  { return ModConfiguration.SaskeAmaterasuEMSFireSeconds.get(); }
    private static float entityDamage()  { return ModConfiguration.SaskeAmaterasuEMSDamage.get().floatValue(); }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, chakraStart())) { msgNoChakra(player); return false; }
        cast(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        // The early return comes before consumeChakra, so on the side it skips nothing is charged
        // and nothing is cast.
        if (level.f_46443_) return;
        // Chakra is taken before casting, so a tick that cannot pay never fires.
        if (!consumeChakra(player, chakraPerTick())) {
            // Cancel hold — reset held NBT
            eyeStack.m_41784_().m_128473_("EyeHeldSlot");
            eyeStack.m_41784_().m_128473_("EyeHeldTicks");
            return;
        }
        cast(level, player);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {
        CombatModEvents.applyNausea(player);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundInit.AMATERASU.get(), SoundSource.PLAYERS, 1f, 1f);
    }

    private void cast(Level level, Player player) {
        Vec3 eye  = player.m_146892_();
        Vec3 look = player.m_20154_().m_82541_();
        HitResult hit = player.m_19907_(range(), 1f, false);
        // Entities behind the block the ray strikes are out of reach.
        Vec3 end  = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82450_() : eye.m_82549_(look.m_82490_(range()));
        // Candidates must be live, must not share the player's m_20148_ value, and must have a
        // box, grown by 0.3, that the eye–end segment crosses; the one ranked nearest the player
        // wins, null if none.
        LivingEntity target = level.m_6443_(LivingEntity.class,
                new AABB(eye, end).m_82400_(1),
                e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()))
                .stream()
                .filter(e -> e.m_20191_().m_82400_(0.3).m_82371_(eye, end).isPresent())
                .min((a,b) -> Double.compare(a.m_20280_(player), b.m_20280_(player)))
                .orElse(null);

        // An entity hit takes priority. The block hit is used only when no entity is on the
        // line.
        if (target != null) {
            // Entity hit: reset i-frames, deal damage, set on fire
            target.f_19802_ = 0;
            // Clearing f_19802_ first lets held casts land damage on every tick rather than being
            // absorbed between hits.
            target.m_6469_(level.m_269111_().m_269425_(), entityDamage());
            target.m_20254_(fireSeconds());

            // Place AMATERASU_FIRE in 5×5 around entity position, at its foot level
            BlockPos center = target.m_20183_();
            // Covers 25 positions, with dx and dz each from -2 to 2 at the target's own height, so
            // a target at 10,64,10 gets fire from 8 to 12 on x and z at y 64; positions failing
            // the check keep their block.
            for (int dx = -2; dx <= 2; dx++)
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos fp = center.m_7918_(dx, 0, dz);
                    if (level.m_46859_(fp))
                        level.m_7731_(fp, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
                }

            spawnBeamParticles(level, eye, target.m_146892_());
        } else {
            // Block hit: place AMATERASU_FIRE on the hit face
            if (hit.m_6662_() == HitResult.Type.BLOCK) {
                BlockHitResult bhr = (BlockHitResult) hit;
                // firePos is the neighbour of the struck block on the side that was hit, so the
                // fire sits against the face the beam touched.
                BlockPos firePos = bhr.m_82425_().m_121945_(bhr.m_82434_());
                if (level.m_46859_(firePos))
                    level.m_7731_(firePos, BlockInit.AMATERASU_FIRE.get().m_49966_(), 3);
                spawnBeamParticles(level, eye, hit.m_82450_());
            }
        }
    }

    private void spawnBeamParticles(Level level, Vec3 from, Vec3 to) {
        if (level instanceof ServerLevel sl) {
            double dist = from.m_82554_(to);
            // Two particle steps per block of distance: a 4.3-block beam gives steps 8, and nine
            // particles at t 0, 0.125 and so on up to 1.
            int steps = (int)(dist * 2);
            for (int i = 0; i <= steps; i++) {
                // Under half a block, steps is 0, so this guard avoids dividing by zero and places
                // a single particle at from.
                double t = steps == 0 ? 0 : (double) i / steps;
                Vec3 p = from.m_165921_(to, t);
                sl.m_8767_(ParticleInit.AMATERASU_FIRE.get(), p.f_82479_, p.f_82480_, p.f_82481_,
                        1, 0.03, 0.03, 0.03, 0.01);
            }
            sl.m_6263_(null, from.f_82479_, from.f_82480_, from.f_82481_,
                    SoundEvents.f_12404_, SoundSource.PLAYERS, 0.5f, 0.5f);
        }
    }
}
