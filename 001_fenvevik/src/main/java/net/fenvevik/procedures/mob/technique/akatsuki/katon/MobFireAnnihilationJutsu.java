package net.fenvevik.procedures.mob.technique.akatsuki.katon;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.jutsu.EntityFireAnnihilationWave;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

/**
 * Mob version of {@code FireAnnihilationJutsu} — a wave of flame.
 *
 * <p>onStart consumes chakra and plays a fire sound. onTick spawns a fresh
 * {@link EntityFireAnnihilationWave} each tick in front of the ninja's face, moving
 * along his look vector, while he has a target. onRelease launches one final wave
 * toward the target and plays a shooting sound.</p>
 */
public class MobFireAnnihilationJutsu extends AbstractMobTechnique {

    /**
     * Paid in full in onStart; ticks cost nothing more.
     */
    @Override public double getChakraCost() { return 140.0; }

    @Override public int getCastDuration() { return 30; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        // Non-living casters cannot start, so no chakra is spent.
        if (!(akatsuki instanceof LivingEntity mob)) return false;
        // The start sound plays only after chakra has been paid.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11936_, SoundSource.HOSTILE, 0.9f, 0.6f);
        return true;
    }

    /** Spawn a fresh wave every tick while a target is present. */
    @Override
    public void onTick(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        LivingEntity target = getTarget(akatsuki);
        // With no target, ticks spawn nothing but the cast goes on.
        if (target == null) return;

        // One entity per tick, so a 30-tick cast spawns up to 30 waves before the last one.
        spawnWave(level, mob);
    }

    /** On release: launch one final wave toward the target. */
    @Override
    public void onRelease(Level level, IAkatsuki akatsuki, int ticksUsed) {
        if (!(akatsuki instanceof LivingEntity mob)) return;
        LivingEntity target = getTarget(akatsuki);
        // With no target at release, no final wave or sound is made, and the chakra is not
        // returned.
        if (target == null) return;

        double[] dir = dirToTarget(akatsuki, target);
        EntityFireAnnihilationWave wave = new EntityFireAnnihilationWave(level, mob, 1.0f);
        // The final wave starts at the caster's position, not pushed forward like the per-tick
        // waves.
        wave.m_6034_(mob.m_20185_(), mob.m_20188_() - 0.1, mob.m_20189_());
        // Speed 1.55 with no spread matches the per-tick waves.
        wave.m_6686_(dir[0], dir[1], dir[2], 1.55f, 0.0f);
        level.m_7967_(wave);

        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11705_, SoundSource.HOSTILE, 1.5f, 0.7f);
    }

    /** Spawns one wave entity just in front of {@code player}'s face, traveling along the
     * current look vector at wave speed. */
    private void spawnWave(Level level, LivingEntity player) {
        Vec3 look = player.m_20154_();
        EntityFireAnnihilationWave wave = new EntityFireAnnihilationWave(level, player, 1.0f);
        // Half a block ahead of the eyes along look, then dropped 0.5 below that.
        Vec3 spawnPos = player.m_146892_().m_82549_(look.m_82490_(0.5));
        wave.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_ - 0.5, spawnPos.f_82481_);
        wave.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.55f, 0.0f);
        level.m_7967_(wave);
    }

    /** Fire-breath particle emitted in front of the mouth. */
    private void spawnChannelParticles(ServerLevel level, LivingEntity caster) {
        // The mouth point is 0.12 below eye height and 0.25 forward along look.
        double x = caster.m_20185_();
        double z = caster.m_20189_();
        double y = caster.m_20186_() + caster.m_20192_() - 0.12;
        Vec3 lookVec = caster.m_20154_();
        double mouthX = x + lookVec.f_82479_ * 0.25;
        double mouthY = y + lookVec.f_82480_ * 0.25;
        double mouthZ = z + lookVec.f_82481_ * 0.25;
        level.m_8767_(ParticleInit.KATON_CASTER.get(), mouthX, mouthY, mouthZ, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
