/*
 * Hunts villagers for the Kakuzu entity while its heart count is below 5. m_8056_ picks the
 * closest living villager in a box grown by 32 around the entity and makes it the entity's target.
 * m_8037_ chases at speed 1.3 and strikes when m_20280_ reports 6.25 or less. m_8045_ keeps the
 * hunt going while that villager lives, the heart count stays under 5 and the distance value stays
 * under 48 * 48 = 2304. m_8041_ clears the state, sets the hunt cooldown and retargets whatever
 * m_21188_ returns, or null.
 */
package net.fenvevik.entity.ai.akatsuki.kakuzu;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.npc.Villager;
import net.fenvevik.entity.akatsuki.EntityKakuzu;

// While his heart count is below 5, Kakuzu hunts the nearest villager within 32 blocks
// and kills it in melee.
public class KakuzuVillagerHuntGoal extends Goal {

   private final EntityKakuzu kakuzu;
   private Villager target = null;
   private int attackDelay = 0;

   public KakuzuVillagerHuntGoal(EntityKakuzu kakuzu) {
      this.kakuzu = kakuzu;
      this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
   }

   @Override
   public boolean m_8036_() {
      // Passes without looking for villagers; if m_8056_ finds none, target stays null and m_8045_
      // fails at once.
      return this.kakuzu.canHuntVillagers() && this.kakuzu.getHeartCount() < 5;
   }

   @Override
   public boolean m_8045_() {
      return this.target != null && this.target.m_6084_()
              && this.kakuzu.getHeartCount() < 5
              && this.kakuzu.m_20280_(this.target) < 48.0 * 48.0;
   }

   @Override
   public void m_8056_() {
      List<Villager> villagers = this.kakuzu.m_9236_()
              .m_6443_(Villager.class, this.kakuzu.m_20191_().m_82400_(32.0), LivingEntity::m_6084_);
      if (villagers.isEmpty()) { this.target = null; return; }
      this.target = villagers.stream()
              .min((a, b) -> Double.compare(a.m_20280_(this.kakuzu), b.m_20280_(this.kakuzu)))
              .orElse(null);
      if (this.target != null) {
         this.kakuzu.m_6710_(this.target);
         this.attackDelay = 0;
      }
   }

   @Override
   public void m_8037_() {
      if (this.target == null) return;
      this.kakuzu.m_21563_().m_24960_(this.target, 30f, this.kakuzu.m_8132_());
      this.kakuzu.m_21573_().m_5624_(this.target, 1.3D);

      double distanceSqr = this.kakuzu.m_20280_(this.target);
      // attackDelay is set to 20 and lowered in the same call, so strikes land at most once every
      // 20 calls.
      if (distanceSqr <= 6.25D && this.attackDelay <= 0) {
         // Melee the villager once in reach
         this.attackDelay = 20;
         this.kakuzu.m_6674_(InteractionHand.MAIN_HAND);
         this.kakuzu.m_7327_(this.target);
         // The kill is credited only when this strike leaves the villager dead; a villager that
         // dies some other way ends the goal through m_8045_ with no onVillagerKilled.
         if (!this.target.m_6084_()) {
            this.kakuzu.onVillagerKilled();
            this.target = null;
         }
      }
      if (this.attackDelay > 0) this.attackDelay--;
   }

   @Override
   public void m_8041_() {
      this.target = null;
      this.attackDelay = 0;
      // Runs on every stop, including when m_8056_ found no villager.
      this.kakuzu.setVillagerHuntCooldown();
      // Go back to whoever last hurt him, if anyone
      if (this.kakuzu.m_21188_() != null) {
         this.kakuzu.m_6710_(this.kakuzu.m_21188_());
      } else {
         this.kakuzu.m_6710_(null);
      }
   }
}
