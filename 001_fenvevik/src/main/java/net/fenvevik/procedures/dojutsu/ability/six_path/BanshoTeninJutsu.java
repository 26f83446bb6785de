/*
 * Pushes nearby living entities away from the caster or pulls them in while the technique is held,
 * paying chakra as it runs. onStart saves a direction flag in the player's persistent data, onTick
 * reads it and adds velocity to each target in a box of RANGE around the caster, and onRelease
 * removes the flag. Chakra is charged every fifth tick, and a failed charge ends the hold before
 * any force is applied on that tick.
 */
package net.fenvevik.procedures.dojutsu.ability.six_path;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ParticleInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Bansho Tenin (万象天引 — Universal Pull) — Six Paths.
 *
 * Tick:
 *   – Every 5 ticks: consume chakra; cancel if empty
 *   – Attract / repel all mobs within RANGE blocks
 *
 * Config: ModConfiguration.SIX_PATH_BANSHO_TENIN_*
 */
public class BanshoTeninJutsu extends AbstractJutsuHandler {

    /**
     * Config values are read on every call rather than cached, so each tick uses whatever the
     * config holds at that moment.
     */
    private static double RANGE() { return ModConfiguration.SIX_PATH_BANSHO_TENIN_RANGE.get(); }
    private static double FORCE() { return ModConfiguration.SIX_PATH_BANSHO_TENIN_FORCE.get(); }
    private static double CHAKRA_ON_START() { return ModConfiguration.SIX_PATH_BANSHO_TENIN_CHAKRA_START.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.SIX_PATH_BANSHO_TENIN_CHAKRA_PER_TICK.get(); }

    private static final int CHAKRA_TICK_INTERVAL = 5;
    /**
     * With intervals 5 and 2, ticks 0, 5, 10 charge chakra and ticks 0, 2, 4 push; tick 10 does
     * both, and odd ticks only charge.
     */
    private static final int FORCE_TICK_INTERVAL = 2;

    public BanshoTeninJutsu() { super("bansho_tenin"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!super.onStart(level, player, stack)) return false;
        // The flag is stored once here and onTick only reads the stored key, so the direction
        // chosen at start holds for the whole use.
        player.getPersistentData().m_128379_("BanshoRepel", player.m_6144_());
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        if (level.f_46443_) return;

        if (ticksUsed % CHAKRA_TICK_INTERVAL == 0
                && !consumeChakra(player, CHAKRA_PER_TICK())) {
            player.m_5810_();
            return;
        }

        if (ticksUsed % FORCE_TICK_INTERVAL != 0) return;

        boolean repel = player.getPersistentData().m_128471_("BanshoRepel");
        // The search area is the caster's bounding box grown by RANGE on every side, so it is a
        // cube whose corners reach past RANGE; distanceFactor below drops force there to zero.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(RANGE()),
                e -> e != player && !e.m_5833_());

        // Particle effect
        if (level instanceof ServerLevel sl) {
            sl.m_8767_(ParticleInit.SHINRO_TENSEI.get(),
                    player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                    0, player.m_19879_(), 0.0, 0.0, 1.0);
        }

        for (LivingEntity target : targets) {
            Vec3 playerPos = player.m_20182_().m_82520_(
                    0, player.m_20192_() / 2.0, 0);
            Vec3 targetPos = target.m_20182_().m_82520_(
                    0, target.m_20206_() / 2.0, 0);
            Vec3 direction = targetPos.m_82546_(playerPos);
            double distance = direction.m_82553_();
            // A target whose centre nearly coincides with the caster's is skipped, because its
            // direction vector is too short to normalize meaningfully.
            if (distance < 0.1) continue;

            // Force falls off linearly: with RANGE 10 and FORCE 2, a target 4 blocks away gets
            // factor 0.6 and strength 1.2; at 10 or more it gets 0.
            double distanceFactor = Math.max(0.0, 1.0 - (distance / RANGE()));
            Vec3 force = direction.m_82541_().m_82490_(FORCE() * distanceFactor);

            // direction points from caster to target, so adding force pushes away in repel mode
            // and the negated vector pulls inward.
            if (repel) {
                target.m_20256_(target.m_20184_().m_82549_(force));
            } else {
                target.m_20256_(target.m_20184_().m_82549_(force.m_82490_(-1)));
            }
            target.f_19812_ = true;
        }
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Clearing the key keeps no direction around between uses; onStart writes a new one on the
        // next start.
        player.getPersistentData().m_128473_("BanshoRepel");
        super.onRelease(level, player, stack);
    }
}
