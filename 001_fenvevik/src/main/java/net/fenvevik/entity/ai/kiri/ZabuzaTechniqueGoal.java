/*
 * Casts waves of water techniques for an EntityZabuza while it is attacking a target that passes
 * m_6084_ and it does not prefer melee. A wave holds 1 or 2 techniques. Each is chosen by
 * chooseTacticalTechnique, begun with onStart, ticked with onTick for its cast duration, then
 * released, with a random 10-based inner cooldown between techniques. The goal continues while a
 * cast, a queued technique or a cooldown remains. When it stops, the counters reset, the prison
 * flag is cleared and onTechniqueWaveFinished is called. Only LOOK is claimed.
 */
package net.fenvevik.entity.ai.kiri;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.kiri.EntityZabuza;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;
import net.fenvevik.procedures.mob.technique.kiri.suiton.MobHidingInMistJutsu;
import net.fenvevik.procedures.mob.technique.kiri.suiton.MobWaterCannonJutsu;
import net.fenvevik.procedures.mob.technique.kiri.suiton.MobWaterDragonJutsu;
import net.fenvevik.procedures.mob.technique.kiri.suiton.MobWaterPrisonJutsu;
import net.fenvevik.procedures.mob.technique.kiri.suiton.MobWaterShockwaveJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * AI de técnicas refinada.
 * As técnicas fazem o próprio ataque — este Goal não chama performAttack().
 *
 * Táticas:
 * - Prisão ativa: Dragon se o chakra permitir, senão Cannon.
 * - Perto (≤10) contra alvo com muito chakra: Water Prison.
 * - Longe (>16): Dragon ou Cannon.
 * - Até 16: Shockwave se o chakra permitir.
 * - HP ≤ 35%: Hiding in Mist para escapar.
 */
public class ZabuzaTechniqueGoal extends Goal {

    /**
     * The Zabuza entity this goal controls. It is the source of target, chakra, random draws and
     * the prison flag.
     */
    private final EntityZabuza kisame;

    private final MobWaterCannonJutsu    waterCannon    = new MobWaterCannonJutsu();
    private final MobWaterShockwaveJutsu waterShockwave = new MobWaterShockwaveJutsu();
    private final MobWaterPrisonJutsu    waterPrison    = new MobWaterPrisonJutsu();
    private final MobWaterDragonJutsu    waterDragon    = new MobWaterDragonJutsu();
    private final MobHidingInMistJutsu   hidingInMist   = new MobHidingInMistJutsu();

    /**
     * The technique being cast; it is null between casts.
     */
    private KiriMobTechnique current      = null;
    private int castTicks     = 0;
    private int innerCooldown = 0;
    private int techsLeft = 0;

    private static final int INNER_CD_MIN = 10;
    private static final int INNER_CD_MAX = 25;

    public ZabuzaTechniqueGoal(EntityZabuza kisame) {
        this.kisame = kisame;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!kisame.isAttacking()) return false;
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return !kisame.isPreferMelee();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        if (castTicks > 0 && current != null) return true;
        if (techsLeft > 0) return true;
        return innerCooldown > 0;
    }

    @Override
    public void m_8056_() {
        // Wave size is 1 plus a random draw bounded by 2.
        this.techsLeft = 1 + kisame.m_217043_().m_188503_(2);
        castNextTechnique();
    }

    private void castNextTechnique() {
        LivingEntity target = kisame.m_5448_();
        if (target == null || !target.m_6084_() || techsLeft <= 0) return;

        // Decremented first, so techsLeft counts only the techniques queued after this one.
        techsLeft--;
        current = chooseTacticalTechnique(target);
        if (current == null) return;

        boolean continuous = current.onStart(kisame.m_9236_(), kisame);
        // Instant techniques get a single tick, which releases them on the next tick.
        castTicks = continuous ? current.getCastDuration() : 1;
        kisame.m_21563_().m_24960_(target, 30.0F, kisame.m_8132_());
    }

    @Override
    public void m_8037_() {
        LivingEntity target = kisame.m_5448_();
        // A lost target abandons the cast without onRelease, and the continue check then fails.
        if (target == null || !target.m_6084_()) {
            current  = null;
            castTicks = 0;
            this.techsLeft = 0;
            return;
        }

        if (innerCooldown > 0) {
            innerCooldown--;
            if (innerCooldown == 0 && techsLeft > 0) {
                castNextTechnique();
            }
            return;
        }

        if (current == null) return;

        castTicks--;
        kisame.m_21563_().m_24960_(target, 30.0F, kisame.m_8132_());

        // Example: duration 30 gives elapsed 1 on the first tick and 30 at release.
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(kisame.m_9236_(), kisame, elapsedTicks);

        if (castTicks <= 0) {
            current.onRelease(kisame.m_9236_(), kisame, elapsedTicks);
            current = null;
            
            // Set only when more techniques remain; after the last one the goal stops and the wave
            // ends.
            if (techsLeft > 0) {
                innerCooldown = INNER_CD_MIN + kisame.m_217043_().m_188503_(INNER_CD_MAX - INNER_CD_MIN);
            }
        }
    }

    @Override
    public void m_8041_() {
        current = null;
        castTicks = 0;
        this.techsLeft = 0;
        innerCooldown = 0;
        // Clears the flag set when waterPrison is chosen, so the next wave starts outside the
        // prison combo.
        kisame.setCastingPrison(false);
        kisame.onTechniqueWaveFinished();
    }

    private KiriMobTechnique chooseTacticalTechnique(LivingEntity target) {
        double dist = kisame.m_20270_(target);
        double hpRatio = kisame.m_21223_() / kisame.m_21233_();
        double chakra = kisame.getChakra();

        double targetChakra = 0;
        if (target instanceof Player player) {
            targetChakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getChakra).orElse(0.0);
        }

        // 1. Combos de Combate com Energia Suficiente
        if (kisame.isCastingPrison()) {
            if (chakra >= 1500) {
                return waterDragon;
            }
            return waterCannon;
        }

        // The prison needs distance 10 or less, a player target with at least 1500 chakra and 2000
        // of its own. Non-players read 0 and never qualify.
        if (dist <= 10.0 && targetChakra >= 1500 && chakra >= 2000) {
            kisame.setCastingPrison(true);
            return waterPrison;
        }

        // 2. Defesa / Fuga
        if (hpRatio <= 0.35 && chakra >= 1000 && kisame.m_217043_().m_188501_() < 0.4f) {
            return hidingInMist;
        }

        // 3. Longa Distância
        if (dist > 16) {
            if (chakra >= 1500) {
                return waterDragon;
            }
            if (chakra >= 300) {
                return waterCannon;
            }
        }

        // 4. Curta Distância / Fallback
        if (dist <= 16.0 && chakra >= 2500 && kisame.m_217043_().m_188501_() < 0.5f) {
            // Fixed chakra thresholds are used here instead of getChakraCost. The fallback
            // waterCannon is returned without any check.
            return waterShockwave;
        }

        // Fallback geral
        return waterCannon;
    }
}
