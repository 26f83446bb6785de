/*
 * Runs a boss fight as one step machine that cycles ranged fire casts, a melee rush, an intangible
 * ambush approach and Kamui casts, with a one-way escape once health drops to 10 percent. Each
 * update aims the look control, increments actionTimer, checks the escape threshold, then handles
 * currentStep. executeTechnique runs casts and keeps the active one in current and castTicks.
 * changeStep releases any running cast before resetting counters. isIntangible records whether
 * intangibilityJutsu still needs deactivating when the step changes or the goal stops.
 */
package net.fenvevik.entity.ai.akatsuki.obito;

import java.util.EnumSet;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityObito;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.other.MobIntangibilityJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.other.MobKamuiJutsu;

public class ObitoTechniqueGoal extends Goal {
    private final EntityObito obito;

    /**
     * Kamui and intangibility are typed concretely because the goal calls getChakraCost and
     * deactivate on them; executeTechnique compares the fire techniques by identity.
     */
    private final MobKamuiJutsu kamuiJutsu = new MobKamuiJutsu();
    private final MobIntangibilityJutsu intangibilityJutsu = new MobIntangibilityJutsu();
    private final AbstractMobTechnique fireBall = new MobGreatFireballJutsu();
    private final AbstractMobTechnique fireStream = new MobFireStreamJutsu();
    private final AbstractMobTechnique fireAnnihilation = new MobFireAnnihilationJutsu();

    private AbstractMobTechnique current = null;
    private int castTicks = 0;

    private enum ActionStep { RANGED_ATTACK, MELEE_RUSH, AMBUSH_START, AMBUSH_MOVE, KAMUI_CAST, CRITICAL_ESCAPE }
    private ActionStep currentStep = ActionStep.RANGED_ATTACK;
    private int actionTimer = 0;
    private int meleeHits = 0;
    /**
     * Set when the intangibility cast finishes and cleared wherever deactivate is called, so the
     * critical switch and m_8041_ deactivate only when it was left on.
     */
    private boolean isIntangible = false;

    public ObitoTechniqueGoal(EntityObito obito) {
        this.obito = obito;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK, Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity target = this.obito.m_5448_();
        // Fails for a null target, a target failing m_6084_, or an entity that is not attacking.
        return this.obito.isAttacking() && target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        this.currentStep = ActionStep.RANGED_ATTACK;
        resetCounters();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.obito.m_5448_();
        // Returns before actionTimer advances, so a missing target pauses every step.
        if (target == null || !target.m_6084_()) return;

        this.obito.m_21563_().m_24960_(target, 30.0F, this.obito.m_8132_());
        double dist = this.obito.m_20270_(target);
        this.actionTimer++;

        // The step check stops this firing again while already escaping. At 10 percent, for
        // example 20 of 200 health, any intangibility is ended and changeStep releases a running
        // cast.
        if (this.obito.m_21223_() <= this.obito.m_21233_() * 0.1F && currentStep != ActionStep.CRITICAL_ESCAPE) {
            if (isIntangible) { intangibilityJutsu.deactivate(this.obito); isIntangible = false; }
            changeStep(ActionStep.CRITICAL_ESCAPE);
        }

        switch (currentStep) {
            case RANGED_ATTACK -> {
                // Fire is cast only beyond 7 blocks. selectFireJutsu runs on every call, but only
                // the pick made when no cast is running becomes current.
                if (dist > 7.0) {
                    AbstractMobTechnique fireJutsu = selectFireJutsu();
                    if (executeTechnique(fireJutsu)) changeStep(ActionStep.MELEE_RUSH);
                } else changeStep(ActionStep.MELEE_RUSH);
            }
            case MELEE_RUSH -> {
                this.obito.m_21573_().m_5624_(target, 1.4);
                // Within 4 blocks and with enough chakra, Kamui is tried before melee; if
                // tryUseKamui returns true the handler returns at once, skipping the hit and exit
                // checks.
                if (dist <= 4.0 && this.obito.getChakra() >= kamuiJutsu.getChakraCost()) {
                    if (this.obito.tryUseKamui()) { changeStep(ActionStep.KAMUI_CAST); return; }
                }
                if (dist <= 3.0 && actionTimer % 5 == 0) {
                    performFastMeleeAttack(target);
                    meleeHits++;
                }
                // The rush ends after 8 hits, or after 60 calls once health is under 60 percent,
                // for example below 120 of 200.
                if (meleeHits >= 8 || (actionTimer > 60 && this.obito.m_21223_() < this.obito.m_21233_() * 0.6F)) {
                    changeStep(ActionStep.AMBUSH_START);
                }
            }
            case AMBUSH_START -> {
                if (executeTechnique(intangibilityJutsu)) {
                    isIntangible = true;
                    changeStep(ActionStep.AMBUSH_MOVE);
                }
            }
            case AMBUSH_MOVE -> {
                // Aims at a point 1.5 blocks below the target's position.
                Vec3 targetPos = target.m_20182_().m_82520_(0, -1.5, 0);
                Vec3 dir = targetPos.m_82546_(this.obito.m_20182_());
                // While the m_82556_ value of the offset exceeds 2.0, velocity is set toward the
                // point at a fixed scale of 0.5. Otherwise the entity gets an upward push of 0.8,
                // its intangibility ends and it returns to the rush.
                if (dir.m_82556_() > 2.0) this.obito.m_20256_(dir.m_82541_().m_82490_(0.5));
                else {
                    this.obito.m_20334_(0, 0.8, 0);
                    intangibilityJutsu.deactivate(this.obito);
                    isIntangible = false;
                    changeStep(ActionStep.MELEE_RUSH);
                }
                // This 200-call cap ends the ambush if the point is never reached; after arrival
                // the step is already MELEE_RUSH with actionTimer at 0, so it cannot fire.
                if (actionTimer > 200) {
                    intangibilityJutsu.deactivate(this.obito);
                    isIntangible = false;
                    changeStep(ActionStep.RANGED_ATTACK);
                }
            }
            case KAMUI_CAST -> {
                if (executeTechnique(kamuiJutsu)) changeStep(ActionStep.RANGED_ATTACK);
            }
            case CRITICAL_ESCAPE -> {
                // The step never changes, so once a Kamui cast completes navigation stops and the
                // next call starts another cast.
                if (executeTechnique(kamuiJutsu)) this.obito.m_21573_().m_26573_();
            }
        }
    }

