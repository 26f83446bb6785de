/*
 * Lets Konan take to the air as an instant technique. canUse allows it only for an EntityKonan
 * with at least 1000 chakra that is not already flying. onStart takes the chakra, calls
 * startFlying, sends a ring of paper-leaf particles on server levels and plays a sound. onStart
 * returns false in every path, as the other instant techniques do.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.konan;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityKonan;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * 纸天使术 - 召唤纸翅膀飞行
 *
 * 行为:
 *   释放条件: Konan当前未在飞行;
 *   环绕Konan释放paper_leaf粒子(30粒子);
 *   施放后给予Konan飞行能力。
 */
public class MobPaperAngelJutsu extends AbstractMobTechnique {

    @Override public double getChakraCost() { return 1000.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        if (akatsuki instanceof EntityKonan konan) {
            // The isFlying check stops the technique from being chosen again while Konan is
            // airborne, and any other IAkatsuki always fails here.
            return akatsuki.getChakra() >= getChakraCost() && !konan.isFlying();
        }
        return false;
    }

    @Override
    public boolean onStart(Level world, IAkatsuki akatsuki) {
        // If the chakra cannot be taken, the technique stops before any effect.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;

        if (akatsuki instanceof EntityKonan konan) {
            konan.startFlying();
            // Release a ring of paper_leaf particles
            if (world instanceof ServerLevel serverLevel) {
                for (int i = 0; i < 30; i++) {
                    // Angles step by 12 degrees, so 30 particles cover a full circle; for example,
                    // i = 15 gives 180 degrees, pointing along negative x.
                    double angle = i * 12 * Math.PI / 180;
                    // Each call passes count 1 from one block above Konan's y value, with x and z
                    // motion of cos and sin scaled by 0.8 and a fixed 0.4 upward.
                    serverLevel.m_8767_(ParticleInit.PAPER_LEAF.get(),
                            konan.m_20185_(), konan.m_20186_() + 1.0, konan.m_20189_(), 1,
                            Math.cos(angle) * 0.8, 0.4, Math.sin(angle) * 0.8, 0.05);
                }
            }
            world.m_6263_(null, konan.m_20185_(), konan.m_20186_(), konan.m_20189_(),
                    SoundEvents.f_11713_, SoundSource.HOSTILE, 2.0F, 0.3F);
        }
        return false; // 立即完成
    }
}
