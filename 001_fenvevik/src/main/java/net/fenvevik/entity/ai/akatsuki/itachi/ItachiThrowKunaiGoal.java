/*
 * Throws kunai from the Itachi entity at a living target 5 to 28 blocks away. m_8036_ lowers the
 * shared cooldown and passes only once it has run out and the target is inside that band. m_8056_
 * then throws one kunai, or several in attack mode, and sets the cooldown again. Each kunai, plain
 * or explosive, spawns at the thrower with a vertical offset of -0.1 and is aimed at the target,
 * raised in proportion to horizontal distance.
 */
package net.fenvevik.entity.ai.akatsuki.itachi;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.custom.ExplosiveKunaiEntity;
import net.fenvevik.entity.custom.KunaiEntity;

public class ItachiThrowKunaiGoal extends Goal {
   private final EntityItachi itachi;
   /**
    * Set to 4 or 10 by m_8056_ and lowered by one per m_8036_ call, so it counts polls rather than
    * throws.
    */
   private int cooldown = 0;
   private static final int NORMAL_CD = 10;
   private static final int ATTACK_CD = 4;
   private static final int BURST_SIZE = 6;

   public ItachiThrowKunaiGoal(EntityItachi itachi) {
      this.itachi = itachi;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
   }

   @Override
   public boolean m_8036_() {
      // Count the cooldown down while the goal is being polled
      if (this.cooldown > 0) this.cooldown--;
      LivingEntity target = this.itachi.m_5448_();
      if (target == null || !target.m_6084_() || this.cooldown > 0) return false;
      double dist = this.itachi.m_20270_(target);
      return dist >= 5.0D && dist <= 28.0D;
   }

   @Override
   public boolean m_8045_() { return false; }

   @Override
   public void m_8056_() {
      LivingEntity target = this.itachi.m_5448_();
      if (target == null) return;
      double dist = this.itachi.m_20270_(target);
      boolean isAttackMode = this.itachi.isAttacking();

      // Attack mode: a burst of 6 kunai at range, 2 up close; otherwise a single kunai
      int throwCount = isAttackMode ? (dist > 10.0D ? BURST_SIZE : 2) : 1;
      for (int i = 0; i < throwCount; i++) {
         // 20% chance of an explosive kunai in attack mode beyond 7 blocks
         boolean explosive = isAttackMode && dist > 7.0D && this.itachi.m_217043_().m_188501_() < 0.2f;
         this.throwKunai(target, explosive);
      }
      // Worked cases: in attack mode at 12 blocks, 6 throws then a cooldown of 4; at 8 blocks, 2
      // throws then 10; outside attack mode, 1 throw then 10.
      this.cooldown = isAttackMode ? (dist > 10.0D ? ATTACK_CD : NORMAL_CD) : NORMAL_CD;
   }

   private void throwKunai(LivingEntity target, boolean explosive) {
      AbstractArrow kunai = explosive
              ? new ExplosiveKunaiEntity(this.itachi.m_9236_(), this.itachi)
              : new KunaiEntity(this.itachi.m_9236_(), this.itachi);
      kunai.m_6034_(this.itachi.m_20185_(), this.itachi.m_20188_() - 0.1D, this.itachi.m_20189_());
      double dx = target.m_20185_() - this.itachi.m_20185_();
      // dy is measured from the kunai after m_6034_ placed it, not from the thrower, so the -0.1
      // offset is already included.
      double dy = target.m_20188_() - kunai.m_20186_();
      double dz = target.m_20189_() - this.itachi.m_20189_();
      float spread = this.itachi.isAttacking() ? 0.3f : 0.1f;
      // The lift is a tenth of the horizontal distance: a target 20 blocks away horizontally has
      // dy raised by 2.0. Speed is 2.5 and spread is 0.3 in attack mode, 0.1 otherwise.
      kunai.m_6686_(dx, dy + this.distanceCorrection(dx, dz), dz, 2.5f, spread);
      this.itachi.m_9236_().m_7967_(kunai);
   }

   private double distanceCorrection(double dx, double dz) {
      return Math.sqrt(dx * dx + dz * dz) * 0.1;
   }
}
