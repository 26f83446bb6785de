/*
 * Traps the mob's current target in an EntityWaterPrison. The caster keeps the prison's entity id
 * in its persistent data under "WPrison_EntityId", which links repeat casts to the prison already
 * in the world. onStart first deals with any earlier prison: it keeps the prison if it already
 * holds the current target, and otherwise releases and discards it. It then pays chakra and spawns
 * a new prison if the target is alive and small enough. The tick and release hooks are empty, so
 * the whole technique runs inside onStart.
 */
package net.fenvevik.procedures.mob.technique.kiri.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityWaterPrison;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobWaterPrisonJutsu extends KiriMobTechnique {

    /**
     * Max target dimensions that can be trapped (width <= 2, height <= 3.5)
     */
	private static final float MAX_TARGET_WIDTH = 2.0f;
	/**
	 * A target wider than 2.0 or taller than 3.5 is rejected. For example, a target 2.5 wide fails
	 * even if its height is fine.
	 */
	private static final float MAX_TARGET_HEIGHT = 3.5f;

    public MobWaterPrisonJutsu() { }

    @Override
    public double getChakraCost() {
        // The cost is read from configuration on every call, so a changed setting takes effect on
        // the next cast.
        return ModConfiguration.SUITON_WATER_PRISON_CHAKRA_COST.get();
    }

    @Override
    public int getCastDuration() {
        return 12;
    }

    /**
     * This reads the same configuration value as getChakraCost, and onStart uses it for the actual
     * payment.
     */
    private static double chakra_cost_start() {
        return ModConfiguration.SUITON_WATER_PRISON_CHAKRA_COST.get();
    }

    private static int duration() {
        return ModConfiguration.SUITON_WATER_PRISON_DURATION.get();
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;

        // Clean up any existing prison (server-side)
        if (!level.f_46443_) {
            // A stored value of 0 counts as no earlier prison.
            int existingId = mob.getPersistentData().m_128451_("WPrison_EntityId");
            if (existingId != 0) {
                Entity e = ((ServerLevel) level).m_6815_(existingId);
                if (e instanceof EntityWaterPrison prison) {
                    LivingEntity target = akatsuki.m_5448_();
                    // A prison that already holds the current target is kept as it is.
                    if (target != null && target == prison.getTarget()) {
                        return false; // already holding same target
                    }
                    prison.releasePrison();
                    prison.m_146870_();
                }
                // The stored id is cleared whenever it was nonzero, including when the entity can
                // no longer be found or is not a prison. A stale id therefore does not linger.
                mob.getPersistentData().m_128473_("WPrison_EntityId");
            }
        }

        // Cleanup runs before the payment, so the same-target early return costs no chakra. Every
        // path past this point has already paid.
        if (!consumeChakra(akatsuki, chakra_cost_start())) return false;

        if (!level.f_46443_) {
            LivingEntity target = akatsuki.m_5448_();
            if (target == null || !target.m_6084_()) return false;

            // width/height limit check
            if (target.m_20205_() > MAX_TARGET_WIDTH || target.m_20206_() > MAX_TARGET_HEIGHT) {
				return false;
            }

            // The prison gets its duration from configuration at the moment it is created. A later
            // config change does not affect a prison that already exists.
            EntityWaterPrison prison = new EntityWaterPrison(level, mob, target, duration());
            level.m_7967_(prison);

            // Storing the new prison's id lets the next onStart find it, and then keep it or
            // replace it.
            mob.getPersistentData().m_128405_("WPrison_EntityId", prison.m_19879_());
        }
        return false;
    }

    @Override
    public void onTick(Level level, IKiri akatsuki, int ticksUsed) { }

    @Override
    public void onRelease(Level level, IKiri akatsuki, int ticksUsed) { }
}
