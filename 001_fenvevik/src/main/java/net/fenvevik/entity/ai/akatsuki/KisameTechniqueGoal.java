package net.fenvevik.entity.ai.akatsuki;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.akatsuki.EntityKisame;
import net.fenvevik.procedures.mob.technique.AbstractMobTechnique;
import net.fenvevik.procedures.mob.technique.suiton.MobHidingInMistJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterPrisonJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterSharkJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterShockwaveJutsu;
import net.fenvevik.procedures.mob.technique.suiton.MobWaterStreamJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Goal used by Akatsuki Kisame.
 * Chooses among the Suiton techniques — Water Cannon, Water Stream, Water Shockwave,
 * Water Prison, Shark, Water Dragon, Hiding in Mist — aware of chakra, health and relative distance.
 *
 * Strategy:
 *   • Water Prison  — if close and the target has high chakra, trap them.
 *   • While holding the prison — the biggest technique the chakra allows.
 *   • Hiding in Mist — sometimes at low health.
 *   • Big techniques (Shark, Water Dragon) — long-range attacks.
 *   • Shockwave / Stream / Cannon — medium and close range.
 *
 * Each wave casts one or two techniques, separated by a short innerCooldown.
 */
public class KisameTechniqueGoal extends Goal {
    private final EntityKisame kisame;

    private final MobWaterCannonJutsu     waterCannon     = new MobWaterCannonJutsu();
    private final MobWaterStreamJutsu     waterStream     = new MobWaterStreamJutsu();
    private final MobWaterShockwaveJutsu  waterShockwave  = new MobWaterShockwaveJutsu();
    private final MobWaterPrisonJutsu     waterPrison     = new MobWaterPrisonJutsu();
    private final MobWaterSharkJutsu      waterShark      = new MobWaterSharkJutsu();
    private final MobWaterDragonJutsu     waterDragon     = new MobWaterDragonJutsu();
    private final MobHidingInMistJutsu    hidingInMist    = new MobHidingInMistJutsu();

    private AbstractMobTechnique current = null;
    private int castTicks = 0;
    private int innerCooldown = 0;
    private int techsLeft = 0;

    private static final int INNER_CD_MIN = 10;
    private static final int INNER_CD_MAX = 25;

    public KisameTechniqueGoal(EntityKisame kisame) {
        this.kisame = kisame;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // A true isPreferMelee blocks a new wave from starting but does not stop one already
        // running.
        if (!kisame.isAttacking()) return false;
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return !kisame.isPreferMelee();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // The goal stays active through the gaps between techniques in a wave, so innerCooldown
        // can count down and start the next cast.
        if (castTicks > 0 && current != null) return true;
        if (techsLeft > 0) return true;
        return innerCooldown > 0;
    }

    @Override
    public void m_8056_() {
        // nextInt(2) gives 0 or 1, so the wave has 1 or 2 techniques.
        techsLeft = 1 + kisame.m_217043_().m_188503_(2); // 1 or 2 techniques
        castNextTechnique();
    }

    private void castNextTechnique() {
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_() || techsLeft <= 0) return;
        techsLeft--;
        current = chooseTacticalTechnique(target);
        // techsLeft has already gone down, so a null choice still uses up a slot in the wave.
        if (current == null) return;
        boolean continuous = current.onStart(kisame.m_9236_(), kisame);
        castTicks = continuous ? current.getCastDuration() : 1;
        kisame.m_21563_().m_24960_(target, 30.0F, kisame.m_8132_());
    }

    @Override
    public void m_8037_() {
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_()) {
            current = null;
            castTicks = 0;
            techsLeft = 0;
            return;
        }
        // While innerCooldown is running, casting stops; the next technique starts on the tick the
        // counter reaches zero.
        if (innerCooldown > 0) {
            innerCooldown--;
            if (innerCooldown == 0 && techsLeft > 0) {
                castNextTechnique();
            }
            return;
        }
        // With no technique after the final cast, the goal stays active only as long as the
        // continue check allows; when nothing is left, it ends.
        if (current == null) return;
        castTicks--;
        kisame.m_21563_().m_24960_(target, 30.0F, kisame.m_8132_());
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(kisame.m_9236_(), kisame, elapsedTicks);
        if (castTicks <= 0) {
            // Unlike Kakuzu and Obito, the release receives the real elapsed ticks, not the full
            // duration.
            current.onRelease(kisame.m_9236_(), kisame, elapsedTicks);
            current = null;
            if (techsLeft > 0) {
                // The pause between techniques is 10 to 24 ticks; none is set after the last one.
                innerCooldown = INNER_CD_MIN + kisame.m_217043_().m_188503_(INNER_CD_MAX - INNER_CD_MIN);
            }
        }
    }

    @Override
    public void m_8041_() {
        current = null;
        castTicks = 0;
        techsLeft = 0;
        innerCooldown = 0;
        // The prison flag is cleared only when the wave ends, so every other technique in the same
        // wave counts as casting while holding the prison.
        kisame.setCastingPrison(false);
        kisame.onTechniqueWaveFinished();
    }

    /**
     * Decides which technique to use this wave based on:
     *  - current Kisame chakra
     *  - Kisame health
     *  - distance to target
     *  - the target's chakra, if it is a player
     */
    private AbstractMobTechnique chooseTacticalTechnique(LivingEntity target) {
        double dist = kisame.m_20270_(target);
        double hpRatio = kisame.m_21223_() / kisame.m_21233_();
        double chakra = kisame.getChakra();
        double targetChakra = 0;
        if (target instanceof Player p) {
            // Non-player targets count as having 0 chakra, so Water Prison never targets them.
            targetChakra = p.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getChakra).orElse(0.0d);
        }

        // ── Kisame is casting Water Prison: pick the biggest Suiton move chakra allows ──
        if (kisame.isCastingPrison()) {
            // Held chakra picks the follow-up: 4000 or more Shark, 1500 or more Dragon, 800 or
            // more Stream, otherwise Cannon.
            if (chakra >= 4000) {
                return waterShark;
            } else if (chakra >= 1500) {
                return waterDragon;
            } else if (chakra >= 800) {
                return waterStream;
            }
            return waterCannon;
        }

        // ── Water Prison: only on close targets with chakra to hold it ──
        if (dist <= 10.0
                && targetChakra >= 1500
                && chakra >= 2000) {
            // The flag is set at selection, before onStart, so it stays set even if the prison
            // fails to start.
            kisame.setCastingPrison(true);
            return waterPrison;
        }

        // ── Low health: sometimes hide in mist (escape technique) ──
        if (hpRatio <= 0.35 && chakra >= 1000.0
                && kisame.m_217043_().m_188501_() < 0.4f) {
            return hidingInMist;
        }

        // ── Long range: prefer big Suiton moves ──
        if (dist > 16.0) {
            if (chakra >= 4000) return waterShark;
            if (chakra >= 1500) return waterDragon;
            // Long range with less than 300 chakra skips the medium block, because dist is above
            // 16, and ends at Water Cannon.
            if (chakra >= 300)  return waterCannon;
        }

        // ── Medium / close range: Shockwave or Stream ──
        if (dist <= 16.0) {
            if (chakra >= 2500 && kisame.m_217043_().m_188501_() < 0.5f) {
                return waterShockwave;
            }
            if (chakra >= 800) {
                return waterStream;
            }
        }

        // Water Cannon is the choice when nothing else matches, whatever the chakra.
        return waterCannon;
    }
}
