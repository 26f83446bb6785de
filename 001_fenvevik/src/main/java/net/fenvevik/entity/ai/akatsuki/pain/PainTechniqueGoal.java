/*
 * Drives a three-mode attack script for EntityPain: m_8056_ picks UNPROVOKED, PROVOKED or CRITICAL
 * from the 15% m_21223_/m_21233_ ratio and isProvoked(), and each m_8037_ call dispatches to the
 * handler for the current mode, which walks an ActionStep sequence. Steps advance only through
 * changeStep, which clears the shared timer, hit counter and in-progress technique, so every step
 * counts from zero. Techniques run through executeTechnique, which spreads one cast over several
 * calls. Attribute buffs are set only on an UNPROVOKED start and are restored by resetBuffs on a
 * PROVOKED start or on the critical switch in m_8037_.
 */
package net.fenvevik.entity.ai.akatsuki.pain;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.pain.MobChibakuTenseiJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.pain.MobGravityJutsu;

public class PainTechniqueGoal extends Goal {

    private final EntityPain pain;
    /**
     * One instance each, reused for every cast this goal makes.
     */
    private final MobGravityJutsu gravity = new MobGravityJutsu();
    private final MobChibakuTenseiJutsu chibaku = new MobChibakuTenseiJutsu();
    /**
     * Technique being cast across calls of executeTechnique; null means the next call starts the
     * technique it is given.
     */
    private AbstractMobTechnique current = null;
    /**
     * Calls left before current is released, set from getCastDuration() or 1 when a cast starts.
     */
    private int castTicks = 0;

    private enum Mode {
        UNPROVOKED,
        PROVOKED,
        CRITICAL
    }

    private enum ActionStep {
        // Фаза 1: Без провокации
        U_MELEE, U_PULL, U_STRONG_HIT, U_FLY_AND_PUSH,
        // Фаза 2: Провоцирован
        P_PUSH_START, P_SUMMON, P_MELEE_15, P_PUSH_MID, P_PULL_MID, P_MELEE_20, P_SHINRA_COMBO_PUSH, P_SHINRA_COMBO_PULL,
        // Фаза 3: Критические 15%
        C_PUSH, C_CHIBAKU
    }

    private Mode currentMode;
    private ActionStep currentStep;
    /**
     * Counts m_8037_ calls since the last changeStep; melee steps strike only when it is a
     * multiple of 4.
     */
    private int actionTimer = 0;
    /**
     * Strikes landed in the current step, counted only within melee range.
     */
    private int meleeHits = 0;
    /**
     * Latches the critical switch in m_8037_ so it runs once per m_8056_.
     */
    private boolean isCritical = false;
    /**
     * Guards both buff methods so values are always set from the stored bases and never stack.
     */
    private boolean buffApplied = false;

    // Базовые статы
    private final double baseDamage;
    private final double baseSpeed;

    public PainTechniqueGoal(EntityPain pain) {
        this.pain = pain;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
        
        AttributeInstance dmg = pain.m_21051_(Attributes.f_22281_);
        AttributeInstance spd = pain.m_21051_(Attributes.f_22279_);
        // Bases are read once here, falling back to 17.0 and 0.7 when an attribute is missing; the
        // buff methods set absolute values from them.
        this.baseDamage = (dmg != null) ? dmg.m_22115_() : 17.0D;
        this.baseSpeed = (spd != null) ? spd.m_22115_() : 0.7D;
    }

    @Override
    public boolean m_8036_() {
        // Requires isAttacking() as well as a target that exists and passes m_6084_.
        if (!pain.isAttacking()) {
            return false;
        }
        LivingEntity target = pain.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // Because isCritical is cleared here, a start below 15% also passes the switch check in
        // m_8037_ on its first call, which sets C_PUSH again with fresh counters.
        isCritical = false;
        resetCounters();
        
        // Выбор начального режима
        if (pain.m_21223_() <= pain.m_21233_() * 0.15f) {
            currentMode = Mode.CRITICAL;
            currentStep = ActionStep.C_PUSH;
        } else if (pain.isProvoked()) {
            currentMode = Mode.PROVOKED;
            currentStep = ActionStep.P_PUSH_START;
            resetBuffs(); // Сброс бафов при смене фазы
        } else {
            currentMode = Mode.UNPROVOKED;
            currentStep = ActionStep.U_MELEE;
            applyUnprovokedBuffs(); // Бафы только в первой фазе
        }
    }

