/*
 * Picks and runs one technique at a time for an EntityObito, counting each cast down tick by tick
 * and ending it with a release. m_8056_ chooses Kamui first, then intangibility, then a fire
 * technique. m_8037_ advances the cast. m_8041_ clears it and rolls a new cooldown. The fields
 * current and castTicks hold the cast state, and m_8045_ keeps the goal running only while both
 * are set and a living target remains. Kamui and intangibility run their own hooks, while fire
 * techniques are charged chakra and resolved in this class.
 */
package net.fenvevik.entity.ai;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.EntityGreatFireball;
import net.fenvevik.entity.EntityObito;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.MobIntangibilityJutsu;
import net.fenvevik.procedures.mob.technique.MobKamuiJutsu;

public class ObitoTechniqueGoal extends Goal {

    private final EntityObito obito;

    /**
     * One instance of each per goal, so every hook call goes to the same object. The fire
     * techniques instead come from a static array shared by every goal.
     */
    private final MobKamuiJutsu      kamuiJutsu        = new MobKamuiJutsu();
    private final MobIntangibilityJutsu intangibilityJutsu = new MobIntangibilityJutsu();

    /** Fire techniques only; duplicates weight the random pick. */
    private static final AbstractMobTechnique[] FIRE_TECHNIQUES = {
            new MobGreatFireballJutsu(), new MobGreatFireballJutsu(), new MobGreatFireballJutsu(),
            new MobFireStreamJutsu(), new MobFireStreamJutsu(),
            new MobFireAnnihilationJutsu()
    };

    /**
     * The technique being cast, or null when idle; m_8037_ does nothing while it is null.
     */
    private AbstractMobTechnique current  = null;
    /**
     * Ticks left in the cast. Hooks receive the duration minus this value, so with a duration of
     * 20 they see 1 on the first tick and 20 on the last.
     */
    private int  castTicks  = 0;
    /**
     * Gates only fire techniques: Kamui and intangibility can start the goal while this is still
     * above 0.
     */
    private int  cooldown   = 0;
    /** Guarantee the very first fire technique used is always a Great Fireball. */
    private boolean firstAttack = true;

    /**
     * After each stop the cooldown is MIN_CD plus a random draw bounded by MAX_CD - MIN_CD, here
     * 15 plus a draw bounded by 35.
     */
    private static final int MIN_CD = 15;
    private static final int MAX_CD = 50;

