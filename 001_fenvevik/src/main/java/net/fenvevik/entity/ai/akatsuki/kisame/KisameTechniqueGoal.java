/*
 * Drives a boss fight as a step machine over three phases stored on the entity. The opening phase
 * chains a prison cast, rapid melee, a shockwave and a shark cast. The active phase loops stream,
 * melee, shockwave and dragon. A critical sequence starts once health falls to 30 percent. m_8037_
 * reads the entity's phase and hands off to one handler, which advances currentStep only when
 * executeTechnique reports a finished cast or a melee hit quota is met. The running cast lives in
 * current and castTicks, which changeStep clears along with actionTimer and meleeHits, so each
 * step starts from zero.
 */
package net.fenvevik.entity.ai.akatsuki.kisame;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobHidingInMistJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterPrisonJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterSharkJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterShockwaveJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterStreamJutsu;

public class KisameTechniqueGoal extends Goal {
    private final EntityKisame kisame;

    /**
     * The goal owns each technique object and reuses it for every cast; executeTechnique drives
     * only one of them at a time through current.
     */
    private final MobWaterStreamJutsu waterStream = new MobWaterStreamJutsu();
    private final MobWaterShockwaveJutsu waterShockwave = new MobWaterShockwaveJutsu();
    private final MobWaterPrisonJutsu waterPrison = new MobWaterPrisonJutsu();
    private final MobWaterSharkJutsu waterShark = new MobWaterSharkJutsu();
    private final MobWaterDragonJutsu waterDragon = new MobWaterDragonJutsu();
    private final MobHidingInMistJutsu hidingInMist = new MobHidingInMistJutsu();

    /**
     * Holds the technique whose cast is running, or null if none; while it is set,
     * executeTechnique continues it and ignores the technique passed in.
     */
    private AbstractMobTechnique current = null;
    /**
     * Counts the calls left in the running cast; elapsed time is derived as getCastDuration()
     * minus this value.
     */
    private int castTicks = 0;

    /**
     * The first four steps belong to the opening handler, the next four to the active handler and
     * the last three to the critical handler, so a step only runs while the matching phase is set.
     */
    private enum ActionStep {
        PRISON_CAST, PRISON_MELEE, CANCEL_AND_SHOCKWAVE, SHARK_CAST,
        STREAM_CAST, ACTIVE_MELEE, ACTIVE_SHOCKWAVE, DRAGON_CAST,
        ENVIRONMENT_CHECK_CAST, CRITICAL_SHOCKWAVE, RETREAT
    }

    private ActionStep currentStep = ActionStep.PRISON_CAST;
    /**
     * Counts calls since the last step change; melee steps strike only when it is a multiple of 4.
     */
    private int actionTimer = 0;
    private int meleeHits = 0;
    /**
     * Hit quota for the current melee step, rolled when the preceding cast finishes: 16 plus a
     * random draw bounded by 5 after the prison, 12 plus one bounded by 3 after the stream.
     */
    private int targetMeleeHits = 0;
    private boolean isCriticalPhaseStarted = false;

