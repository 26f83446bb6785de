/*
 * Runs Itachi's combat as a state machine over ActionStep. Each m_8037_ faces the target, may
 * switch to the low-health branch, increments actionTimer and performs the current step, which
 * moves on through changeStep once its work is done. Techniques go through executeTechnique, which
 * starts, ticks and releases one AbstractMobTechnique across calls using current and castTicks.
 * changeStep clears every counter and any technique in progress, so each step begins from zero.
 * The normal loop runs kunai and fire stream, fireball, genjutsu, melee and recovery, then returns
 * to kunai. Below 35% health it runs genjutsu, a long retreat and Amaterasu, ending in ranged
 * spam, which has no step after it.
 */
package net.fenvevik.entity.ai.akatsuki.itachi;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;
import net.fenvevik.entity.custom.KunaiEntity;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.other.MobAmaterasuJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.other.MobTsukuyomiJutsu;

public class ItachiTechniqueGoal extends Goal {
    private final EntityItachi itachi;

    /**
     * The order of the constants does not drive anything; each case in m_8037_ names its own
     * successor.
     */
    private enum ActionStep {
        GENJUTSU_START,
        RETREAT_SHORT,
        KUNAI_AND_FIRE,
        GENJUTSU_ACTIVE,
        MELEE_RUSH,
        RETREAT_RECOVER,
        FIREBALL,
        GENJUTSU_LOW,
        RETREAT_LONG,
        SUSANOO_AMATERASU,
        RANGED_SPAM
    }

    private final MobGreatFireballJutsu greatFireball = new MobGreatFireballJutsu();
    private final MobFireStreamJutsu fireStream = new MobFireStreamJutsu();
    private final MobTsukuyomiJutsu tsukuyomi = new MobTsukuyomiJutsu();
    private final MobAmaterasuJutsu amaterasu = new MobAmaterasuJutsu();

    private AbstractMobTechnique current = null;
    private int castTicks = 0;

    private EntityItachi.ItachiPhase currentPhase = EntityItachi.ItachiPhase.OPENING;
    private ActionStep currentStep = ActionStep.GENJUTSU_START;

    private int actionTimer = 0;
    /**
     * meleeHits and kunaiThrown track progress inside MELEE_RUSH and KUNAI_AND_FIRE and are zeroed
     * by every changeStep.
     */
    private int meleeHits = 0;    private int kunaiThrown = 0;
    /**
     * Holds the m_46467_ value stamped by the attack steps in m_8037_.
     */
    private long lastHit; 
    public ItachiTechniqueGoal(EntityItachi itachi) {
        this.itachi = itachi;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (!this.itachi.isAttacking()) return false;
        LivingEntity target = this.itachi.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // Every start enters ACTIVE_COMBAT at GENJUTSU_START, so a restarted goal replays the
        // opening sequence and leaves CRITICAL.
        this.currentPhase = EntityItachi.ItachiPhase.ACTIVE_COMBAT;
        this.currentStep = ActionStep.GENJUTSU_START;
        resetCounters();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.itachi.m_5448_();
        if (target == null || !target.m_6084_()) return;
        
        this.itachi.m_21563_().m_24960_(target, 30.0f, this.itachi.m_8132_());
        double dist = this.itachi.m_20270_(target);
        long time = this.itachi.m_9236_().m_46467_();
        // Fase de juego
        if (this.itachi.m_21223_() <= this.itachi.m_21233_() * 0.35f && this.currentPhase != EntityItachi.ItachiPhase.CRITICAL) {
            this.currentPhase = EntityItachi.ItachiPhase.CRITICAL;
            changeStep(ActionStep.GENJUTSU_LOW);
        }
        if (this.lastHit - time > 20) {
            changeStep(ActionStep.GENJUTSU_ACTIVE);
        }        // Máquina de estados
        this.actionTimer++;

        switch (this.currentStep) {
            case GENJUTSU_START:
                if (executeTechnique(this.tsukuyomi)) changeStep(ActionStep.RETREAT_SHORT);
                break;

            case RETREAT_SHORT:
                if (retreatFromTarget(target, 4.0)) changeStep(ActionStep.KUNAI_AND_FIRE);
                break;

            case KUNAI_AND_FIRE:
                // Intervala lanzamientos cada 2 ticks
                if (this.kunaiThrown < 7) {
                    if (this.actionTimer % 2 == 0) {
                        throwKunaiAt(target, true);
                        this.kunaiThrown++;
                    }
                    this.lastHit = time;
                    break;
                }
                
                if (executeTechnique(this.fireStream)) {
                    if (this.currentPhase == EntityItachi.ItachiPhase.OPENING) {
                        this.currentPhase = EntityItachi.ItachiPhase.ACTIVE_COMBAT;
                    }
                    changeStep(ActionStep.FIREBALL);
                }
                this.lastHit = time;
                break;

            case GENJUTSU_ACTIVE:
                if (executeTechnique(this.tsukuyomi)) changeStep(ActionStep.MELEE_RUSH);
                this.lastHit = time;
                break;

            case MELEE_RUSH:
                this.itachi.m_21573_().m_5624_(target, 1.4);
                // Example: while within 2.5 blocks, hits land when actionTimer is 3, 6, 9 and so
                // on, so six hits take at least 18 ticks.
                if (dist <= 2.5 && this.actionTimer % 3 == 0) {
                    this.itachi.m_7327_(target);
                    this.meleeHits++;
                    if (this.meleeHits >= 6) changeStep(ActionStep.RETREAT_RECOVER);
                }
                this.lastHit = time;
                break;

            case RETREAT_RECOVER:
                // Both conditions must hold, so even if the 6-block gap already exists, recovery
                // waits until actionTimer passes 40, which is 41 ticks.
                if (retreatFromTarget(target, 6.0) && this.actionTimer > 40) {
                    // Restores 100 chakra.
                    this.itachi.setChakra(this.itachi.getChakra() + 100);
                    changeStep(ActionStep.KUNAI_AND_FIRE);
                }
                this.lastHit = time;
                break;

            case FIREBALL:
                if (executeTechnique(this.greatFireball)) {
                    changeStep(ActionStep.GENJUTSU_ACTIVE);
                    this.lastHit = time;
                }
                break;

            case GENJUTSU_LOW:
                if (executeTechnique(this.tsukuyomi)) changeStep(ActionStep.RETREAT_LONG);
                break;

            case RETREAT_LONG:
                if (retreatFromTarget(target, 8.0)) changeStep(ActionStep.SUSANOO_AMATERASU);
                break;

            case SUSANOO_AMATERASU:
                if (executeTechnique(this.amaterasu)) changeStep(ActionStep.RANGED_SPAM);
                break;

            case RANGED_SPAM:
                // Because actionTimer starts at 1, m_5634_(1.0f) first runs at 20 and then every
                // 20 ticks, with a plain kunai at 10, 30 and so on, while retreatFromTarget keeps
                // an 8-block gap.
                if (this.actionTimer % 20 == 0) this.itachi.m_5634_(1.0f);
                if (this.actionTimer % 20 == 10) throwKunaiAt(target, false);
                this.lastHit = time;
                retreatFromTarget(target, 8.0);
                break;
        }
    }

