/*
 * Spends 3000 chakra to drop one EntityC3Statue near the target, and only when the caster is at
 * least 16 blocks away from it. canUse checks chakra and distance first. onStart spends the
 * chakra, picks a point within two blocks of the target on each horizontal axis, adds the statue
 * to the world, then calls spawnArmorStand on it and plays a sound. onStart returns false on every
 * path.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityC3Statue;
import net.fenvevik.entity.EntityDeidara;
import net.fenvevik.init.EntityInit;

public class MobC3StatueJutsu extends AbstractMobTechnique {

    /**
     * canUse rejects any target closer than this, so the statue is only used at range.
     */
    private static final double MIN_RANGE = 16.0;

    @Override public double getChakraCost() { return 3000.0; }
    @Override public int getCastDuration() { return 20; }

    @Override
    public boolean canUse(EntityDeidara mob) {
        return mob.getChakra() >= getChakraCost() && distToTarget(mob) >= MIN_RANGE;
    }

    @Override
    public boolean onStart(Level world, EntityDeidara mob) {
        // Chakra is spent before the target check, so a cast with no target still costs the full
        // 3000.
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;
        // Each horizontal offset is (r - 0.5) * 4 with r in [0, 1), giving -2 up to just under +2
        // blocks; for example r = 0.9 gives +1.6. Y stays at the target's feet.
        Vec3 spawnPos = target.m_20182_().m_82520_(
                (mob.m_217043_().m_188500_() - 0.5) * 4.0, 0.0,
                (mob.m_217043_().m_188500_() - 0.5) * 4.0);
        EntityC3Statue statue = new EntityC3Statue(
                EntityInit.ENTITY_C3_STATUE.get(), world, mob, spawnPos);
        world.m_7967_(statue);
        // Called only after the statue has been added to the world.
        statue.spawnArmorStand();
        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11913_, SoundSource.HOSTILE, 1.5F, 0.6F);
        return false;
    }
}
