/*
 * Runs one elemental technique at a time for the Kakuzu entity while it is attacking a living
 * target. m_8056_ picks a technique by range and health ratio and calls onStart. m_8037_ counts
 * castTicks down, calls onTick with the elapsed ticks, and calls onRelease with the full duration
 * at zero. m_8041_ releases an unfinished technique with 0 and draws a new cooldown. Only
 * tickCooldown lowers that cooldown, and nothing in this class calls it, so another caller must do
 * so before m_8036_ can pass again after the first cast.
 */
package net.fenvevik.entity.ai.akatsuki.kakuzu;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityKakuzu;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.akatsuki.doton.MobEarthSandwichJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.doton.MobEarthSpearsJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.doton.MobEarthVacuumJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.futon.MobFutonDaitopaJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.futon.MobVacuumWaveJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.futon.MobWindBladeJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.futon.MobWindBulletJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.raiton.MobChidoriJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.raiton.MobLightningBeastJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.raiton.MobLightningPantherJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.akatsuki.suiton.MobWaterShockwaveJutsu;

// Kakuzu's elemental technique AI.
//   - Uses only the elements he has (fire, water, lightning, earth, wind).
//   - Picks techniques based on range and his own health.
public class KakuzuTechniqueGoal extends Goal {

   private final EntityKakuzu kakuzu;
   /**
    * Technique being cast, null when idle; m_8045_ needs it non-null and castTicks above zero.
    */
   private AbstractMobTechnique current = null;
   /**
    * Ticks left in the cast: the technique's cast duration, or 1 when onStart returns false, so
    * even a refused start gets one onTick and a release.
    */
   private int castTicks = 0;
   /**
    * Starts at 0, so the first cast can begin as soon as the entity is attacking a living target.
    */
   private int cooldown = 0;
   private static final int MIN_CD = 20;
   private static final int MAX_CD = 50;

   // Cached technique instances.
   private final AbstractMobTechnique katonBall = new MobGreatFireballJutsu();
   private final AbstractMobTechnique katonStream = new MobFireStreamJutsu();
   private final AbstractMobTechnique katonAnnihil = new MobFireAnnihilationJutsu();
   private final AbstractMobTechnique suitonCannon = new MobWaterCannonJutsu();
   private final AbstractMobTechnique suitonWave = new MobWaterShockwaveJutsu();
   private final AbstractMobTechnique suitonDragon = new MobWaterDragonJutsu();
   private final AbstractMobTechnique raitonChidori = new MobChidoriJutsu();
   private final AbstractMobTechnique raitonBeast = new MobLightningBeastJutsu();
   private final AbstractMobTechnique raitonPanther = new MobLightningPantherJutsu();
   private final AbstractMobTechnique dotonSpears = new MobEarthSpearsJutsu();
   private final AbstractMobTechnique dotonVacuum = new MobEarthVacuumJutsu();
   private final AbstractMobTechnique dotonSandwich = new MobEarthSandwichJutsu();
   private final AbstractMobTechnique futonBlade = new MobWindBladeJutsu();
   private final AbstractMobTechnique futonWave = new MobVacuumWaveJutsu();
   private final AbstractMobTechnique futonDaitopa = new MobFutonDaitopaJutsu();
   private final AbstractMobTechnique futonBullet = new MobWindBulletJutsu();

   public KakuzuTechniqueGoal(EntityKakuzu kakuzu) {
      this.kakuzu = kakuzu;
      this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
   }

   private boolean hasLivingTarget() {
      LivingEntity t = this.kakuzu.m_5448_();
      return t != null && t.m_6084_();
   }

   @Override
   public boolean m_8036_() {
      return this.kakuzu.isAttacking() && hasLivingTarget() && this.cooldown <= 0;
   }

   @Override
   public boolean m_8045_() {
      return hasLivingTarget() && this.castTicks > 0 && this.current != null;
   }

   @Override
   public void m_8056_() {
      this.current = pickTechnique();
      if (this.current == null) return;
      boolean cont = this.current.onStart(this.kakuzu.m_9236_(), this.kakuzu);
      this.castTicks = cont ? this.current.getCastDuration() : 1;
      if (hasLivingTarget()) {
         this.kakuzu.m_21563_().m_24960_(this.kakuzu.m_5448_(), 30f, this.kakuzu.m_8132_());
      }
   }

   @Override
   public void m_8037_() {
      if (this.current == null) return;
      // Losing the target drops the technique without onRelease and zeroes castTicks, so m_8045_
      // fails and m_8041_ finds current already null.
      if (!hasLivingTarget()) { this.current = null; this.castTicks = 0; return; }
      // castTicks drops before onTick, so with a duration of 3, onTick sees 1, 2, 3 and onRelease
      // follows on the third call. After a refused start (castTicks 1), the single onTick gets the
      // full duration as elapsed.
      this.castTicks--;
      this.kakuzu.m_21563_().m_24960_(this.kakuzu.m_5448_(), 30f, this.kakuzu.m_8132_());
      this.current.onTick(this.kakuzu.m_9236_(), this.kakuzu, this.current.getCastDuration() - this.castTicks);
      if (this.castTicks <= 0) {
         if (hasLivingTarget()) this.current.onRelease(this.kakuzu.m_9236_(), this.kakuzu, this.current.getCastDuration());
         // Clearing current here stops m_8041_ from releasing the same technique a second time.
         this.current = null;
      }
   }

