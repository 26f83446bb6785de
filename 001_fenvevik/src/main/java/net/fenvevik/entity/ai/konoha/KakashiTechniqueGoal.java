/*
 * Runs one technique at a time for Kakashi, chosen by distance and health, and counts its cast
 * down tick by tick. m_8056_ picks and starts a technique and sets castTicks. m_8037_ decrements
 * castTicks, keeps Kakashi looking at the target and passes the elapsed ticks to onTick, then
 * releases with the full duration when the count reaches zero. m_8041_ releases any technique
 * still held with 0 elapsed ticks and rolls a new cooldown. Only tickCooldown lowers that
 * cooldown, so it must be called from outside each tick for m_8036_ to pass again.
 */
package net.fenvevik.entity.ai.konoha;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.konoha.EntityKakashi;
import net.fenvevik.procedures.mob.technique.konoha.KonohaMobTechnique;
import net.fenvevik.procedures.mob.technique.konoha.doton.MobEarthSpearsJutsu;
import net.fenvevik.procedures.mob.technique.konoha.raiton.MobChidoriJutsu;
import net.fenvevik.procedures.mob.technique.konoha.raiton.MobLightningPantherJutsu;

public class KakashiTechniqueGoal extends Goal {

    private final EntityKakashi kakashi;

    private KonohaMobTechnique current = null;
    private int castTicks = 0;
    /**
     * Ticks left before the goal may start again; it starts at 0, so the first cast can happen at
     * once.
     */
    private int cooldown = 0;

    private static final int MIN_CD = 20;
    private static final int MAX_CD = 50;

    private final KonohaMobTechnique raitonChidori    = new MobChidoriJutsu();
    private final KonohaMobTechnique raitonPanther    = new MobLightningPantherJutsu();
    private final KonohaMobTechnique dotonSpears      = new MobEarthSpearsJutsu();

    public KakashiTechniqueGoal(EntityKakashi kakashi) {
        this.kakashi = kakashi;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    private boolean hasLivingTarget() {
        LivingEntity t = kakashi.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        return kakashi.isAttacking() && hasLivingTarget() && cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        // When onStart declined or no technique was picked, castTicks is 0 and the goal ends
        // straight away.
        return hasLivingTarget() && castTicks > 0 && current != null;
    }

    @Override
    public void m_8056_() {
        current = pickTechnique();
        if (current == null) return;
        boolean cont = current.onStart(kakashi.m_9236_(), kakashi);
        // If onStart declines, no cast tick is spent, so m_8041_ releases the technique with 0
        // elapsed ticks and sets the cooldown.
        castTicks = cont ? current.getCastDuration() : 0;
        if (hasLivingTarget())
            kakashi.m_21563_().m_24960_(kakashi.m_5448_(), 30f, kakashi.m_8132_());
    }

    @Override
    public void m_8037_() {
        if (current == null || castTicks <= 0) return;

        // Losing the target clears current without onRelease, so m_8041_ finds nothing to release.
        if (!hasLivingTarget()) {
            current = null;
            castTicks = 0;
            return;
        }

        castTicks--;
        kakashi.m_21563_().m_24960_(kakashi.m_5448_(), 30f, kakashi.m_8132_());
        // Elapsed ticks counted from the start, e.g. a duration of 40 gives 1 on the first tick
        // and 40 on the last.
        current.onTick(kakashi.m_9236_(), kakashi, current.getCastDuration() - castTicks);

        if (castTicks <= 0) {
            if (hasLivingTarget())
                current.onRelease(kakashi.m_9236_(), kakashi, current.getCastDuration());
            // Cleared after the full release so m_8041_ does not release it a second time with 0
            // ticks.
            current = null;
        }
    }

    @Override
    public void m_8041_() {
        if (current != null) {
            current.onRelease(kakashi.m_9236_(), kakashi, 0);
            current = null;
        }
        castTicks = 0;
        // 20 plus a random draw with bound 30, so the next start waits at least 20 ticks.
        cooldown  = MIN_CD + kakashi.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    public void tickCooldown() {
        if (cooldown > 0) cooldown--;
    }

    private KonohaMobTechnique pickTechnique() {
        LivingEntity target = kakashi.m_5448_();
        if (target == null) return null;

        double dist    = kakashi.m_20270_(target);
        double hpRatio = kakashi.m_21223_() / kakashi.m_21233_();
        List<KonohaMobTechnique> pool = new ArrayList<>();

        // Inside 6 blocks the choice depends on health alone, e.g. at 50% health it is the spear
        // technique, at 80% it is Chidori.
        if (dist < 6) {
            if (hpRatio < 0.7) return dotonSpears;
            else return raitonChidori;
        }

        if (dist > 16) {
            pool.add(raitonPanther);
        }

        // Between 6 and 16 blocks the pool is empty, so null comes back, m_8056_ returns early and
        // the goal ends with a fresh cooldown.
        if (!pool.isEmpty()) return pool.get(kakashi.m_217043_().m_188503_(pool.size()));
        // No technique fits the current distance
        return null;
    }
}
