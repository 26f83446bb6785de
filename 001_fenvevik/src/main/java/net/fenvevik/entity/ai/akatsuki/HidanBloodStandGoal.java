/*
 * Holds Hidan near one spot and periodically damages a linked victim while hasBlood is true.
 * m_8056_ records the current position as standPos, and each m_8037_ turns him toward the target,
 * walks him back once he drifts past DRIFT blocks or otherwise stops navigation and damps
 * horizontal motion. Then, unless the level's f_46443_ flag is set, it counts jashinTimer up and
 * applies damage. m_8041_ clears standPos and the timer so the next run anchors at a fresh
 * position. Claiming MOVE and LOOK keeps other goals with those flags from steering him meanwhile.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.akatsuki.EntityHidan;

public class HidanBloodStandGoal extends Goal {
    private final EntityHidan hidan;
    private Vec3 standPos = null;
    private int jashinTimer = 0;
    
    private static final double DRIFT = 3.0;
    private static final int JASHIN_INTERVAL = 40; // MC ticks
    private static final float JASHIN_DAMAGE = 8.0f;

    public HidanBloodStandGoal(EntityHidan hidan) {
        this.hidan = hidan;
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Starting needs both blood and combat, but continuing needs only blood, so the stand goes
        // on after isAttacking turns false.
        return this.hidan.hasBlood() && this.hidan.isAttacking();
    }

    @Override
    public boolean m_8045_() {
        return this.hidan.hasBlood();
    }

    @Override
    public void m_8056_() {
        this.standPos = this.hidan.m_20182_();
        this.jashinTimer = 0;
        this.hidan.m_21573_().m_26573_();
    }

    @Override
    public void m_8037_() {
        LivingEntity target = this.hidan.m_5448_();
        if (target != null) {
            this.hidan.m_21563_().m_24960_(target, 30.0f, this.hidan.m_8132_());
        }

        // Walks back only when more than DRIFT (3 blocks) away from the spot where the goal
        // started.
        if (this.standPos != null && this.hidan.m_20182_().m_82554_(this.standPos) > DRIFT) {
            this.hidan.m_21573_().m_26519_(this.standPos.f_82479_, this.standPos.f_82480_, this.standPos.f_82481_, 1.0);
        } else {
            this.hidan.m_21573_().m_26573_();
            // Horizontal velocity is cut to a tenth each tick while vertical velocity is left
            // untouched, so he slides to a stop without his falling or jumping being altered.
            this.hidan.m_20334_(this.hidan.m_20184_().f_82479_ * 0.1, this.hidan.m_20184_().f_82480_, this.hidan.m_20184_().f_82481_ * 0.1);
        }

        // Jashin tick
        if (this.hidan.m_9236_().f_46443_) return;
        // With JASHIN_INTERVAL at 40, damage is attempted on every 40th counted tick, and the
        // counter restarts from 0 each time.
        this.jashinTimer++;
        if (this.jashinTimer >= JASHIN_INTERVAL) {
            this.jashinTimer = 0;
            applyJashinDamage();
        }
    }

    private void applyJashinDamage() {
        // A null or dead victim makes this call a no-op, but the timer has already been reset, so
        // the next try is another full interval away.
        LivingEntity victim = this.hidan.getJashinVictim();
        if (victim == null || !victim.m_6084_()) {
            return;
        }

        victim.f_19802_ = 0; // Reset immunity
        victim.m_6469_(this.hidan.m_9236_().m_269111_().m_269425_(), JASHIN_DAMAGE);

        if (this.hidan.m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123798_,
                    victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5, victim.m_20189_(),
                    5, 0.3, 0.3, 0.3, 0.1);
        }
    }

    @Override
    public void m_8041_() {
        this.standPos = null;
        this.jashinTimer = 0;
    }
}
