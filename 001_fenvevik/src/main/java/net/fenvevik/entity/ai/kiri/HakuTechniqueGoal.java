/*
 * Casts waves of ice techniques for an EntityHaku while it is attacking a target that passes
 * m_6084_ and it does not prefer melee. A wave holds 1 to 3 techniques. Each one is picked by
 * chooseTacticalTechnique, begun with onStart, driven by onTick for its cast duration, then
 * finished with onRelease. A short random inner cooldown separates techniques, and the next one is
 * cast when it reaches zero. The goal continues while a cast, a queued technique or a cooldown
 * remains. When it stops, every counter resets, the prison flag is cleared and the entity is told
 * the wave is finished. Only LOOK is claimed, so movement goals keep running.
 */
package net.fenvevik.entity.ai.kiri;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.entity.kiri.EntityHaku;
import net.fenvevik.procedures.mob.technique.kiri.KiriMobTechnique;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobDemonicIceMirrorsJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobFreezingBlizzardJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobGlacierFistJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobIceDomeJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobIceNeedlesJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobIcePrisonJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobIceSpikesJutsu;
import net.fenvevik.procedures.mob.technique.kiri.hyoton.MobThousandIceNeedlesJutsu;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * AI de técnicas refinada para o Haku, com as técnicas de gelo do Haku.
 */
public class HakuTechniqueGoal extends Goal {

    private final EntityHaku haku;

    /**
     * Each technique is one instance held for the goal's lifetime and reused on every cast.
     */
    private final MobDemonicIceMirrorsJutsu demonicIceMirrors = new MobDemonicIceMirrorsJutsu();
    private final MobFreezingBlizzardJutsu freezingBlizzard  = new MobFreezingBlizzardJutsu();
    private final MobGlacierFistJutsu      glacierFist       = new MobGlacierFistJutsu();
    private final MobIceDomeJutsu          iceDome           = new MobIceDomeJutsu();
    private final MobIceNeedlesJutsu       iceNeedles        = new MobIceNeedlesJutsu();
    private final MobIcePrisonJutsu        icePrison         = new MobIcePrisonJutsu();
    private final MobIceSpikesJutsu        iceSpike          = new MobIceSpikesJutsu();
    private final MobThousandIceNeedlesJutsu thousandIceNeedles = new MobThousandIceNeedlesJutsu();

    /**
     * The technique being cast, or null between casts and during the cooldown.
     */
    private KiriMobTechnique current   = null;
    /**
     * Ticks left in the current cast; it is 1 for techniques whose onStart returned false.
     */
    private int castTicks  = 0;
    private int innerCooldown = 0;
    /**
     * Techniques still to cast in this wave, not counting the current one.
     */
    private int techsLeft = 0;

    /**
     * The gap between techniques is INNER_CD_MIN plus a random draw bounded by INNER_CD_MAX −
     * INNER_CD_MIN, which is 15.
     */
    private static final int INNER_CD_MIN = 10;
    private static final int INNER_CD_MAX = 25;

