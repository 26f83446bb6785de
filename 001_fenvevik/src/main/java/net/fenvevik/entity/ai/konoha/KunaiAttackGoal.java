/*
 * Moves Iruka toward a target until it is within the attack radius, then throws kunai in bursts.
 * attackTimer counts down every tick. A burst can start when the timer is at or below zero, the
 * target is in range and it has been seen for at least five ticks in a row. Each burst has a
 * random size between minBurstSize and maxBurstSize, its throws are spaced by burstDelay, and
 * cooldown follows the last throw. Stopping clears the timer, sight count and burst state.
 */
package net.fenvevik.entity.ai.konoha;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.konoha.EntityIruka;

/**
 * Custom AI goal for Iruka Umino to throw Kunai at ranged targets.
 */
public class KunaiAttackGoal extends Goal {
    private final EntityIruka iruka;
    private final double speed;
    /**
     * Kept squared so it can be compared with the squared distance without a square root.
     */
    private final float attackRadiusSqr;
    private final int burstDelay;
    private final int cooldown;
    private final int minBurstSize;
    private final int maxBurstSize;
    private int attackTimer = -1;
    private int seeTime;
    
    private boolean isBursting = false;
    private int currentBurstThrows = 0;
    private int targetBurstThrows = 0;

    public KunaiAttackGoal(EntityIruka iruka, double speed, int burstDelay, int cooldown, int minBurstSize, int maxBurstSize, float attackRadius) {
        this.iruka = iruka;
        this.speed = speed;
        this.burstDelay = burstDelay;
        this.cooldown = cooldown;
        this.minBurstSize = minBurstSize;
        this.maxBurstSize = maxBurstSize;
        this.attackRadiusSqr = attackRadius * attackRadius;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        return this.iruka.m_5448_() != null && this.iruka.m_5448_().m_6084_();
    }

    @Override
    public void m_8056_() {
        this.attackTimer = 10; // Quick start attack
        this.isBursting = false;
        this.currentBurstThrows = 0;
    }

    @Override
    public void m_8041_() {
        this.seeTime = 0;
        this.attackTimer = -1;
        this.isBursting = false;
        this.iruka.m_21561_(false);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.iruka.m_5448_();
        if (target == null) return;

        double distSqr = this.iruka.m_20275_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        boolean canSee = this.iruka.m_21574_().m_148306_(target);

        if (canSee) {
            // Counts consecutive ticks with the target in sight; any tick without sight resets it
            // to 0.
            this.seeTime++;
        } else {
            this.seeTime = 0;
        }

        if (distSqr > this.attackRadiusSqr) {
            this.iruka.m_21573_().m_5624_(target, this.speed);
        } else {
            this.iruka.m_21573_().m_26573_();
        }

        this.iruka.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // The decrement runs every tick even out of range or sight, so the timer can go below zero
        // and fire on the first tick the other conditions hold.
        if (--this.attackTimer <= 0 && distSqr <= this.attackRadiusSqr && this.seeTime >= 5) {
            if (!isBursting) {
                this.isBursting = true;
                this.currentBurstThrows = 0;
                // E.g. minBurstSize 2 and maxBurstSize 4 give a draw with bound 3, plus 2, so each
                // burst throws 2 to 4 kunai.
                this.targetBurstThrows = this.iruka.m_217043_().m_188503_(maxBurstSize - minBurstSize + 1) + minBurstSize;
            }

            this.iruka.throwKunai(target);
            this.currentBurstThrows++;

            // The last throw of a burst waits the longer cooldown; earlier throws wait only
            // burstDelay.
            if (this.currentBurstThrows >= this.targetBurstThrows) {
                this.isBursting = false;
                this.attackTimer = this.cooldown; // Cooldown between sets
            } else {
                this.attackTimer = this.burstDelay; // Delay between throws in a set
            }
        }
    }
}
