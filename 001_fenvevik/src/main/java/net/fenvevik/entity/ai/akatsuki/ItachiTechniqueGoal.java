/*
 * Chooses and casts Itachi's ranged techniques one at a time while he is attacking a living
 * target. A cast begins with onStart, then onTick runs with the elapsed tick count until the cast
 * runs out, then onRelease ends it. The very first cast is always the great fireball; later ones
 * are picked by distance band, chakra and one random roll. After each cast a cooldown is set, and
 * it only counts down through tickCooldown, which must be called from outside, since the goal
 * can't start again until it reaches zero.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.katon.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.ninjutsu.MobHidingInCamouflageJutsu;
import net.fenvevik.procedures.mob.technique.other.MobAmaterasuJutsu;
import net.fenvevik.procedures.mob.technique.other.MobTsukuyomiJutsu;

public class ItachiTechniqueGoal extends Goal {
    private final EntityItachi itachi;

    private final MobGreatFireballJutsu greatFireball = new MobGreatFireballJutsu();
    private final MobFireStreamJutsu fireStream = new MobFireStreamJutsu();
    private final MobFireAnnihilationJutsu fireAnnihilation = new MobFireAnnihilationJutsu();
    private final MobHidingInCamouflageJutsu camouflage = new MobHidingInCamouflageJutsu();
    private final MobTsukuyomiJutsu tsukuyomi = new MobTsukuyomiJutsu();
    private final MobAmaterasuJutsu amaterasu = new MobAmaterasuJutsu();

    /**
     * The technique being cast; null between casts, which also ends the goal through the continue
     * check.
     */
    private AbstractMobTechnique current = null;
    private int castTicks = 0;
    private int cooldown = 0;
    private boolean firstAttack = true;

    private static final int MIN_CD = 8;
    private static final int MAX_CD = 25;

    public ItachiTechniqueGoal(EntityItachi itachi) {
        this.itachi = itachi;
        // Claiming only LOOK lets movement and melee goals keep running during a cast.
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!itachi.isAttacking())
            return false;
        LivingEntity target = itachi.m_5448_();
        return target != null && target.m_6084_() && cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = itachi.m_5448_();
        if (target == null || !target.m_6084_())
            return false;
        return castTicks > 0 && current != null;
    }

    @Override
    public void m_8056_() {
        if (firstAttack) {
            current = greatFireball;
            firstAttack = false;
        } else {
            current = chooseTechnique();
        }

        boolean continuous = current.onStart(itachi.m_9236_(), itachi);
        // A one-shot technique gets a single tick, so the first tick drops castTicks to 0, passes
        // elapsedTicks equal to the full cast duration, and releases at once.
        castTicks = continuous ? current.getCastDuration() : 1;

        LivingEntity target = itachi.m_5448_();
        if (target != null)
            itachi.m_21563_().m_24960_(target, 30f, itachi.m_8132_());
    }

    @Override
    public void m_8037_() {
        if (current == null)
            return;

        LivingEntity target = itachi.m_5448_();
        if (target == null || !target.m_6084_()) {
            current = null;
            castTicks = 0;
            return;
        }

        castTicks--;
        itachi.m_21563_().m_24960_(target, 30f, itachi.m_8132_());

        // For a 40-tick cast, the first tick leaves castTicks at 39, so elapsedTicks is 1; the
        // last tick gives 40.
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(itachi.m_9236_(), itachi, elapsedTicks);

        if (castTicks <= 0) {
            current.onRelease(itachi.m_9236_(), itachi, elapsedTicks);
            current = null;
        }
    }

    @Override
    public void m_8041_() {
        current = null;
        castTicks = 0;
        // The cooldown is 8 plus a random draw from m_188503_ bounded by 17.
        cooldown = MIN_CD + itachi.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    public void tickCooldown() {
        if (cooldown > 0)
            cooldown--;
    }

    private AbstractMobTechnique chooseTechnique() {
        LivingEntity target = itachi.m_5448_();
        if (target == null)
            return greatFireball;

        double dist = itachi.m_20270_(target);
        double hpRatio = itachi.m_21223_() / itachi.m_21233_();
        double chakra = itachi.getChakra();
        // One roll is shared by every check in a band, so the thresholds stack; at 8 blocks with
        // 150 chakra, a roll of 0.1 picks tsukuyomi, 0.3 amaterasu, 0.7 fire stream and 0.9 the
        // great fireball.
        float roll = itachi.m_217043_().m_188501_();

        // Chakra values here only gate the choice; nothing in this method spends chakra.
        if (dist <= 5) {
            if (chakra >= 100 && roll < 0.6f)
                return tsukuyomi;
            if (chakra >= 60)
                return fireAnnihilation;
            return fireStream;
        }

        if (dist <= 12) {
            if (chakra >= 100 && roll < 0.15f)
                return tsukuyomi;
            if (chakra >= 30 && roll < 0.55f)
                return amaterasu;
            if (chakra >= 20 && roll < 0.80f)
                return fireStream;
            return greatFireball;
        }

        if (dist <= 24) {
            if (chakra >= 200 && roll < 0.55f)
                return greatFireball;
            if (chakra >= 30)
                return amaterasu;
            return fireStream;
        }

        // Beyond 24 blocks only the fire stream is used.
        return fireStream;
    }
}