    public HakuTechniqueGoal(EntityHaku haku) {
        this.haku = haku;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!haku.isAttacking()) return false;
        LivingEntity target = haku.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        return !haku.isPreferMelee();
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = haku.m_5448_();
        if (target == null || !target.m_6084_()) return false;
        // The goal keeps running during a cast, with techniques queued, or while the cooldown
        // counts down. Once all three are spent it stops, and m_8041_ reports the finished wave.
        if (castTicks > 0 && current != null) return true;
        if (techsLeft > 0) return true;
        return innerCooldown > 0;
    }

    @Override
    public void m_8056_() {
        // Wave size is 1 plus a random draw bounded by 3.
        this.techsLeft = 1 + haku.m_217043_().m_188503_(3);
        castNextTechnique();
    }

    private void castNextTechnique() {
        LivingEntity target = haku.m_5448_();
        if (target == null || !target.m_6084_() || techsLeft <= 0) return;

        // Decremented before the choice, so techsLeft counts only the techniques after this one.
        techsLeft--;
        current = chooseTacticalTechnique(target);
        if (current == null) return;

        boolean continuous = current.onStart(haku.m_9236_(), haku);
        // Non-continuous techniques get one tick, so the next tick releases them at once.
        castTicks = continuous ? current.getCastDuration() : 1;
        haku.m_21563_().m_24960_(target, 30.0F, haku.m_8132_());
    }

    @Override
    public void m_8037_() {
        LivingEntity target = haku.m_5448_();
        // A lost target drops the cast without calling onRelease.
        if (target == null || !target.m_6084_()) {
            current  = null;
            castTicks = 0;
            this.techsLeft = 0;
            return;
        }

        // While the cooldown runs, no cast is ticked. The next technique starts on the tick the
        // cooldown hits zero and is first ticked on the following tick.
        if (innerCooldown > 0) {
            innerCooldown--;
            if (innerCooldown == 0 && techsLeft > 0) {
                castNextTechnique();
            }
            return;
        }

        if (current == null) return;

        castTicks--;

        haku.m_21563_().m_24960_(target, 30.0F, haku.m_8132_());

        // Example: duration 40 gives castTicks 39 on the first tick, so elapsed is 1, and release
        // comes at elapsed 40. A one-tick cast reports the full duration as elapsed.
        int elapsedTicks = current.getCastDuration() - castTicks;
        current.onTick(haku.m_9236_(), haku, elapsedTicks);

        if (castTicks <= 0) {
            current.onRelease(haku.m_9236_(), haku, elapsedTicks);
            current = null;
            
            // No cooldown is set after the last technique, so the continue check fails and the
            // wave ends.
            if (techsLeft > 0) {
                // Disparar a próxima técnica rapidamente uma após a outra, com um pequeno intervalo entre elas
                innerCooldown = INNER_CD_MIN + haku.m_217043_().m_188503_(INNER_CD_MAX - INNER_CD_MIN);
            }
        }
    }

    @Override
    public void m_8041_() {
        current = null;
        castTicks = 0;
        this.techsLeft = 0;
        innerCooldown = 0;
        // chooseTacticalTechnique sets this flag when it picks icePrison. It stays set for the
        // rest of the wave, steering later picks into the combo branch.
        haku.setCastingPrison(false);
        haku.onTechniqueWaveFinished();
    }

    private KiriMobTechnique chooseTacticalTechnique(LivingEntity target) {
        double dist = haku.m_20270_(target);
        double hpRatio = haku.m_21223_() / haku.m_21233_();
        double chakra = haku.getChakra();

        double targetChakra = 0;
        if (target instanceof Player player) {
            // Target chakra comes from the NinjaData capability, and is 0 for non-players or when
            // the capability is absent.
            targetChakra = player.getCapability(NinjaDataProvider.NINJA_DATA).map(NinjaData::getChakra).orElse(0.0);
        }

        // 1. Combos de Combate com Energia Suficiente
        if (haku.isCastingPrison() || haku.getPersistentData().m_128471_("IceMirrorsActive")) {
            // Espelhos para Agulhas de Gelo
            if (chakra >= thousandIceNeedles.getChakraCost() && haku.m_217043_().m_188501_() < 0.6f) {
                return thousandIceNeedles;
            }
            // Fallback para parede de agulhas de gelo
            if (chakra >= iceNeedles.getChakraCost()) {
                return iceNeedles;
            }
        }

        // 2. Defesa / Desespero
        if (hpRatio <= 0.3 && chakra >= iceDome.getChakraCost() && haku.m_217043_().m_188501_() < 0.5f) {
            return iceDome;
        }
        if (dist <= 15 && chakra >= demonicIceMirrors.getChakraCost() && haku.m_217043_().m_188501_() < 0.2f) {
            return demonicIceMirrors;
        }

        // 3. Prisão de gelo / Longa Distância
        if (dist <= 10.0 && targetChakra >= 1000 && chakra >= icePrison.getChakraCost() && haku.m_217043_().m_188501_() < 0.3f) {
            haku.setCastingPrison(true);
            return icePrison;
        }
        // Beyond 12, freezingBlizzard is tried at 40%, then iceSpike whenever affordable.
        if (dist > 12) {
            if (chakra >= freezingBlizzard.getChakraCost() && haku.m_217043_().m_188501_() < 0.4f) {
                return freezingBlizzard;
            }
            if (chakra >= iceSpike.getChakraCost()) {
                return iceSpike;
            }
        }

        // 4. Curta Distância / Fallback
        if (dist <= 12.0 && dist <= 5.0 && chakra >= glacierFist.getChakraCost() && haku.m_217043_().m_188501_() < 0.5f) {
            return glacierFist;
        }

        // Returned without a chakra check, so the chooser never yields null.
        return iceNeedles; // Fallback mais seguro
    }
}
