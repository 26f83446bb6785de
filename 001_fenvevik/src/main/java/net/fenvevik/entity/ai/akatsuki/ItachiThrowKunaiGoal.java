/*
 * One-shot goal that throws kunai at Itachi's target from mid range, between 5 and 28 blocks by
 * m_20270_. Outside attack mode it throws one kunai and waits 15; in attack mode it throws a burst
 * of 6 beyond 10 blocks, then waits only 4, or 2 closer in, then waits 15. Each kunai in an attack
 * burst beyond 12 blocks has its own 20% chance of being explosive.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;
import net.fenvevik.entity.custom.KunaiEntity;
import net.fenvevik.entity.akatsuki.EntityItachi;

public class ItachiThrowKunaiGoal extends Goal {
    private final EntityItachi itachi;
    private int cooldown = 0;

    private static final int NORMAL_CD = 15;
    private static final int ATTACK_CD = 4;
    private static final int BURST_SIZE = 6;

    public ItachiThrowKunaiGoal(EntityItachi itachi) {
        this.itachi = itachi;
        // Claiming MOVE means a throw pauses other movement goals for that tick.
        this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean m_8036_() {
        if (cooldown > 0)
            cooldown--;
        LivingEntity target = itachi.m_5448_();
        if (target == null || !target.m_6084_() || cooldown > 0)
            return false;
        double dist = itachi.m_20270_(target);
        return dist >= 5.0 && dist <= 28.0;
    }

    @Override
    public boolean m_8045_() {
        // Returning false makes each start a single volley, with no tick phase.
        return false;
    }

    @Override
    public void m_8056_() {
        LivingEntity target = itachi.m_5448_();
        if (target == null)
            return;

        double dist = itachi.m_20270_(target);
        boolean isAttackMode = itachi.isAttacking();

        int throwCount = 1;
        if (isAttackMode)
            throwCount = dist > 10 ? BURST_SIZE : 2;

        for (int i = 0; i < throwCount; i++) {
            boolean explosive = isAttackMode && dist > 12 && itachi.m_217043_().m_188501_() < 0.20f;
            throwKunai(target, explosive);
        }

        // The cooldown counts down in the start check, and the goal only starts again once it
        // reaches 0.
        cooldown = isAttackMode ? (dist > 10 ? ATTACK_CD : NORMAL_CD) : NORMAL_CD;
    }

    private void throwKunai(LivingEntity target, boolean explosive) {
        AbstractArrow kunai = explosive ? new ExplosiveKunaiEntity(itachi.m_9236_(), itachi)
                : new KunaiEntity(itachi.m_9236_(), itachi);

        // Spawned 0.10 below Itachi's m_20188_ height; dy is then measured from the kunai itself.
        kunai.m_6034_(itachi.m_20185_(), itachi.m_20188_() - 0.10, itachi.m_20189_());

        double dx = target.m_20185_() - itachi.m_20185_();
        double dy = target.m_20188_() - kunai.m_20186_();
        double dz = target.m_20189_() - itachi.m_20189_();

        // Attack mode trades accuracy for volume, with three times the spread.
        float spread = itachi.isAttacking() ? 0.30f : 0.10f;
        kunai.m_6686_(dx, dy + distanceCorrection(dx, dz), dz, 2.5f, spread);

        itachi.m_9236_().m_7967_(kunai);
    }

    private double distanceCorrection(double dx, double dz) {
        // Lifts the aim by a tenth of the horizontal distance to offset drop; a target 12 by 16
        // blocks away (20 horizontal) gets +2.0 on dy.
        return Math.sqrt(dx * dx + dz * dz) * 0.10;
    }
}
