/*
 * Hides the caster for a 160-tick cast. onStart spends 100 chakra and grants invisibility and
 * Speed II for DURATION, and onTick drains 0.5 chakra per tick while it blinds and slows nearby
 * entities and emits mist particles. onRelease, or a failed drain, removes the caster's effects.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.suiton;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobHidingInMistJutsu extends AbstractMobTechnique {

    private static final int DURATION = 160;

    @Override
    public double getChakraCost() {
        return 100.0;
    }

    @Override
    public int getCastDuration() {
        return DURATION;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Chakra is charged before the instanceof check, so a caster that is not a LivingEntity
        // pays and still gets false.
        if (!consumeChakra(akatsuki, getChakraCost()))
            return false;
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19609_, DURATION, 0, false, false));
            mob.m_7292_(new MobEffectInstance(MobEffects.f_19596_, DURATION, 1, false, false));
            return true;
        }
        return false;
    }

    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob))
            return;
        // Over a full 160-tick cast this drains 80 chakra on top of the start cost.
        if (!consumeChakra(akatsuki, 0.5)) {
            // Removes the buffs but does not end the cast here.
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
            return;
        }
        if (ticksUsed % 20 == 0) {
            // Affects every living entity except the caster within 8 blocks of its bounding box,
            // allies included.
            level.m_6443_(LivingEntity.class, mob.m_20191_().m_82400_(8.0),
                    e -> e != mob && e.m_6084_())
                .forEach(e -> {
                    // Because they are reapplied every 20 ticks, the 40-tick effects overlap and
                    // do not lapse between applications.
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 40, 0, false, false));
                    e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1, false, false));
                });
        }
        if (ticksUsed % 5 == 0 && level instanceof ServerLevel sl) {
            // Partículas de niebla
            for (int i = 0; i < 4; i++) {
                // Four particles every 5 ticks, within ±4 blocks horizontally and up to 2.5 blocks
                // above the caster's feet.
                sl.m_8767_(ParticleInit.WIND_CLOUD.get(),
                        mob.m_20185_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
                        mob.m_20186_() + sl.m_213780_().m_188500_() * 2.5,
                        mob.m_20189_() + (sl.m_213780_().m_188500_() - 0.5) * 8,
                        1, 0, 0.01, 0, 0.005);
            }
        }
    }

    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (akatsuki instanceof LivingEntity mob) {
            mob.m_21195_(MobEffects.f_19609_);
            mob.m_21195_(MobEffects.f_19596_);
        }
    }
}
