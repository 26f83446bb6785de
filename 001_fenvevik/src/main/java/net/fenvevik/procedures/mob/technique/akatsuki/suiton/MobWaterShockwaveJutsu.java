/*
 * Runs a three-phase mob attack. onStart spends 800 chakra and plays a sound. onTick draws a
 * particle ring around the caster on each tick of the 30-tick cast. onRelease hits every living
 * entity within 18 blocks that lies inside a 60° cone aimed at the current target. The caster must
 * be a LivingEntity for any phase to act, and the target and aim direction come from the base
 * class helpers getTarget and dirToTarget. The class keeps no fields of its own.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Water Shockwave: gathers water during the cast, then fires a forward
 * concussive blast that damages, knocks back and slows everything in a cone.
 */
public class MobWaterShockwaveJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost()  { return 800.0; }
    @Override public int    getCastDuration() { return  30;  } // 1.5 seconds

    @Override
    public boolean onStart(Level level, IAkatsuki mob) {
        // Returns false when the cast can't begin. The LivingEntity check comes before
        // consumeChakra, so a non-living caster spends nothing.
        if (!(mob instanceof LivingEntity le)) return false;
        if (!consumeChakra(mob, getChakraCost())) return false;

        level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(),
            SoundEvents.f_12540_, SoundSource.HOSTILE, 1f, 0.7f);
        return true;
    }

    @Override
    public void onTick(Level level, IAkatsuki mob, int ticks) {
        if (!(level instanceof ServerLevel sl) || !(mob instanceof LivingEntity le)) return;
        // Water gathering visual — ring at eye height drawn inward, growing with cast progress
        float pct = (float) ticks / getCastDuration();
        double orbR = 1.2 + pct * 1.8;
        for (int i = 0; i < 6; i++) {
            double oa = le.m_217043_().m_188500_() * Math.PI * 2;
            double ox = Math.cos(oa) * orbR, oz = Math.sin(oa) * orbR;
            // The x and z offset arguments reduce to -ox * 0.06 and -oz * 0.06, which point from
            // each spawn spot back toward the caster.
            sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                le.m_20185_() + ox, le.m_20188_(), le.m_20189_() + oz, 1,
                (le.m_20185_() - (le.m_20185_() + ox)) * 0.06, 0.01,
                (le.m_20189_() - (le.m_20189_() + oz)) * 0.06, 0.01);
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki mob, int ticks) {
        // Nothing fires without a target, and the chakra spent in onStart is not returned.
        LivingEntity target = getTarget(mob);
        if (target == null) return;
        if (!(mob instanceof LivingEntity le)) return;

        double[] dir = dirToTarget(mob, target);
        Vec3 look = new Vec3(dir[0], dir[1], dir[2]);
        Vec3 origin = le.m_146892_();
        float shockPower = 0.8f;
        float blastDmg   = 18f;
        double blastRange = 18.0;
        // halfAngle holds a cosine, not an angle: cos 60° = 0.5, so a unit direction passes only
        // when its m_82526_ with look is at least 0.5.
        double halfAngle  = Math.cos(Math.toRadians(60)); // 60° half-angle

        level.m_6263_(null, le.m_20185_(), le.m_20186_(), le.m_20189_(),
            SoundEvents.f_11917_, SoundSource.HOSTILE, 2.5f, 0.6f);

        // Cone damage — hit everything in front
        AABB ab = new AABB(
            origin.f_82479_ - blastRange, origin.f_82480_ - blastRange, origin.f_82481_ - blastRange,
            origin.f_82479_ + blastRange, origin.f_82480_ + blastRange, origin.f_82481_ + blastRange);
        // The 18-block cube only narrows the search; the cone and distance checks below decide who
        // is hit.
        for (Entity e
                : level.m_45933_(le, ab)) {
            if (!(e instanceof LivingEntity living)) continue;
            Vec3 targetVec = living.m_20182_().m_82546_(origin).m_82541_();
            // A direction straight ahead scores 1 and one at right angles scores 0, so anything
            // under 0.5 lies outside the cone. The offset is measured from the caster's eye point,
            // not its feet.
            if (targetVec.m_82526_(look) < halfAngle) continue;
            if (living.m_20270_(le) > blastRange) continue;
            living.f_19802_ = 0;
            living.m_6469_(level.m_269111_().m_269425_(), blastDmg);
            // The new motion is look scaled by 2.5 with 0.4 added on y; a level look of (1, 0, 0)
            // gives (2.5, 0.4, 0).
            living.m_20256_(look.m_82490_(2.5).m_82520_(0, 0.4, 0));
            living.f_19864_ = true;
            // Each hit entity also gets MobEffects.f_19597_ for 60 ticks at amplifier 2.
            living.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 2, false, false));
        }

        if (level instanceof ServerLevel sl) {
            // Eighty particles leave the eye point. Each direction is look plus a random jitter of
            // up to ±1 per axis, renormalized and scaled to 0.5, so the spray fans out around the
            // aim line.
            for (int i = 0; i < 80; i++) {
                double px = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                double py = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                double pz = (sl.m_213780_().m_188500_() - 0.5) * 2.0;
                Vec3 vel = look.m_82520_(px, py, pz).m_82541_().m_82490_(0.5);
                sl.m_8767_(ParticleInit.WATER_JUTSU.get(),
                    origin.f_82479_, origin.f_82480_, origin.f_82481_, 1,
                    vel.f_82479_, vel.f_82480_, vel.f_82481_, 0.08);
            }
        }
    }
}
