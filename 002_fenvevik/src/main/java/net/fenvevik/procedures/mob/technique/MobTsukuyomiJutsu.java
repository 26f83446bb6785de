package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityItachi;
import net.fenvevik.server.util.TickScheduler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Tsukuyomi: disables a target within 15 blocks for 4 seconds with
 * status effects. A player target also gets the MobGenjutsuFrozen NBT
 * flag and blockedTechinque set on their NinjaData for that time.
 */
public class MobTsukuyomiJutsu extends AbstractMobTechnique<EntityItachi> {

    private static final int DURATION = 80; // 4 seconds

    @Override public double getChakraCost() { return 100.0; }
    @Override public int getCastDuration() { return 5; } // short incantation

    @Override
    public boolean onStart(Level level, EntityItachi mob) {
        // Chakra is spent before the range check, so a target beyond 15 blocks still costs 100
        // chakra.
        if (!consumeChakra(mob, getChakraCost())) return false;
        LivingEntity target = getTarget(mob);
        if (target == null || distToTarget(mob) > 15.0) return false;

        // Disable via vanilla effects
        target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION, 0, false, false)); // blindness
        // Amplifier 255 is the largest value the effect level byte holds, so these effects are as
        // strong as they can be.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION, 255, false, false)); // weakness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, false)); // slowness
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 255, false, false)); // mining fatigue

        // Genjutsu flag with its expiry game time
        if (target instanceof Player p) {
            p.getPersistentData().m_128379_("MobGenjutsuFrozen", true);
            // Expiry is stored as world game time plus 80 ticks, e.g. 1000 becomes 1080.
            p.getPersistentData().m_128356_("MobGenjutsuExpire",
                    level.m_46467_() + DURATION);
            // Block the player's techniques until the flag is cleared
            p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(true));
            // Clearing is only scheduled on a server level; the flags are set on either side.
            if (level instanceof ServerLevel sl) {
                TickScheduler.runLater(DURATION, () -> {
                    // The clear runs on the server tick counter, not the stored game time, and
                    // leaves the expiry value in place.
                    p.getPersistentData().m_128379_("MobGenjutsuFrozen", false);
                    p.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(false));
                });
            }
        }
        return false;
    }
}