    @Override
    public void m_8041_() {
        if (current != null) {
            current.onRelease(obito.m_9236_(), obito, current.getCastDuration() - castTicks);
            current = null;
        }
        if (isIntangible) { intangibilityJutsu.deactivate(this.obito); isIntangible = false; }
        resetCounters();
    }

    private void changeStep(ActionStep nextStep) {
        // Covers steps left mid-cast, such as the escape switch or the ambush timeout; a finished
        // cast is not released twice because executeTechnique nulls current after its own release.
        if (current != null) current.onRelease(obito.m_9236_(), obito, current.getCastDuration() - castTicks);
        this.currentStep = nextStep; resetCounters();
    }

    private void resetCounters() { this.actionTimer = 0; this.meleeHits = 0; this.current = null; this.castTicks = 0; }

    /**
     * If onStart returns false, the cast lasts a single call. Fire techniques, matched by identity
     * on the argument, also play a sound at start and spawn 3 small fire particles on every call.
     */
    private boolean executeTechnique(AbstractMobTechnique technique) {
        if (current == null) {
            current = technique;
            boolean continuous = current.onStart(obito.m_9236_(), obito);
            castTicks = continuous ? current.getCastDuration() : 1;
            if (technique == fireBall || technique == fireAnnihilation || technique == fireStream) {
                obito.m_9236_().m_6263_(null, obito.m_20185_(), obito.m_20186_(), obito.m_20189_(), SoundEvents.f_11936_, SoundSource.HOSTILE, 1.0F, 0.5F);
            }
        }
        castTicks--;
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(obito.m_9236_(), obito, elapsedTicks);
        if ((technique == fireBall || technique == fireAnnihilation || technique == fireStream) && obito.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleInit.TECHNIQUE_FIRE_SMALL.get(), obito.m_20185_(), obito.m_20188_(), obito.m_20189_(), 3, 0.3, 0.3, 0.3, 0.05);
        }
        if (castTicks <= 0) {
            current.onRelease(obito.m_9236_(), obito, elapsedTicks);
            current = null;
            return true;
        }
        return false;
    }

    /**
     * Each check makes its own m_188499_ draw, so at 1500 chakra or more annihilation needs the
     * first draw and stream the second; below 800 the result is always the fireball.
     */
    private AbstractMobTechnique selectFireJutsu() {
        double chakra = obito.getChakra();
        if (chakra >= 1500 && obito.m_217043_().m_188499_()) return fireAnnihilation;
        if (chakra >= 800 && obito.m_217043_().m_188499_()) return fireStream;
        return fireBall;
    }

    private void performFastMeleeAttack(LivingEntity target) {
        target.f_19802_ = 0;
        obito.m_7327_(target);
        if (obito.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, obito.m_20185_(), obito.m_20186_(), obito.m_20189_(), SoundEvents.f_12317_, obito.m_5720_(), 1.0F, 1.5F);
        }
    }
}
