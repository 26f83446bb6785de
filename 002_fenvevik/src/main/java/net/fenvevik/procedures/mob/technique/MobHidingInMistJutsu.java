/*
 * Spends 100 chakra to give the caster invisibility and speed for 160 ticks, the same as the cast
 * length. Each onTick drains 0.5 chakra; if that fails, the effects are removed and the tick does
 * nothing more. Otherwise, every 20th tick blinds and slows living entities within 8 blocks of the
 * caster's bounding box, and every 5th tick on a server level scatters four cloud particles.
 * onRelease removes the caster's effects.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKisame;
import net.fenvevik.init.ParticleInit;

/**
 * Kisame's Hiding in Mist — invisibility + speed and a mist cloud around the
 * mob that blinds and slows nearby entities, for 8 seconds.
 */
public class MobHidingInMistJutsu extends AbstractMobTechnique {

    private static final int DURATION = 160;

    @Override public double getChakraCost() { return 100.0; }
    @Override public int getCastDuration() { return 160; }

    @Override
    public boolean onStart(Level world, EntityKisame mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
        return true;
    }

    @Override
    public void onTick(Level world, EntityKisame mob, int ticksUsed) {
        if (!consumeChakra(mob, 0.5)) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
            // Returning here also stops the mist from blinding or slowing others while chakra is
            // exhausted.
            return;
        }
        if (ticksUsed % 20 == 0) {
            // The box grows by 8 on every side, so it is a cube rather than a sphere. The 40-tick
            // effects are renewed every 20 ticks, so entities that stay in range have no gap.
            world.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(8.0),
                    e -> e != mob && e.m_6084_()).forEach(e -> {
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
            });
        }
        if (ticksUsed % 5 == 0 && world instanceof ServerLevel sl) {
            for (int i = 0; i < 4; i++) {
                // Particles fall within ±4 blocks on X and Z and from 0 to 2.5 blocks above the
                // caster's feet.
                sl.m_8767_((SimpleParticleType) ParticleInit.WIND_CLOUD.get(),
                        mob.m_20185_() + (sl.m_213780_().m_188500_() - 0.5) * 8.0,
                        mob.m_20186_() + sl.m_213780_().m_188500_() * 2.5,
                        mob.m_20189_() + (sl.m_213780_().m_188500_() - 0.5) * 8.0,
                        1, 0, 0.01, 0, 0.005);
            }
        }
    }

    @Override
    public void onRelease(Level world, EntityKisame mob, int ticksUsed) {
        mob.m_21195_(MobEffects.f_19609_);
        mob.m_21195_(MobEffects.f_19596_);
    }
}
