/*
 * Runs a mob's mist technique as a timed cast. onStart pays 100 chakra and gives the caster two
 * effects that last the full cast. onTick keeps charging chakra, puts two other effects on living
 * entities nearby and spawns wind particles. onRelease, or a tick where chakra runs short, passes
 * the caster's two effects to m_21195_.
 */
package net.fenvevik.procedures.mob.technique.kiri.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

public class MobHidingInMistJutsu extends KiriMobTechnique {
    /**
     * 20 × 8 = 160 ticks, which serves both as the cast length and as the length of the caster's
     * own effects, so the two run out together.
     */
    private static final int DURATION = 20 * 8; // 8 seconds

    @Override
    public double getChakraCost() { return 100.0; }
    @Override
    public int getCastDuration() { return DURATION; }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        // Chakra is paid before the type check, so a caster that is not a LivingEntity pays and
        // still gets false.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IKiri akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;

        // Each onTick call costs 0.5 chakra. On the first call that cannot pay, the caster's two
        // effects go to m_21195_ and this tick does nothing else.
        if (!consumeChakra(akatsuki, 0.5)) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
            return;
        }

        // Blind and slow nearby entities every second
        if (ticksUsed % 20 == 0) {
            // The search box is the caster's bounding box grown by 8.0. The filter drops the
            // caster itself and any entity for which m_6084_ is false.
            level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(8.0),
                e -> e != mob && e.m_6084_())
            .forEach(e -> {
                // These effects last 40 ticks and are renewed every 20. An entity that stays in
                // range therefore keeps them until about 40 ticks after it leaves or the cast
                // ends.
                e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
            });
        }

        // Wind cloud particles
        if (ticksUsed % 5 == 0 && level instanceof ServerLevel sl) {
            for (int i = 0; i < 4; i++) {
                // Four particles every 5 ticks. Each random value has 0.5 subtracted and is scaled
                // by 8 on x and z, while y adds the random value times 2.5 to the caster's
                // position.
                sl.m_8767_(ParticleInit.WIND_CLOUD.get(),
                    mob.m_20185_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
                    mob.m_20186_() + sl.m_213780_().m_188500_() * 2.5,
                    mob.m_20189_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
                    1, 0, 0.01, 0, 0.005);
            }
        }
    }

    @Override
    public void onRelease(Level level, IKiri akatsuki, int ticksUsed) {
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
        }
    }
}
