/*
 * Sends either the near-death mob itself or its player target away through KamuiTeleporter, then
 * schedules the return with TickScheduler. canUse filters by health, chakra and a random roll, and
 * onStart then checks the Kamui gate, pays chakra and picks who goes. Each branch works out its
 * heal amount at cast time and applies it in the delayed task, so the mob ends at a fixed share of
 * its maximum health rather than gaining an added amount.
 */
package net.fenvevik.procedures.mob.technique;

import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.fenvevik.dimension.KamuiTeleporter;
import net.fenvevik.entity.EntityObito;
import net.fenvevik.server.util.TickScheduler;

/**
 * Kamui: teleport mob (or target) to/from the Kamui pocket dimension.
 * Gated by EntityObito.tryUseKamui().
 */
public class MobKamuiJutsu extends AbstractMobTechnique<EntityObito> {

    /**
     * Delays in ticks at 20 per second, so 400 ticks is 20 s and 600 ticks is 30 s.
     */
    private static final int SELF_DURATION = 400;    // 20 s self-kamui
    private static final int PLAYER_DURATION = 600;  // 30 s enemy-kamui
    private static final float SELF_HEAL_PCT = 0.5f;
    private static final float PLAYER_HEAL_PCT = 0.7f;

    @Override public double getChakraCost() { return 200.0; }
    @Override public int getCastDuration() { return 5; }

    @Override
    public boolean canUse(EntityObito mob) {
        // Any health fraction above 0.1 is rejected, so 10 of 100 health still passes but 11 does
        // not.
        if (mob.m_21223_() / mob.m_21233_() > 0.1f) return false; // only near death
        if (mob.getChakra() < getChakraCost()) return false;
        // 60 % chance to attempt on each check
        return mob.m_217043_().m_188501_() < 0.6f;
    }

    @Override
    public boolean onStart(Level level, EntityObito mob) {
        // This runs before chakra is paid, so a refused gate costs no chakra.
        if (!mob.tryUseKamui()) return false; // still on cooldown
        if (!consumeChakra(mob, getChakraCost())) return false;

        if (level instanceof ServerLevel sl) {
            LivingEntity target = mob.m_5448_();
            // With no target the mob always leaves; otherwise a coin flip decides between the mob
            // and its target.
            boolean teleportSelf = target == null || mob.m_217043_().m_188499_();

            if (teleportSelf) {
                KamuiTeleporter.teleportToKamui(mob);
                // Example: a maximum health of 200 gives a return health of 100, and that value is
                // set outright when the mob comes back.
                float returnHealth = mob.m_21233_() * SELF_HEAL_PCT;
                TickScheduler.runLater(SELF_DURATION, () -> {
                    if (!mob.m_6084_()) return;
                    KamuiTeleporter.teleportFromKamui(mob);
                    mob.m_21153_(returnHealth);
                    mob.m_6710_(null);
                    mob.attacking = false;
                });
            } else if (target instanceof Player player && player instanceof ServerPlayer sp) {
                KamuiTeleporter.teleportToKamui(sp);
                float healTarget = mob.m_21233_() * PLAYER_HEAL_PCT;
                TickScheduler.runLater(PLAYER_DURATION, () -> {
                    KamuiTeleporter.teleportFromKamui(sp);
                    // Health is set, not added: with a maximum of 200 the mob ends at 140, capped
                    // by the maximum read when the task runs.
                    if (mob.m_6084_()) mob.m_21153_(Math.min(healTarget, mob.m_21233_()));
                });
            }
        }
        return false;
    }
}
