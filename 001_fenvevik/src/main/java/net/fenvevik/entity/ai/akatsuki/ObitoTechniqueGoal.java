/*
 * Runs Obito's technique casts, one at a time with a random cooldown between them, choosing
 * between close-range defensive techniques and ranged Katon based on distance, health and chakra.
 * m_8056_ chooses and starts a technique, m_8037_ advances it each tick, adds fire particles for
 * Katon and releases it when castTicks reaches zero, and m_8041_ releases any unfinished cast and
 * rolls the cooldown. A failed onStart discards the technique at once. The cooldown only counts
 * down through tickCooldown, which must be called every tick from outside the goal.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityObito;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.katon.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.other.MobIntangibilityJutsu;
import net.fenvevik.procedures.mob.technique.other.MobKamuiJutsu;

public class ObitoTechniqueGoal extends Goal {
    private final EntityObito obito;

    private final MobKamuiJutsu          kamuiJutsu          = new MobKamuiJutsu();
    private final MobIntangibilityJutsu  intangibilityJutsu  = new MobIntangibilityJutsu();
    private final AbstractMobTechnique   fireBall            = new MobGreatFireballJutsu();
    private final AbstractMobTechnique   fireStream          = new MobFireStreamJutsu();
    private final AbstractMobTechnique   fireAnnihilation    = new MobFireAnnihilationJutsu();

    private AbstractMobTechnique current = null;
    private int castTicks  = 0;
    private int cooldown   = 0;
    /**
     * Cleared the first time a ranged Great Fireball is chosen and never set back in this goal, so
     * only the first qualifying ranged pick is forced.
     */
    private boolean firstAttack = true;

    private static final int MIN_CD = 15;  // ticks
    /**
     * Used only to bound the random offset, so the cooldown is 15 plus m_188503_(25).
     */
    private static final int MAX_CD = 40;

    public ObitoTechniqueGoal(EntityObito obito) {
        this.obito = obito;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    private boolean hasLivingTarget() {
        LivingEntity t = obito.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        if (!obito.isAttacking() || !hasLivingTarget()) return false;
        return cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        if (!hasLivingTarget()) return false;
        return castTicks > 0 && current != null;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = obito.m_5448_();
        if (target == null) return;

        current = chooseTacticalTechnique(target);
        if (current == null) return;

        boolean success = current.onStart(obito.m_9236_(), obito);
        if (success) {
            // A cast duration of zero or less is raised to 1, so m_8045_ holds for at least one
            // m_8037_ call.
            castTicks = current.getCastDuration() > 0 ? current.getCastDuration() : 1;
            obito.m_9236_().m_6263_(null, obito.m_20185_(), obito.m_20186_(), obito.m_20189_(),
                    SoundEvents.f_11936_, SoundSource.HOSTILE, 1.0F, 0.5F);
        } else {
            // A refused start leaves castTicks at 0, which fails m_8045_ right away, but m_8041_
            // still applies a cooldown.
            castTicks = 0;
            current = null;
        }
        if (obito.m_5448_() != null) {
            obito.m_21563_().m_24960_(obito.m_5448_(), 30.0F, obito.m_8132_());
        }
    }

    @Override
    public void m_8037_() {
        if (current == null) return;
        LivingEntity target = obito.m_5448_();
        if (target == null || !target.m_6084_()) {
            // Stop finds no current once it is cleared here, so intangibility is released now.
            if (current == intangibilityJutsu) current.onRelease(obito.m_9236_(), obito, current.getCastDuration() - castTicks);
            castTicks = 0;
            current = null;
            return;
        }
        castTicks--;
        obito.m_21563_().m_24960_(target, 30.0F, obito.m_8132_());
        // Elapsed counts from 1 up to the cast duration; with a floored duration of 0, castTicks
        // ends at 0 and elapsed is 0.
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(obito.m_9236_(), obito, elapsedTicks);

        // Identity checks against the three Katon instances; particles spawn only when the level
        // is a ServerLevel.
        if (current == fireBall || current == fireAnnihilation || current == fireStream) {
            if (obito.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_((SimpleParticleType) ParticleInit.TECHNIQUE_FIRE_SMALL.get(),
                        obito.m_20185_(), obito.m_20188_(), obito.m_20189_(),
                        3, 0.3, 0.3, 0.3, 0.05);
            }
        }

        if (castTicks <= 0) {
            current.onRelease(obito.m_9236_(), obito, elapsedTicks);
            current = null;
        }
    }

    @Override
    public void m_8041_() {
        if (current != null) {
            // An interrupted cast is released with 0 elapsed ticks.
            current.onRelease(obito.m_9236_(), obito, 0);
            current = null;
        }
        castTicks = 0;
        cooldown = MIN_CD + obito.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    public void tickCooldown() {
        if (cooldown > 0) cooldown--;
    }

    private AbstractMobTechnique chooseTacticalTechnique(LivingEntity target) {
        double dist    = obito.m_20270_(target);
        double hpRatio = obito.m_21223_() / obito.m_21233_();
        double chakra  = obito.getChakra();

        // Below 7 blocks, intangibility comes first when health is under half; otherwise Kamui is
        // taken on a random m_188501_ roll below 0.6 if there is enough chakra and canUse agrees.
        if (dist < 7.0) {
            if (hpRatio < 0.5 && chakra >= 800 && intangibilityJutsu.canUse(obito))
                return intangibilityJutsu;
            if (chakra >= 2500 && kamuiJutsu.canUse(obito)
                    && obito.m_217043_().m_188501_() < 0.6f)
                return kamuiJutsu;
        }

        // Example: with 1000 chakra after the first attack, the pool holds stream and ball, each
        // with a 1 in 2 chance.
        if (dist >= 7.0) {
            if (firstAttack && chakra >= 400) {
                firstAttack = false;
                return fireBall;
            }
            List<AbstractMobTechnique> pool = new ArrayList<>();
            if (chakra >= 1500) pool.add(fireAnnihilation);
            if (chakra >= 800)  pool.add(fireStream);
            if (chakra >= 400)  pool.add(fireBall);
            if (!pool.isEmpty())
                return pool.get(obito.m_217043_().m_188503_(pool.size()));
        }

        // Reached at close range when neither defensive technique is chosen, or at range with
        // under 400 chakra; the fireball is returned regardless of chakra.
        return fireBall;
    }
}
