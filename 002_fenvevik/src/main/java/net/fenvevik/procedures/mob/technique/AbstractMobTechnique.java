/*
 * Base for mob techniques, with one overload per mob class for each hook and helper, so Java picks
 * the version by the mob's static type. A subclass overrides only the overloads for its own mob
 * and leaves the rest at their defaults: onStart returns false, onTick and onRelease do nothing,
 * and canUse compares chakra with getChakraCost. The protected helpers let subclasses spend the
 * mob's chakra, read its target, and get the distance and a unit direction to it. Every direction
 * helper goes through calcDir.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.entity.EntityObito;
import net.fenvevik.entity.EntityPain;

public abstract class AbstractMobTechnique {
   /**
    * This is the only cost source: every default canUse compares against it, and the shown
    * subclasses also pass it to consumeChakra.
    */
   public abstract double getChakraCost();
   public abstract int    getCastDuration();

   /**
    * These are Itachi's overloads. MobAmaterasuJutsu and MobBodyReplacementJutsu override this
    * onStart, and like every onStart shown they return false on each path.
    */
   public boolean onStart  (Level level, EntityItachi mob) { return false; }
   public void    onTick   (Level level, EntityItachi mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityItachi mob, int ticksUsed) {}

   /**
    * The comparison is inclusive, so a mob with exactly 30 chakra can use a technique that costs
    * 30.
    */
   public boolean canUse(EntityItachi mob) { return mob.getChakra() >= getChakraCost(); }

   public boolean onStart  (Level level, EntityKisame mob) { return false; }
   public void    onTick   (Level level, EntityKisame mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityKisame mob, int ticksUsed) {}
   public boolean canUse(EntityKisame mob) { return mob.getChakra() >= getChakraCost(); }

   public boolean canUse   (EntityObito mob) { return mob.getChakra() >= getChakraCost(); }
   public boolean onStart  (Level level, EntityObito mob) { return false; }
   public void    onTick   (Level level, EntityObito mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityObito mob, int ticksUsed) {}

   /**
    * This returns the mob's own result, and the shown subclasses stop as soon as it is false.
    */
   protected boolean          consumeChakra(EntityObito mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityObito mob) { return mob.m_5448_(); }
   protected double[]         dirToTarget  (EntityObito mob, LivingEntity target) {
      return calcDir(mob, target);
   }
   /**
    * With no target the distance is Double.MAX_VALUE, so a check like dist > 30 refuses and a
    * check like dist >= 8 passes.
    */
   protected double           distToTarget (EntityObito mob) {
      LivingEntity t = mob.m_5448_();
      return t == null ? Double.MAX_VALUE : mob.m_20270_(t);
   }

   /**
    * This is Deidara's group; MobC1ClayJutsu and MobC2ClayJutsu override its canUse and onStart.
    */
   public boolean canUse   (EntityDeidara mob) { return mob.getChakra() >= getChakraCost(); }
   public boolean onStart  (Level level, EntityDeidara mob) { return false; }
   public void    onTick   (Level level, EntityDeidara mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityDeidara mob, int ticksUsed) {}

   protected boolean          consumeChakra(EntityDeidara mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityDeidara mob) { return mob.m_5448_(); }
   protected double[]         dirToTarget  (EntityDeidara mob, LivingEntity target) { return calcDir(mob, target); }
   protected double           distToTarget (EntityDeidara mob) {
      LivingEntity t = mob.m_5448_();
      return t == null ? Double.MAX_VALUE : mob.m_20270_(t);
   }

   public boolean canUse   (EntityKakuzu mob) { return mob.getChakra() >= getChakraCost(); }
   public boolean onStart  (Level level, EntityKakuzu mob) { return false; }
   public void    onTick   (Level level, EntityKakuzu mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityKakuzu mob, int ticksUsed) {}

   protected boolean          consumeChakra(EntityKakuzu mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityKakuzu mob) { return mob.m_5448_(); }
   protected double[]         dirToTarget  (EntityKakuzu mob, LivingEntity target) { return calcDir(mob, target); }
   protected double           distToTarget (EntityKakuzu mob) {
      LivingEntity t = mob.m_5448_();
      return t == null ? Double.MAX_VALUE : mob.m_20270_(t);
   }

   public boolean canUse   (EntityPain mob) { return mob.getChakra() >= getChakraCost(); }
   public boolean onStart  (Level level, EntityPain mob) { return false; }
   public void    onTick   (Level level, EntityPain mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityPain mob, int ticksUsed) {}

   protected boolean          consumeChakra(EntityPain mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityPain mob) { return mob.m_5448_(); }
   protected double[]         dirToTarget  (EntityPain mob, LivingEntity target) { return calcDir(mob, target); }

   public boolean canUse   (EntityKonan mob) { return mob.getChakra() >= getChakraCost(); }
   public boolean onStart  (Level level, EntityKonan mob) { return false; }
   public void    onTick   (Level level, EntityKonan mob, int ticksUsed) {}
   public void    onRelease(Level level, EntityKonan mob, int ticksUsed) {}

   protected boolean          consumeChakra(EntityKonan mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityKonan mob) { return mob.m_5448_(); }

   /**
    * The Itachi and Kisame helpers sit here, apart from their hooks above, and behave the same as
    * the other mobs' helpers.
    */
   protected boolean          consumeChakra(EntityItachi mob, double amount) { return mob.consumeChakra(amount); }
   protected boolean          consumeChakra(EntityKisame mob, double amount) { return mob.consumeChakra(amount); }
   protected LivingEntity     getTarget    (EntityItachi mob) { return mob.m_5448_(); }
   protected LivingEntity     getTarget    (EntityKisame mob) { return mob.m_5448_(); }
   protected double[]         dirToTarget  (EntityItachi mob, LivingEntity target) {
      return calcDir(mob, target);
   }
   protected double[]         dirToTarget  (EntityKisame mob, LivingEntity target) {
      return calcDir(mob, target);
   }
   /**
    * Gives the direction from one entity to another, normalised to length 1. For dx=3, dy=0, dz=4
    * the length is 5 and the result is (0.6, 0, 0.8). Entities at the same point get (0, 0, 1)
    * instead of a division by zero.
    */
   private double[] calcDir(LivingEntity from, LivingEntity to) {
      double dx = to.m_20185_() - from.m_20185_();
      double dy = to.m_20188_() - from.m_20188_();
      double dz = to.m_20189_() - from.m_20189_();
      double len = Math.sqrt(dx*dx + dy*dy + dz*dz);
      if (len == 0) return new double[]{0, 0, 1};
      return new double[]{ dx/len, dy/len, dz/len };
   }
   protected double           distToTarget (EntityItachi mob) {
      LivingEntity t = mob.m_5448_();
      return t == null ? Double.MAX_VALUE : mob.m_20270_(t);
   }
   protected double           distToTarget (EntityKisame mob) {
      LivingEntity t = mob.m_5448_();
      return t == null ? Double.MAX_VALUE : mob.m_20270_(t);
   }
}
