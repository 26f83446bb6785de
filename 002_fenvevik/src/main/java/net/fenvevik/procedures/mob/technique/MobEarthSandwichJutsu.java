/*
 * Spends 1400 chakra, then places one EntityEarthSandwich at the target's position, passing it the
 * value 15, and plays a sound at the caster. The position is read once at cast time, so the effect
 * does not follow a target that moves afterwards. onStart returns false on every path.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityEarthSandwich;
import net.fenvevik.entity.EntityKakuzu;
import net.fenvevik.init.EntityInit;

/**
 * Spawns an EntityEarthSandwich at the position of the mob's current target.
 */
public class MobEarthSandwichJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1400.0; }
    @Override public int getCastDuration() { return 25; }

    @Override
    public boolean onStart(Level world, EntityKakuzu mob) {
        // Chakra is consumed before the target check, so a cast with no target still pays the full
        // 1400.
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null) return false;

        EntityEarthSandwich sandwich = new EntityEarthSandwich(
                EntityInit.EARTH_SANDWICH.get(),
                world, mob, target.m_20182_(), 15.0F);
        world.m_7967_(sandwich);

        world.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_12442_, SoundSource.HOSTILE, 3.0F, 0.7F);
        return false;
    }
}
