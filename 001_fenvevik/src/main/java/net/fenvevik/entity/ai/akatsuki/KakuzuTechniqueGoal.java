/*
 * Chooses and runs one elemental technique for Kakuzu at a time, then imposes a random cooldown
 * before the next one. m_8056_ picks a technique with pickTechnique and starts it, m_8037_ counts
 * castTicks down while calling onTick each tick and onRelease on the last tick, and m_8041_
 * releases any unfinished technique and sets the cooldown. m_8045_ stays true only while castTicks
 * is positive and current is set, so clearing current in m_8037_ is what ends a cast. The cooldown
 * only drops through tickCooldown, which the owning entity has to call every tick.
 */
package net.fenvevik.entity.ai.akatsuki;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.fenvevik.entity.akatsuki.EntityKakuzu;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.doton.MobEarthSandwichJutsu;
import net.fenvevik.procedures.mob.technique.doton.MobEarthSpearsJutsu;
import net.fenvevik.procedures.mob.technique.doton.MobEarthVacuumJutsu;
import net.fenvevik.procedures.mob.technique.futon.MobFutonDaitopaJutsu;
import net.fenvevik.procedures.mob.technique.futon.MobVacuumWaveJutsu;
import net.fenvevik.procedures.mob.technique.futon.MobWindBladeJutsu;
import net.fenvevik.procedures.mob.technique.futon.MobWindBulletJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobFireAnnihilationJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobFireStreamJutsu;
import net.fenvevik.procedures.mob.technique.katon.MobGreatFireballJutsu;
import net.fenvevik.procedures.mob.technique.raiton.MobChidoriJutsu;
import net.fenvevik.procedures.mob.technique.raiton.MobLightningBeastJutsu;
import net.fenvevik.procedures.mob.technique.raiton.MobLightningPantherJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterShockwaveJutsu;

/**
 * Goal used by the Akatsuki Kakuzu NPC.
 * Selects and executes one of Kakuzu's elemental techniques based on range and health.
 *
 * Priority system by distance:
 *   < 6 blocks  : close-range (Doton Earth Spears, Raiton Chidori, Futon Daitopa)
 *   6-16 blocks : mid-range (Katon, Suiton, Futon, Doton Earth Vacuum)
 *   > 16 blocks : long-range (Raiton Beast/Panther, Suiton Dragon, Doton Earth Sandwich)
 *
 * After each technique a randomised cooldown (MIN_CD to MAX_CD ticks) prevents spam
 * and gives the target time to react.
 */
public class KakuzuTechniqueGoal extends Goal {
    private final EntityKakuzu kakuzu;
    /**
     * Technique being cast, or null between casts; a null here is what makes m_8045_ return false.
     */
    private AbstractMobTechnique current = null;
    /**
     * Ticks left in the current cast; set from getCastDuration for continuous techniques, or 1 for
     * one-shot ones.
     */
    private int castTicks = 0;
    private int cooldown = 0;

    private static final int MIN_CD = 20;  // 1 second minimum between techniques
    /**
     * Used only as the upper end of the random offset range in m_8041_, so the offset comes from
     * m_188503_(30).
     */
    private static final int MAX_CD = 50;  // 2.5 seconds maximum

    // ---- pre-allocated technique instances ----
    private final AbstractMobTechnique katonBall         = new MobGreatFireballJutsu();
    private final AbstractMobTechnique katonStream       = new MobFireStreamJutsu();
    private final AbstractMobTechnique katonAnnihil      = new MobFireAnnihilationJutsu();
    private final AbstractMobTechnique suitonCannon      = new MobWaterCannonJutsu();
    private final AbstractMobTechnique suitonWave        = new MobWaterShockwaveJutsu();
    private final AbstractMobTechnique suitonDragon      = new MobWaterDragonJutsu();
    private final AbstractMobTechnique raitonChidori     = new MobChidoriJutsu();
    private final AbstractMobTechnique raitonBeast       = new MobLightningBeastJutsu();
    private final AbstractMobTechnique raitonPanther     = new MobLightningPantherJutsu();
    private final AbstractMobTechnique dotonSpears       = new MobEarthSpearsJutsu();
    private final AbstractMobTechnique dotonVacuum       = new MobEarthVacuumJutsu();
    private final AbstractMobTechnique dotonSandwich     = new MobEarthSandwichJutsu();
    private final AbstractMobTechnique futonBlade        = new MobWindBladeJutsu();
    private final AbstractMobTechnique futonWave         = new MobVacuumWaveJutsu();
    private final AbstractMobTechnique futonDaitopa      = new MobFutonDaitopaJutsu();
    private final AbstractMobTechnique futonBullet       = new MobWindBulletJutsu();

