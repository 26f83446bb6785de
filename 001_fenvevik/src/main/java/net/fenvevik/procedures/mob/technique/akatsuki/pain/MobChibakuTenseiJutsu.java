/*
 * Summons a Chibaku Tensei ball for an EntityPain caster. canUse requires enough chakra and a
 * cooldown, measured in game ticks since lastUsed, and onStart sets lastUsed after it spawns the
 * ball.
 */
package net.fenvevik.procedures.mob.technique.akatsuki.pain;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityPain;
import net.fenvevik.entity.jutsu.EntityChibakuTenseiBall;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.init.SoundInit;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;

public class MobChibakuTenseiJutsu extends AbstractMobTechnique {

    /**
     * 6000 ticks, which is 300 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN = 20 * 300;
    /**
     * Starts far in the past so the first check passes: at time 0, 0 - (-99999) = 99999 >= 6000.
     */
    private long lastUsed = -99999;

    @Override
    public double getChakraCost() {
        return 3000.0;
    }

    @Override
    public int getCastDuration() {
        return 5;
    }

    @Override
    public boolean canUse(IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityPain mob))
            return false;
        return mob.getChakra() >= getChakraCost()
                && mob.m_9236_().m_46467_() - lastUsed >= COOLDOWN;
    }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityPain mob))
            return false;
        LivingEntity target = getTarget(mob);
        // The target is checked before consumeChakra, so a cast with no target costs no chakra and
        // starts no cooldown.
        if (target == null)
            return false;
        if (!consumeChakra(mob, getChakraCost()))
            return false;
        mob.m_5496_(SoundInit.PAIN_CHIBAKU_TENSEI.get(), 1f, 1f);
        EntityChibakuTenseiBall ball = new EntityChibakuTenseiBall(level, mob);
        level.m_7967_(ball);
        lastUsed = level.m_46467_();
        return false;
    }
}
