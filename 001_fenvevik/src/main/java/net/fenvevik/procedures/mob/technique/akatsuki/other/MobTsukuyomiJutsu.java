package net.fenvevik.procedures.mob.technique.akatsuki.other;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.akatsuki.EntityItachi;
import net.fenvevik.entity.tech.IAkatsuki;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.mob.technique.akatsuki.AbstractMobTechnique;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Mob version of Tsukuyomi.
 * Applies blindness + weakness + slowness + mining fatigue to a target within 15 blocks.
 * A player target also has techniques blocked for the duration.
 */
public class MobTsukuyomiJutsu extends AbstractMobTechnique {

    /**
     * 80 ticks at 20 ticks per second.
     */
    private static final int DURATION = 80; // 4 seconds

    @Override
    public double getChakraCost() { return 100; }

    @Override
    public int getCastDuration() { return 5; }

    @Override
    public boolean onStart(Level level, IAkatsuki akatsuki) {
        if (!(akatsuki instanceof EntityItachi mob)) return false;
        if (!this.consumeChakra(mob, this.getChakraCost())) return false;
        LivingEntity target = this.getTarget(mob);
        if (target == null || this.distToTarget(mob) > 15) return false;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION, 0, false, false)); // blindness
        // Amplifier 255 is the top value for these effects.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION, 255, false, false)); // weakness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, false)); // slowness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 255, false, false)); // mining fatigue
        // Register as genjutsu victim in NinjaData if player
        if (target instanceof ServerPlayer sp) {
            // This stores the game time at which the effect expires; ModEvents.onPlayerTickGenj
            // lifts the block and the genjutsu type then.
            sp.getPersistentData().m_128356_("MobGenjutsuExpire", level.m_46467_() + DURATION);
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((NinjaData cap) -> {
                cap.setBlockedTechinque(true);
                cap.setGenjitsuType("itachi");
                ModEvents.syncCap(sp, cap);
            });
        }
        return false; // one-shot, no ticking needed
    }
}