   @Override
   public void m_8041_() {
      if (this.current != null) {
         // Reached only when the goal stops with a cast unfinished; it passes 0 as elapsed instead
         // of the full duration a normal release gets.
         this.current.onRelease(this.kakuzu.m_9236_(), this.kakuzu, 0);
         this.current = null;
      }
      this.castTicks = 0;
      // The random bound is MAX_CD - MIN_CD = 30, added to a base of 20.
      this.cooldown = MIN_CD + this.kakuzu.m_217043_().m_188503_(MAX_CD - MIN_CD);
   }

   /**
    * Lowers the cooldown by one per call, never below 0; m_8036_ passes only at 0.
    */
   public void tickCooldown() {
      if (this.cooldown > 0) this.cooldown--;
   }

   private AbstractMobTechnique pickTechnique() {
      LivingEntity target = this.kakuzu.m_5448_();
      if (target == null) return null;
      double dist = this.kakuzu.m_20270_(target);
      double hpRatio = this.kakuzu.m_21223_() / this.kakuzu.m_21233_();

      List<AbstractMobTechnique> pool = new ArrayList<>();

      // Close range
      if (dist < 6.0D) {
         // Close range returns directly with no random draw, and the first held element wins:
         // earth spears only below a 0.7 health ratio, then Chidori, then Daitopa. With only fire
         // and water nothing returns here, and since dist is below 6 the mid and far blocks are
         // skipped, leaving the choice to the fallback list.
         if (this.kakuzu.hasElement(EntityKakuzu.Element.DOTON) && hpRatio < 0.7D) return this.dotonSpears;
         if (this.kakuzu.hasElement(EntityKakuzu.Element.RAITON)) return this.raitonChidori;
         if (this.kakuzu.hasElement(EntityKakuzu.Element.FUTON)) return this.futonDaitopa;
      }

      // Mid range — full variety
      if (dist >= 6.0D && dist <= 16.0D) {
         // Each listed technique takes one slot, so elements with more entries are drawn more
         // often: with all five elements and a ratio of at least 0.5 the pool has 8 entries, 3 of
         // them wind.
         if (this.kakuzu.hasElement(EntityKakuzu.Element.KATON)) {
            pool.add(this.katonStream);
            pool.add(this.katonBall);
            if (hpRatio < 0.5D) pool.add(this.katonAnnihil);
         }
         if (this.kakuzu.hasElement(EntityKakuzu.Element.SUITON)) {
            pool.add(this.suitonCannon);
            pool.add(this.suitonWave);
         }
         if (this.kakuzu.hasElement(EntityKakuzu.Element.FUTON)) {
            pool.add(this.futonBlade);
            pool.add(this.futonWave);
            pool.add(this.futonBullet);
         }
         if (this.kakuzu.hasElement(EntityKakuzu.Element.DOTON)) pool.add(this.dotonVacuum);
      }

      // Far range
      if (dist > 16.0D) {
         // Far range has no fire or wind entries, so an entity holding only those elements falls
         // through to the fallback beyond 16 blocks.
         if (this.kakuzu.hasElement(EntityKakuzu.Element.RAITON)) {
            pool.add(this.raitonBeast);
            pool.add(this.raitonPanther);
         }
         if (this.kakuzu.hasElement(EntityKakuzu.Element.SUITON)) pool.add(this.suitonDragon);
         if (this.kakuzu.hasElement(EntityKakuzu.Element.DOTON)) pool.add(this.dotonSandwich);
      }

      // The range bands do not overlap, so the pool holds only the current band's entries. If it
      // is empty, the list below offers one technique per held element regardless of range.
      if (!pool.isEmpty()) return pool.get(this.kakuzu.m_217043_().m_188503_(pool.size()));

      // Fallback
      if (this.kakuzu.hasElement(EntityKakuzu.Element.KATON)) pool.add(this.katonBall);
      if (this.kakuzu.hasElement(EntityKakuzu.Element.SUITON)) pool.add(this.suitonCannon);
      if (this.kakuzu.hasElement(EntityKakuzu.Element.RAITON)) pool.add(this.raitonBeast);
      if (this.kakuzu.hasElement(EntityKakuzu.Element.DOTON)) pool.add(this.dotonVacuum);
      if (this.kakuzu.hasElement(EntityKakuzu.Element.FUTON)) pool.add(this.futonBlade);
      // Null only when none of the five elements is held; m_8056_ then returns with castTicks
      // unchanged, so m_8045_ fails.
      if (pool.isEmpty()) return null;
      return pool.get(this.kakuzu.m_217043_().m_188503_(pool.size()));
   }
}