    @Override
    public void m_8037_() {
        LivingEntity target = pain.m_5448_();
        // Returning here skips the actionTimer increment, so step timing pauses while there is no
        // valid target.
        if (target == null || !target.m_6084_()) {
            return;
        }

        pain.m_21563_().m_24960_(target, 30.0F, pain.m_8132_());
        double dist = pain.m_20270_(target);

        // Checked on every call, so dropping under 15% mid-fight overrides whichever mode is
        // running.
        if (pain.m_21223_() <= pain.m_21233_() * 0.15f && !isCritical) {
            isCritical = true;
            currentMode = Mode.CRITICAL;
            changeStep(ActionStep.C_PUSH);
            resetBuffs();
        }

        // Incremented before dispatch, so the first call after a step change sees 1 and the first
        // melee strike lands on the fourth call within range.
        actionTimer++;

        switch (currentMode) {
            case UNPROVOKED -> handleUnprovokedPhase(target, dist);
            case PROVOKED -> handleProvokedPhase(target, dist);
            case CRITICAL -> handleCriticalPhase(target);
        }
    }

    /**
     * Cycles U_MELEE, U_PULL, U_STRONG_HIT, then back to U_MELEE, or through U_FLY_AND_PUSH first
     * when isWallBehindTarget is true.
     */
    private void handleUnprovokedPhase(LivingEntity target, double dist) {
        switch (currentStep) {
            case U_MELEE -> {
                pain.m_21573_().m_5624_(target, 1.3D);
                if (dist <= 3.0D) {
                    if (actionTimer % 4 == 0) {
                        performFastMeleeAttack(target, 1.0f);
                        meleeHits++;
                    }
                }
                // Leaves after 40 strikes (at least 160 calls in range) or once more than 5
                // strikes have landed and the target is 5.0 or more away.
                if (meleeHits >= 40 || (meleeHits > 5 && dist >= 5.0D)) {
                    changeStep(ActionStep.U_PULL);
                }
            }
            case U_PULL -> {
                this.setupGravityMode(false);
                // executeTechnique returns true only on the call that releases the cast.
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.U_STRONG_HIT);
                }
            }
            case U_STRONG_HIT -> {
                pain.m_21573_().m_5624_(target, 1.5D);
                if (dist <= 3.5D) {
                    // Strikes on the first call within 3.5 regardless of actionTimer, at 7/3
                    // (about 2.33) times the current value, and then always leaves the step.
                    performFastMeleeAttack(target, 7.0f / 3.0f);
                    if (this.isWallBehindTarget(target)) {
                        changeStep(ActionStep.U_FLY_AND_PUSH);
                    } else {
                        changeStep(ActionStep.U_MELEE);
                    }
                }
            }
            case U_FLY_AND_PUSH -> {
                pain.m_21573_().m_5624_(target, 2.0D);
                // The cast starts only within 4.0, and because executeTechnique sits inside this
                // check, a started cast advances only on calls where the target is still that
                // close.
                if (dist <= 4.0D) {
                    setupGravityMode(true);
                    if (executeTechnique(gravity)) {
                        changeStep(ActionStep.U_MELEE);
                    }
                }
            }
        }
    }

    /**
     * P_PUSH_START and P_SUMMON run once per start; after that the loop is P_MELEE_15, P_PUSH_MID,
     * P_PULL_MID, P_MELEE_20, which returns to P_MELEE_15 after 20 strikes or detours through the
     * two SHINRA_COMBO steps.
     */
    private void handleProvokedPhase(LivingEntity target, double dist) {
        switch (currentStep) {
            case P_PUSH_START -> {
                setupGravityMode(true);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.P_SUMMON);
                }
            }
            case P_SUMMON -> {
                // Only advances, so this step lasts a single call.
                changeStep(ActionStep.P_MELEE_15);
            }
            case P_MELEE_15 -> {
                pain.m_21573_().m_5624_(target, 1.2D);
                if (dist <= 3.0D) {
                    if (actionTimer % 4 == 0) {
                        performFastMeleeAttack(target, 1.0f);
                        meleeHits++;
                        if (meleeHits >= 15) {
                            changeStep(ActionStep.P_PUSH_MID);
                        }
                    }
                }
            }
            case P_PUSH_MID -> {
                setupGravityMode(true);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.P_PULL_MID);
                }
            }
            case P_PULL_MID -> {
                setupGravityMode(false);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.P_MELEE_20);
                }
            }
            case P_MELEE_20 -> {
                pain.m_21573_().m_5624_(target, 1.2D);
                if (dist <= 3.0D) {
                    if (actionTimer % 4 == 0) {
                        performFastMeleeAttack(target, 1.0f);
                        meleeHits++;
                        if (meleeHits >= 20) {
                            changeStep(ActionStep.P_MELEE_15);
                        }
                    }
                } else if (meleeHits > 0 && dist >= 6.0D) {
                    changeStep(ActionStep.P_SHINRA_COMBO_PUSH);
                }
            }
            case P_SHINRA_COMBO_PUSH -> {
                setupGravityMode(true);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.P_SHINRA_COMBO_PULL);
                }
            }
            case P_SHINRA_COMBO_PULL -> {
                setupGravityMode(false);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.P_MELEE_15);
                }
            }
        }
    }

    /**
     * C_PUSH runs one gravity cast; C_CHIBAKU never changes step, so after each release the next
     * call starts a fresh chibaku cast.
     */
    private void handleCriticalPhase(LivingEntity target) {
        switch (currentStep) {
            case C_PUSH -> {
                setupGravityMode(true);
                if (executeTechnique(gravity)) {
                    changeStep(ActionStep.C_CHIBAKU);
                }
            }
            case C_CHIBAKU -> {
                if (executeTechnique(chibaku)) {
                    // Reached only on the release call of each chibaku cast.
                    pain.m_21573_().m_26573_();
                }
            }
        }
    }

    /**
     * Clearing current here abandons an unfinished cast without onRelease; the next
     * executeTechnique call begins again with onStart.
     */
    private void changeStep(ActionStep nextStep) {
        this.currentStep = nextStep;
        this.resetCounters();
    }

    private void resetCounters() {
        this.actionTimer = 0;
        this.meleeHits = 0;
        this.current = null;
        this.castTicks = 0;
    }

    /**
     * On the first call onStart sets the length: true gives getCastDuration() calls, false gives
     * one. Each call decrements castTicks, passes elapsed = duration − castTicks to onTick, and at
     * 0 calls onRelease and returns true. Example with duration 20: continuous gives elapsed 1 to
     * 20 and releases on the 20th call; non-continuous goes 1 to 0, so elapsed is 20 and onTick
     * and onRelease both run in the first call. While current is set, the argument is ignored.
     */
    private boolean executeTechnique(AbstractMobTechnique technique) {
        if (current == null) {
            current = technique;
            boolean continuous = current.onStart(pain.m_9236_(), pain);
            castTicks = continuous ? current.getCastDuration() : 1;
        }
        
        castTicks--;
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(pain.m_9236_(), pain, elapsedTicks);
        
        if (castTicks <= 0) {
            current.onRelease(pain.m_9236_(), pain, elapsedTicks);
            current = null;
            return true;
        }
        return false;
    }

    /**
     * Sets the f_22281_ base to original × damageMultiplier only around the m_7327_ call and
     * restores it right after, so a buffed value from applyUnprovokedBuffs survives; a multiplier
     * of exactly 1.0 skips both sets.
     */
    private void performFastMeleeAttack(LivingEntity target, float damageMultiplier) {
        target.f_19802_ = 0; // Разрешаем множественные удары без кулдауна!
        
        // Умножаем урон
        AttributeInstance dmg = pain.m_21051_(Attributes.f_22281_);
        double original = dmg.m_22115_();
        if (damageMultiplier != 1.0f) {
            dmg.m_22100_(original * damageMultiplier);
        }
        
        pain.m_7327_(target);

        if (damageMultiplier != 1.0f) {
            dmg.m_22100_(original);
        }

        // The sound is played only when the level is a ServerLevel.
        if (pain.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, pain.m_20185_(), pain.m_20186_(), pain.m_20189_(), SoundEvents.f_12317_, pain.m_5720_(), 1.0f, 1.2f);
        }
    }

    /**
     * With stored bases of 10 and 0.7, this sets 15.0 and 1.4.
     */
    private void applyUnprovokedBuffs() {
        if (buffApplied) return;
        AttributeInstance dmg = pain.m_21051_(Attributes.f_22281_);
        AttributeInstance spd = pain.m_21051_(Attributes.f_22279_);
        if (dmg != null) {
            dmg.m_22100_(baseDamage * 1.5D);
        }
        if (spd != null) {
            spd.m_22100_(baseSpeed * 2.0D);
        }
        buffApplied = true;
    }

    private void resetBuffs() {
        if (!buffApplied) return;
        AttributeInstance dmg = pain.m_21051_(Attributes.f_22281_);
        AttributeInstance spd = pain.m_21051_(Attributes.f_22279_);
        if (dmg != null) {
            dmg.m_22100_(baseDamage);
        }
        if (spd != null) {
            spd.m_22100_(baseSpeed);
        }
        buffApplied = false;
    }

    private void setupGravityMode(boolean isPush) {
    }

    /**
     * Takes a point 2.0 past the target along dir, the vector from pain's position to the
     * target's. The block position uses that point's first and third components with
     * target.m_20186_() + 1.0 as the second, and returns true when the m_60812_ shape there does
     * not pass m_83281_.
     */
    private boolean isWallBehindTarget(LivingEntity target) {
        Vec3 dir = target.m_20182_().m_82546_(pain.m_20182_()).m_82541_();
        Vec3 checkPos = target.m_20182_().m_82549_(dir.m_82490_(2.0D));
        BlockPos pos = BlockPos.m_274561_(checkPos.f_82479_, target.m_20186_() + 1.0D, checkPos.f_82481_);
        return !pain.m_9236_().m_8055_(pos).m_60812_(pain.m_9236_(), pos).m_83281_();
    }
}
