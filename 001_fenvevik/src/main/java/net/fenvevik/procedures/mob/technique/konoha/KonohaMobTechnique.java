package net.fenvevik.procedures.mob.technique.konoha;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IKonoha;

/**
 * Base class for mob jutsu.
 * 
 * Design:
 * - Uses IKonoha interface
 * - Chakra consumption via consumeChakra() method
 * - Targeting via getTarget() / distToTarget() instead of direct player access
 * - Supports multi-tick execution via onTick() / onRelease()
 */
public abstract class KonohaMobTechnique {

  /** Chakra cost per use */
  public abstract double getChakraCost();

  /** Duration of the casting animation in ticks */
  public abstract int getCastDuration();

  /**
   * Called to use this jutsu.
   * Returns true if jutsu started successfully.
   */
  public boolean onStart(Level world, IKonoha shinobi) {
    // Default refuses to start, so a subclass that does not override this never casts.
    return false;
  }

  /**
   * Called each tick while the jutsu is active (for channeled jutsus).
   * @param ticksUsed how many ticks the jutsu has been active
   */
  public void onTick(Level world, IKonoha shinobi, int ticksUsed) {
    // Default: no per-tick behavior
  }

  /**
   * Called when the jutsu ends (for channeled jutsus).
   * @param ticksUsed total ticks the jutsu was active
   */
  public void onRelease(Level world, IKonoha shinobi, int ticksUsed) {
    // Default: no cleanup needed
  }

  /**
   * Check if this jutsu can be used right now.
   * Checks chakra availability.
   */
  public boolean canUse(IKonoha shinobi) {
    // Only checks the fixed cost from getChakraCost(); a subclass may consume a different amount,
    // as the per-second drain in the gates technique does.
    return shinobi.getChakra() >= getChakraCost();
  }

  /**
   * Consume chakra for this jutsu.
   */
  public boolean consumeChakra(IKonoha shinobi, double cost) {
    // Returns whatever the shinobi's own consumeChakra reports; callers treat false as "not enough
    // chakra" and abort.
    return shinobi.consumeChakra(cost);
  }

  /**
   * Get the current target entity from the shinobi.
   */
  protected LivingEntity getTarget(IKonoha shinobi) {
    return shinobi.m_5448_();
  }

  /**
   * Get direction to target as a normalized vector [x, y, z].
   */
  protected double[] dirToTarget(IKonoha shinobi, LivingEntity target) {
    // Use the entity's position to calculate direction
    if (shinobi instanceof LivingEntity) {
      LivingEntity self = (LivingEntity) shinobi;
      return calcDir(self, target);
    }
    // A shinobi that is not a LivingEntity has no position, so a fixed unit vector along +Z is
    // returned instead of failing.
    return new double[]{0, 0, 1}; // fallback: forward
  }

  /**
   * Get distance to target.
   */
  protected double distToTarget(IKonoha shinobi) {
    LivingEntity target = shinobi.m_5448_();
    // No target reads as infinitely far, so range checks fail without a null check at the call
    // site.
    if (target == null) return Double.MAX_VALUE;
    if (shinobi instanceof LivingEntity) {
      LivingEntity self = (LivingEntity) shinobi;
      return self.m_20270_(target);
    }
    // Non-entity shinobi are treated as out of range for the same reason.
    return Double.MAX_VALUE;
  }

  /**
   * Direction runs from the caster to the target using the m_20188_ coordinate for the vertical
   * part. Example: offset (3, 0, 4) gives length 5 and result (0.6, 0, 0.8).
   */
  private double[] calcDir(LivingEntity from, LivingEntity to) {
    double dx = to.m_20185_() - from.m_20185_();
    double dy = to.m_20188_() - from.m_20188_();
    double dz = to.m_20189_() - from.m_20189_();
    double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
    // Coincident positions would divide by zero, so the +Z fallback is used.
    if (len == 0) return new double[]{0, 0, 1};
    return new double[]{dx / len, dy / len, dz / len};
  }
}
