/*
 * A flight-start technique for an EntityKonan. canUse requires 1000 chakra and refuses while the
 * mob is already flying. onStart pays the cost, calls mob.startFlying(), and plays a ring of paper
 * particles and a sound, then returns false.
 */
package net.fenvevik.procedures.mob.technique.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKonan;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;

public class MobPaperAngelJutsu extends AbstractMobTechnique {
    @Override public double getChakraCost() { return 1000; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityKonan mob) {
        // The isFlying check prevents the technique from being started again while a flight is
        // already under way.
        return mob.getChakra() >= getChakraCost() && !mob.isFlying();
    }

    @Override
    public boolean onStart(Level level, EntityKonan mob) {
        if (!consumeChakra(mob, getChakraCost())) return false;
        mob.startFlying();
        if (level instanceof ServerLevel sl) {
            // Burst of paper leaves upward
            for (int i = 0; i < 30; i++) {
                // Thirty angles 12 degrees apart make a full circle. Each particle moves outward
                // at 0.8 horizontally and 0.4 upward.
                double angle = i * (Math.PI * 2 / 30);
                sl.m_8767_(ParticleInit.PAPER_LEAF.get(),
                    mob.m_20185_(), mob.m_20186_() + 1, mob.m_20189_(),
                    1, Math.cos(angle) * 0.8, 0.4, Math.sin(angle) * 0.8, 0.05);
            }
        }
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
            SoundEvents.f_11713_, SoundSource.HOSTILE, 2.0f, 0.3f);
        return false; // flight persists
    }
}