    public KisameTechniqueGoal(EntityKisame kisame) {
        this.kisame = kisame;
        this.m_7021_(EnumSet.of(Flag.LOOK, Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        // Both the entity's attacking flag and a target passing m_6084_ are required; a null
        // target fails.
        if (!this.kisame.isAttacking()) return false;
        LivingEntity target = this.kisame.m_5448_();
        return target != null && target.m_6084_();
    }

    @Override
    public void m_8056_() {
        // Every activation restarts the fight at the opening prison cast and re-arms the critical
        // trigger.
        this.kisame.setKisamePhase(EntityKisame.KisamePhase.OPENING);
        currentStep = ActionStep.PRISON_CAST;
        isCriticalPhaseStarted = false;
        resetCounters();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.kisame.m_5448_();
        // Without a valid target nothing advances, not even actionTimer.
        if (target == null || !target.m_6084_()) return;
        this.kisame.m_21563_().m_24960_(target, 30.0F, this.kisame.m_8132_());
        double dist = this.kisame.m_20270_(target);

        // Triggers once at or below 30% health (e.g. 60 of 200); the flag stops it re-entering the
        // critical sequence each tick. It is reset on start, so later fights can switch phases
        // this way again.
        if (this.kisame.m_21223_() <= this.kisame.m_21233_() * 0.3F && !isCriticalPhaseStarted) {
            isCriticalPhaseStarted = true;
            this.kisame.setKisamePhase(EntityKisame.KisamePhase.CRITICAL);
            // A cast in progress is released before changeStep clears current.
            if (current != null) {
                // The argument is elapsed ticks, duration minus ticks left; a 40-tick cast with 15
                // left is released at 25.
                current.onRelease(kisame.m_9236_(), kisame, current.getCastDuration() - castTicks);
            }
            // The prison flag is cleared explicitly because this branch can interrupt PRISON_CAST
            // or PRISON_MELEE while the flag is set.
            kisame.setCastingPrison(false);
            changeStep(ActionStep.ENVIRONMENT_CHECK_CAST);
        }

        // The timer rises before dispatch, so the first call after a step change sees 1 and the
        // melee gate first opens on the fourth call.
        this.actionTimer++;

        // Dispatch follows the entity's phase, not currentStep; a step from another phase matches
        // no case there and does nothing.
        switch (this.kisame.getKisamePhase()) {
            case OPENING -> handleOpeningPhase(target, dist);
            case ACTIVE -> handleActivePhase(target, dist);
            case CRITICAL -> handleCriticalPhase(target);
        }
    }

    @Override
    public void m_8041_() {
        if (current != null) {
            current.onRelease(kisame.m_9236_(), kisame, current.getCastDuration() - castTicks);
            current = null;
        }
        kisame.setCastingPrison(false);
        resetCounters();
    }

    private void handleOpeningPhase(LivingEntity target, double dist) {
        switch (currentStep) {
            case PRISON_CAST -> {
                // The flag is reasserted on every call during the cast and through the melee that
                // follows.
                kisame.setCastingPrison(true);
                if (executeTechnique(waterPrison)) {
                    targetMeleeHits = 16 + kisame.m_217043_().m_188503_(5);
                    changeStep(ActionStep.PRISON_MELEE);
                }
            }
            case PRISON_MELEE -> {
                kisame.setCastingPrison(true);
                kisame.m_21573_().m_5624_(target, 1.4);
                // Hits land at most once every 4 calls and only within 3 blocks; a quota of 18
                // needs at least 72 calls in range.
                if (dist <= 3.0 && actionTimer % 4 == 0) {
                    performFastMeleeAttack(target);
                    meleeHits++;
                    if (meleeHits >= targetMeleeHits) {
                        // The prison flag drops before the shockwave, so that step starts with it
                        // cleared.
                        kisame.setCastingPrison(false);
                        changeStep(ActionStep.CANCEL_AND_SHOCKWAVE);
                    }
                }
            }
            case CANCEL_AND_SHOCKWAVE -> {
                if (executeTechnique(waterShockwave)) changeStep(ActionStep.SHARK_CAST);
            }
            case SHARK_CAST -> {
                if (executeTechnique(waterShark)) {
                    // Only here does the opening phase hand over to ACTIVE.
                    this.kisame.setKisamePhase(EntityKisame.KisamePhase.ACTIVE);
                    changeStep(ActionStep.STREAM_CAST);
                }
            }
        }
    }

    private void handleActivePhase(LivingEntity target, double dist) {
        switch (currentStep) {
            case STREAM_CAST -> {
                if (executeTechnique(waterStream)) {
                    targetMeleeHits = 12 + kisame.m_217043_().m_188503_(3);
                    changeStep(ActionStep.ACTIVE_MELEE);
                }
            }
            case ACTIVE_MELEE -> {
                kisame.m_21573_().m_5624_(target, 1.3);
                if (dist <= 3.0 && actionTimer % 4 == 0) {
                    performFastMeleeAttack(target);
                    meleeHits++;
                    if (meleeHits >= targetMeleeHits) changeStep(ActionStep.ACTIVE_SHOCKWAVE);
                }
            }
            case ACTIVE_SHOCKWAVE -> {
                if (executeTechnique(waterShockwave)) changeStep(ActionStep.DRAGON_CAST);
            }
            case DRAGON_CAST -> {
                // The dragon cast loops back to the stream, so the active phase repeats until the
                // critical trigger fires or the goal stops.
                if (executeTechnique(waterDragon)) changeStep(ActionStep.STREAM_CAST);
            }
        }
    }

    private void handleCriticalPhase(LivingEntity target) {
        switch (currentStep) {
            case ENVIRONMENT_CHECK_CAST -> {
                // Pick the technique only when no cast is running, so executeTechnique still starts it
                AbstractMobTechnique technique = current != null ? current
                        : (isNearWaterOrIce() ? hidingInMist : waterShark);
                // Whichever technique was picked, its completion moves on to the shockwave.
                if (executeTechnique(technique)) changeStep(ActionStep.CRITICAL_SHOCKWAVE);
            }
            case CRITICAL_SHOCKWAVE -> {
                if (executeTechnique(waterShockwave)) changeStep(ActionStep.RETREAT);
            }
            case RETREAT -> {
                // On each call the entity heads for a point 3 blocks further from the target until
                // the distance reaches 6, then navigation stops; the step stays RETREAT
                // afterwards.
                if (retreatFromTarget(target, 6.0)) {
                }
            }
        }
    }

    private void changeStep(ActionStep nextStep) {
        this.currentStep = nextStep;
        // Clearing current here drops a running technique without onRelease, so code that
        // interrupts a cast releases it first, as the critical trigger does.
        resetCounters();
    }

    private void resetCounters() {
        this.actionTimer = 0;
        this.meleeHits = 0;
        this.current = null;
        this.castTicks = 0;
    }

    /**
     * Advances the cast by one call and returns true on the call that finishes it. If onStart
     * returns false, castTicks becomes 1 and drops to 0, so onTick and onRelease both run in that
     * call with elapsed equal to the full duration. A continuous cast of duration 20 reports
     * elapsed 1 on its first call and is released on the 20th with elapsed 20.
     */
    private boolean executeTechnique(AbstractMobTechnique technique) {
        if (current == null) {
            current = technique;
            boolean continuous = current.onStart(kisame.m_9236_(), kisame);
            castTicks = continuous ? current.getCastDuration() : 1;
        }
        castTicks--;
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(kisame.m_9236_(), kisame, elapsedTicks);
        if (castTicks <= 0) {
            current.onRelease(kisame.m_9236_(), kisame, elapsedTicks);
            current = null;
            return true;
        }
        return false;
    }

    private void performFastMeleeAttack(LivingEntity target) {
        target.f_19802_ = 0;
        kisame.m_7327_(target);
        if (kisame.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_6263_(null, kisame.m_20185_(), kisame.m_20186_(), kisame.m_20189_(), SoundEvents.f_12317_, kisame.m_5720_(), 1.0F, 1.5F);
        }
    }

    /**
     * Returns true once the distance reaches targetDist and stops navigation. Otherwise it
     * recomputes, each call, a point 3 blocks from the entity on the side opposite the target and
     * moves there at speed 1.2. A target 2 blocks due west yields a point 3 blocks east.
     */
    private boolean retreatFromTarget(LivingEntity target, double targetDist) {
        if (kisame.m_20270_(target) >= targetDist) {
            kisame.m_21573_().m_26573_();
            return true;
        }
        Vec3 away = kisame.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82490_(3.0);
        Vec3 retreatPos = kisame.m_20182_().m_82549_(away);
        kisame.m_21573_().m_26519_(retreatPos.f_82479_, retreatPos.f_82480_, retreatPos.f_82481_, 1.2);
        return false;
    }

    /**
     * Scans the 5 by 3 by 5 box around the entity's block, 75 positions, and returns true at the
     * first state matching any of the four listed blocks.
     */
    private boolean isNearWaterOrIce() {
        BlockPos pos = kisame.m_20183_();
        for (BlockPos p : BlockPos.m_121940_(pos.m_7918_(-2, -1, -2), pos.m_7918_(2, 1, 2))) {
            BlockState state = kisame.m_9236_().m_8055_(p);
            if (state.m_60713_(Blocks.f_49990_) || state.m_60713_(Blocks.f_50126_) || state.m_60713_(Blocks.f_50125_) || state.m_60713_(Blocks.f_50127_)) {
                return true;
            }
        }
        return false;
    }
}
