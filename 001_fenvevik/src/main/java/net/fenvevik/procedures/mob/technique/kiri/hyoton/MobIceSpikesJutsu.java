/*
 * Shoots a single ice senbon at the mob's current target and plays a sound at the caster. onStart
 * spends chakra, looks up the target, aims the projectile along dirToTarget and returns false, so
 * the cast ends after this call.
 */
package net.fenvevik.procedures.mob.technique.kiri.hyoton;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.custom.IceSenbonEntity;
import net.fenvevik.entity.tech.IKiri;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;

/**
 * Hyoton: Ice Spikes (氷柱の術)
 *
 * Fires a single Ice Senbon.
 */
public class MobIceSpikesJutsu extends KiriMobTechnique {

    @Override
    public double getChakraCost() {
        return 20.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean onStart(Level level, IKiri akatsuki) {
        if (!(akatsuki instanceof LivingEntity mob)) return false;

        // The cost is paid first; if no target is found afterwards, the chakra is already gone.
        if (!consumeChakra(akatsuki, getChakraCost())) return false;

        LivingEntity target = getTarget(akatsuki);
        if (target == null) return false;

        var senbon = new IceSenbonEntity(level, mob);
        double[] dir = dirToTarget(akatsuki, target);
        // Speed 1.5 with inaccuracy 0.1 keeps the shot close to the computed direction; no start
        // position is set here, so it launches from where the IceSenbonEntity constructor places
        // it.
        senbon.m_6686_(dir[0], dir[1], dir[2], 1.5F, 0.1F);
        level.m_7967_(senbon);

        // With no player passed as the source, the sound goes to every nearby player, a player
        // caster included.
        level.m_6263_(null, mob.m_20185_(), mob.m_20186_(), mob.m_20189_(),
                SoundEvents.f_11687_, SoundSource.HOSTILE, 0.6F, 1.6F);

        // Instantaneous shot
        return false;
    }
}