    /**
     * Declares only the LOOK flag, matching the aim call made at start and on every tick.
     */
    public ObitoTechniqueGoal(EntityObito obito) {
        this.obito = obito;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    /**
     * Every phase of the goal re-checks this before doing any work.
     */
    private boolean hasLivingTarget() {
        LivingEntity t = this.obito.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        if (!this.obito.isAttacking()) return false;
        if (!hasLivingTarget()) return false;
        if (this.kamuiJutsu.canUse(this.obito)) return true;
        if (this.intangibilityJutsu.canUse(this.obito)) return true;
        return this.cooldown <= 0;
    }

    /**
     * A fire technique whose chakra check failed gets castTicks 0, so the goal ends at once and
     * the stop path rolls a new cooldown.
     */
    @Override
    public boolean m_8045_() {
        if (!hasLivingTarget()) return false;
        return this.castTicks > 0 && this.current != null;
    }

    @Override
    public void m_8056_() {
        if (!hasLivingTarget()) return;

        if (this.kamuiJutsu.canUse(this.obito)) {
            this.current = this.kamuiJutsu;
        } else if (this.intangibilityJutsu.canUse(this.obito)) {
            this.current = this.intangibilityJutsu;
        } else if (this.firstAttack) {
            this.current = new MobGreatFireballJutsu();
            this.firstAttack = false;
        } else {
            // With 6 slots, a draw picks Great Fireball in 3 of 6 cases, Fire Stream in 2 and Fire
            // Annihilation in 1.
            this.current = FIRE_TECHNIQUES[this.obito.m_217043_().m_188503_(FIRE_TECHNIQUES.length)];
        }

        boolean cont = fireOnStart(this.current);
        this.castTicks = cont ? this.current.getCastDuration() : 0;

        // Aims at the target once a technique is chosen, whether or not the cast actually began.
        this.obito.m_21563_().m_24960_(this.obito.m_5448_(), 30F, this.obito.m_8132_());
    }

    @Override
    public void m_8037_() {
        if (this.current == null) return;

        // If the target is lost mid-cast, intangibility is released with the ticks elapsed so far,
        // and Kamui and fire casts are dropped. Clearing current keeps m_8041_ from releasing a
        // second time.
        if (!hasLivingTarget()) {
            if (this.current instanceof MobIntangibilityJutsu i) {
                i.onRelease(this.obito.m_9236_(), this.obito, this.current.getCastDuration() - this.castTicks);
            }
            this.current  = null;
            this.castTicks = 0;
            return;
        }

        // The decrement comes before the hooks, so the elapsed count starts at 1.
        this.castTicks--;

        this.obito.m_21563_().m_24960_(this.obito.m_5448_(), 30F, this.obito.m_8132_());

        if (this.current instanceof MobKamuiJutsu k) {
            k.onTick(this.obito.m_9236_(), this.obito, this.current.getCastDuration() - this.castTicks);
        } else if (this.current instanceof MobIntangibilityJutsu i) {
            i.onTick(this.obito.m_9236_(), this.obito, this.current.getCastDuration() - this.castTicks);
        } else {
            fireOnTick(this.current);
        }

        if (this.castTicks <= 0) {
            // The fire release fires only if the target is still alive after this tick's work.
            // Intangibility is always released. current is cleared either way, which ends the
            // goal on the next check.
            if (this.current instanceof MobIntangibilityJutsu i) {
                i.onRelease(this.obito.m_9236_(), this.obito, this.current.getCastDuration());
            }
            if (hasLivingTarget()) fireOnRelease(this.current);
            this.current = null;
        }
    }

    @Override
    public void m_8041_() {
        // Intangibility is released here when stop interrupts the cast early; tick releases it
        // when the cast ends or the target is lost. Other techniques are dropped without a release.
        if (this.current instanceof MobIntangibilityJutsu i) {
            i.onRelease(this.obito.m_9236_(), this.obito, 0);
        }
        this.current   = null;
        this.castTicks = 0;
        this.cooldown  = MIN_CD + this.obito.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    public void tickCooldown() { if (this.cooldown > 0) this.cooldown--; }

    /**
     * A fire technique starts only if chakra covers its cost: chakra 8 against a cost of 10
     * returns false and spends nothing. Otherwise the cost is consumed and a sound plays at
     * Obito's position.
     */
    private boolean fireOnStart(AbstractMobTechnique tech) {
        if (tech instanceof MobKamuiJutsu k)          return k.onStart(this.obito.m_9236_(), this.obito);
        if (tech instanceof MobIntangibilityJutsu i)  return i.onStart(this.obito.m_9236_(), this.obito);
        if (this.obito.getChakra() < tech.getChakraCost()) return false;
        this.obito.consumeChakra(tech.getChakraCost());
        this.obito.m_9236_().m_6263_(null, this.obito.m_20185_(), this.obito.m_20186_(), this.obito.m_20189_(),
                SoundEvents.f_11936_, SoundSource.HOSTILE, 1f, 0.5f);
        return true;
    }

    /**
     * Spawns 3 particles per tick around Obito, only on a server level.
     */
    private void fireOnTick(AbstractMobTechnique tech) {
        if (this.obito.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123744_,
                    this.obito.m_20185_(), this.obito.m_20188_(), this.obito.m_20189_(),
                    3, 0.3, 0.3, 0.3, 0.05);
        }
    }

    /**
     * Builds a unit vector toward the target, and the len check stops a division by zero. Example:
     * a target 3 east and 4 south at equal height gives len 5, dx 0.6 and dz 0.8.
     */
    private void fireOnRelease(AbstractMobTechnique tech) {
        LivingEntity target = this.obito.m_5448_();
        if (target == null || !target.m_6084_()) return;

        double dx = target.m_20185_() - this.obito.m_20185_();
        double dy = target.m_20188_() - this.obito.m_20188_();
        double dz = target.m_20189_() - this.obito.m_20189_();
        double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len == 0) return;
        dx /= len; dy /= len; dz /= len;

        // Both techniques launch the same projectile, placed 1.5 along the horizontal direction
        // (0.9 and 1.2 in the example) and given the full direction with 1.2 and 0.3.
        if (tech instanceof MobGreatFireballJutsu || tech instanceof MobFireAnnihilationJutsu) {
            EntityGreatFireball fb = new EntityGreatFireball(this.obito.m_9236_(), this.obito, 1f);
            fb.m_6034_(this.obito.m_20185_() + dx*1.5, this.obito.m_20188_(), this.obito.m_20189_() + dz*1.5);
            fb.m_6686_(dx, dy, dz, 1.2f, 0.3f);
            this.obito.m_9236_().m_7967_(fb);
        } else if (tech instanceof MobFireStreamJutsu) {
            // Fire Stream applies 1.5 through m_6469_ and 2 through m_20254_, only when m_20270_
            // to Obito is at most 24.
            if (target.m_20270_(this.obito) <= 24.0) {
                target.m_6469_(this.obito.m_9236_().m_269111_().m_269425_(), 1.5f);
                target.m_20254_(2);
            }
        }
    }
}