    public KakuzuTechniqueGoal(EntityKakuzu kakuzu) {
        this.kakuzu = kakuzu;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    private boolean hasLivingTarget() {
        LivingEntity t = kakuzu.m_5448_();
        return t != null && t.m_6084_();
    }

    @Override
    public boolean m_8036_() {
        // The cooldown is decremented nowhere but tickCooldown, so without that per-tick call the
        // goal never starts again after its first stop.
        return kakuzu.isAttacking() && hasLivingTarget() && cooldown <= 0;
    }

    @Override
    public boolean m_8045_() {
        return hasLivingTarget() && castTicks > 0 && current != null;
    }

    @Override
    public void m_8056_() {
        current = pickTechnique();
        // With no technique, castTicks keeps the 0 that m_8041_ left, so m_8045_ fails at once and
        // the stop path sets a fresh cooldown.
        if (current == null) return;
        boolean cont = current.onStart(kakuzu.m_9236_(), kakuzu);
        // When onStart reports a one-shot technique, castTicks is 1, so the next m_8037_ runs
        // onTick once and then onRelease on the same tick.
        castTicks = cont ? current.getCastDuration() : 1;
        if (hasLivingTarget()) {
            kakuzu.m_21563_().m_24960_(kakuzu.m_5448_(), 30.0F, kakuzu.m_8132_());
        }
    }

    @Override
    public void m_8037_() {
        if (current == null) return;
        // A lost target ends the cast without onRelease; because current is cleared here, m_8041_
        // then skips its release as well.
        if (!hasLivingTarget()) {
            current = null;
            castTicks = 0;
            return;
        }
        castTicks--;
        kakuzu.m_21563_().m_24960_(kakuzu.m_5448_(), 30.0F, kakuzu.m_8132_());
        // Elapsed ticks count up from 1. Example: duration 40 gives 1, 2, …, 40. A one-shot start
        // (castTicks 1) reaches the full duration on its only tick.
        current.onTick(kakuzu.m_9236_(), kakuzu, current.getCastDuration() - castTicks);
        if (castTicks <= 0) {
            if (hasLivingTarget()) {
                // onRelease always receives the full cast duration, even for one-shot starts, and
                // it is skipped if the target died on this last tick.
                current.onRelease(kakuzu.m_9236_(), kakuzu, current.getCastDuration());
            }
            current = null;
        }
    }

    @Override
    public void m_8041_() {
        if (current != null) {
            // Interrupted casts are released with 0 elapsed ticks, unlike the full duration passed
            // on normal completion.
            current.onRelease(kakuzu.m_9236_(), kakuzu, 0);
            current = null;
        }
        castTicks = 0;
        // Set on every stop, whether the cast finished, failed to start or was cut short.
        cooldown = MIN_CD + kakuzu.m_217043_().m_188503_(MAX_CD - MIN_CD);
    }

    /** Called every tick in the outer entity to advance the cooldown counter. */
    public void tickCooldown() {
        if (cooldown > 0) cooldown--;
    }

    /**
     * Selects the technique for the current situation.
     * Picks uniformly at random when multiple techniques fit the same range bracket.
     */
    private AbstractMobTechnique pickTechnique() {
        LivingEntity target = kakuzu.m_5448_();
        if (target == null) return null;

        // Distance in blocks to the target; hpRatio is current health over max health, so 1.0
        // means full health.
        double dist = kakuzu.m_20270_(target);
        double hpRatio = kakuzu.m_21223_() / kakuzu.m_21233_();

        // Build candidate list per range bracket; pick randomly among valid ones
        List<AbstractMobTechnique> pool = new ArrayList<>();

        // Close range returns one technique right away in a fixed priority order instead of
        // picking at random. If Kakuzu has none of these elements, or only Doton with health at
        // 0.7 or above, no close-range technique fits; the mid and long ranges are also out of
        // range at this distance, so the fallback pool decides.
        if (dist < 6.0) {
            // Close range — prefer high-damage or CC techniques
            if (kakuzu.hasElement(EntityKakuzu.Element.DOTON) && hpRatio < 0.7) {
                // Earth Spears is used only once health has dropped below 70%. Example: 140 of 200
                // health gives 0.7, which is not below 0.7, so the check moves on to Raiton.
                return dotonSpears;
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.RAITON)) {
                return raitonChidori;
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.FUTON)) {
                return futonDaitopa;
            }
        }

        // Each added entry has equal weight. Example: at distance 10 with Katon and Futon and a
        // health ratio of 0.4, the pool holds stream, ball, annihilation, blade, wave and bullet,
        // so each has a 1 in 6 chance.
        if (dist >= 6.0 && dist <= 16.0) {
            // Mid-range — versatile elements
            if (kakuzu.hasElement(EntityKakuzu.Element.KATON)) {
                pool.add(katonStream); pool.add(katonBall);
                if (hpRatio < 0.5) pool.add(katonAnnihil);
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.SUITON)) {
                pool.add(suitonCannon); pool.add(suitonWave);
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.FUTON)) {
                pool.add(futonBlade); pool.add(futonWave); pool.add(futonBullet);
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.DOTON)) {
                pool.add(dotonVacuum);
            }
        }

        // Katon and Futon add nothing beyond 16 blocks, so a Kakuzu with only those elements
        // reaches the fallback pool at long range.
        if (dist > 16.0) {
            if (kakuzu.hasElement(EntityKakuzu.Element.RAITON)) {
                pool.add(raitonBeast); pool.add(raitonPanther);
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.SUITON)) {
                pool.add(suitonDragon);
            }
            if (kakuzu.hasElement(EntityKakuzu.Element.DOTON)) {
                pool.add(dotonSandwich);
            }
        }

        if (!pool.isEmpty()) {
            return pool.get(kakuzu.m_217043_().m_188503_(pool.size()));
        }

        // Fallback — one technique per element, pick randomly
        if (kakuzu.hasElement(EntityKakuzu.Element.KATON))  pool.add(katonBall);
        // The fallback pool is only reached when the range pool was empty, so it starts empty
        // here.
        if (kakuzu.hasElement(EntityKakuzu.Element.SUITON)) pool.add(suitonCannon);
        if (kakuzu.hasElement(EntityKakuzu.Element.RAITON)) pool.add(raitonBeast);
        if (kakuzu.hasElement(EntityKakuzu.Element.DOTON))  pool.add(dotonVacuum);
        if (kakuzu.hasElement(EntityKakuzu.Element.FUTON))  pool.add(futonBlade);

        // Null only when Kakuzu has none of the five elements; m_8056_ then starts nothing.
        if (pool.isEmpty()) return null;
        return pool.get(kakuzu.m_217043_().m_188503_(pool.size()));
    }
}