    @Override
    public void m_8041_() {
        if (this.current != null) {
            this.current.onRelease(this.itachi.m_9236_(), this.itachi, this.current.getCastDuration() - this.castTicks);
            this.current = null;
        }
        // onRelease gets the elapsed count, which is the duration minus the remaining castTicks,
        // before resetCounters drops the technique.
        resetCounters();
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private void changeStep(ActionStep nextStep) {
        this.currentStep = nextStep;
        resetCounters();
    }

    private void resetCounters() {
        this.actionTimer = 0;
        this.meleeHits = 0;
        this.kunaiThrown = 0;
        this.current = null;
        this.castTicks = 0;
    }

    /**
     * Works across ticks: a call that finds current null runs onStart and sets castTicks, and
     * every call then decrements and runs onTick. It returns true only on the call that fires
     * onRelease, so an instant technique starts, ticks, releases and returns true in a single
     * call.
     */
    private boolean executeTechnique(AbstractMobTechnique technique) {
        if (this.current == null) {
            this.current = technique;
            boolean continuous = this.current.onStart(this.itachi.m_9236_(), this.itachi);
            this.castTicks = continuous ? this.current.getCastDuration() : 1;
        }
        
        this.castTicks--;
        int elapsedTicks = this.current.getCastDuration() - this.castTicks;
        this.current.onTick(this.itachi.m_9236_(), this.itachi, elapsedTicks);

        if (this.castTicks <= 0) {
            this.current.onRelease(this.itachi.m_9236_(), this.itachi, elapsedTicks);
            this.current = null;
            return true;
        }
        return false;
    }

    private boolean retreatFromTarget(LivingEntity target, double targetDist) {
        // Returns true at once if the target is already that far away; stopping navigation here
        // ends any retreat path so the next step starts still.
        if (this.itachi.m_20270_(target) >= targetDist) {
            this.itachi.m_21573_().m_26573_();
            return true;
        }
        // Each call targets a point 3 blocks further along the direction from the target through
        // Itachi, at speed 1.2, and the point is recomputed every tick until the distance is met.
        Vec3 away = this.itachi.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(3.0);
        Vec3 retreatPos = this.itachi.m_20182_().m_82549_(away);
        this.itachi.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.2);
        return false;
    }

    private void throwKunaiAt(LivingEntity target, boolean isExplosive) {
        AbstractArrow kunai = isExplosive ? new ExplosiveKunaiEntity(this.itachi.m_9236_(), this.itachi)
                : new KunaiEntity(this.itachi.m_9236_(), this.itachi);
        double dX = target.m_20185_() - this.itachi.m_20185_();
        // dY is measured from the kunai's own spawn height, while dX and dZ use Itachi's position.
        double dY = target.m_20227_(0.333) - kunai.m_20186_();
        double dZ = target.m_20189_() - this.itachi.m_20189_();
        // Inaccuracy is 14 minus 4 times m_19028_() of the level's difficulty; for example, a
        // value of 3 gives 2 and a value of 1 gives 10.
        kunai.m_6686_(dX, dY, dZ, 1.6f, 14 - this.itachi.m_9236_().m_46791_().m_19028_() * 4);
        this.itachi.m_9236_().m_7967_(kunai);
    }
}
