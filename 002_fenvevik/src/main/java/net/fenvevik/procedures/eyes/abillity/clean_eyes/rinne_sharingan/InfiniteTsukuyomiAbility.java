/*
 * Applies a one-shot freeze on press. After charging CHAKRA_COST, it finds living entities other
 * than the user within RADIUS and gives each five strong status effects for DURATION ticks.
 * Players among them also get the technique block set on their ninja capability, a persistent
 * NBT_ACTIVE flag with an expiry game time and, on a server level, a TickScheduler task that
 * clears both after BLOCK_DURATION. isActive lets other code test the flag and removes the flag
 * itself once the expiry has passed.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Rinnegan — Infinite Tsukuyomi
 * Freezes all living entities in the area.
 * Freeze = strong status effects, plus a technique blockade for players.
 * Duration: 600 ticks (30 sec). Cost: 2000 chakra.
 */
public class InfiniteTsukuyomiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_COST = 2000.0;
    private static final double RADIUS = 32.0;
    private static final int DURATION = 20 * 30; // 30 seconds
    /**
     * Equal to DURATION, so the technique block and the status effects end together.
     */
    private static final int BLOCK_DURATION = 20 * 30;

    public static final String NBT_ACTIVE = "InfiniteTsukuyomi";

    @Override public double getChakraCost() { return CHAKRA_COST; }

    @Override
    public boolean onPress(Level level, Player player, ItemStack eyeStack) {
        if (!canActivate(level, player)) return false;
        if (!consumeChakra(player, CHAKRA_COST)) { msgNoChakra(player); return false; }

        // Find all targets in range
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class,
            player.m_20191_().m_82400_(RADIUS),
            e -> e.m_6084_() && !e.m_20148_().equals(player.m_20148_()));

        int count = 0;
        for (var target : targets) {
            // The search box is a cube of half-width 32; an entity at offset (25, 0, 25), about
            // 35.4 away, is skipped by this distance check.
            if (target.m_20270_(player) > RADIUS) continue;

            // Full freeze effects
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, DURATION, 255, false, false)); // max slowness
            target.m_7292_(new MobEffectInstance(MobEffects.f_19610_, DURATION, 0, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DURATION, 255, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, DURATION, 255, false, false));
            target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DURATION, 0, false, false));

            // Chakra blockade
            if (target instanceof Player tp) {
                tp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> cap.setBlockedTechinque(true));
                // Mark as frozen until expiry in persistent data
                tp.getPersistentData().m_128379_(NBT_ACTIVE, true);
                // The expiry key is NBT_ACTIVE plus "_expire"; isActive builds the same key, so
                // both places must change together.
                tp.getPersistentData().m_128356_(NBT_ACTIVE + "_expire", level.m_46467_() + BLOCK_DURATION);

                // Schedule block removal
                if (level instanceof ServerLevel sl) {
                    // Outside a ServerLevel no task is scheduled, so the NBT flag is only cleared
                    // when isActive finds it expired.
                    net.fenvevik.server.util.TickScheduler.runLater(BLOCK_DURATION,
                        () -> {
                            tp.getPersistentData().m_128473_(NBT_ACTIVE);
                            tp.getCapability(NinjaDataProvider.NINJA_DATA)
                                .ifPresent(c -> c.setBlockedTechinque(false));
                        }
                    );
                }
            }
            // count includes every affected entity, whether or not it is a player.
            count++;
        }

        player.m_5661_(
            Component.m_237113_(
                "§5[∞ Цукуёми] §fЗаморожено: " + count), true);
        // Returns false after a successful cast as well.
        return false;
    }

    /** Check if player is frozen; clears the flag once expired */
    public static boolean isActive(Player player) {
        if (!player.getPersistentData().m_128471_(NBT_ACTIVE)) return false;
        long expire = player.getPersistentData().m_128454_(NBT_ACTIVE + "_expire");
        // Compared with the player's own level time: with the flag set at 5000, isActive returns
        // true until 5600 and false from then on.
        if (player.m_9236_().m_46467_() >= expire) {
            player.getPersistentData().m_128473_(NBT_ACTIVE);
            return false;
        }
        return true;
    }
}
