/*
 * Runs a toggled passive that lasts until it is pressed again or runs out of chakra. Pressing it
 * while it is off pays CHAKRA_START and durability, then sets NBT_ACTIVE in the stack's tag. While
 * that flag is set, onTick drains chakra, flags nearby projectiles every 10 ticks and keeps other
 * entities nearby slowed. Pressing it while it is on, or failing a drain, calls deactivate, which
 * clears the flag and unflags projectiles still in range.
 */
package net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh;

import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.eyes.abillity.AbstractEyeAbility;
import net.fenvevik.util.player.MSHDurabilityHelper;

/**
 * Sakiyomi.
 *
 * Toggle. While active:
 *   - drains chakra every CHAKRA_INTERVAL ticks and deactivates when it runs out
 *   - flags projectiles within PROJECTILE_RADIUS blocks
 *   - applies Slowness II (amplifier=1) to other living entities within SLOW_RADIUS
 */
public class SakiYomiAbility extends AbstractEyeAbility {

    private static final double CHAKRA_START      = 30;
    /**
     * The drain is charged in batches: 0.15 × 20 = 3 chakra every CHAKRA_INTERVAL ticks.
     */
    private static final double CHAKRA_PER_TICK   = 0.15; // passive drain
    private static final int    CHAKRA_INTERVAL   = 20;
    private static final double PROJECTILE_RADIUS = 64.0;
    private static final double SLOW_RADIUS       = 8.0;

    public static final String NBT_ACTIVE = "MadaraSakiYomi";

    @Override public double getChakraCost() { return CHAKRA_START; }

    @Override
    public boolean onPress(Level world, Player player, ItemStack stack) {
        if (!canActivate(world, player)) return false;

        // Turning it off is free and costs no durability.
        if (stack.m_41784_().m_128471_(NBT_ACTIVE)) {
            deactivate(world, player, stack);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_START)) { msgNoChakra(player); return false; }
        MSHDurabilityHelper.damage(player, 2);
        stack.m_41784_().m_128379_(NBT_ACTIVE, true);
        msg(player, "tooltip.fenvevik.madara.sakiyomi.activated");
        return true;
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int holdTick) {
        if (world.f_46443_) return;
        if (!stack.m_41784_().m_128471_(NBT_ACTIVE)) return;

        // Passive drain
        if (holdTick % CHAKRA_INTERVAL == 0) {
            // Because 0 % 20 == 0, the first drain happens at holdTick 0. A failed payment ends
            // the ability and skips this tick's projectile and slow work.
            if (!consumeChakra(player, CHAKRA_PER_TICK * CHAKRA_INTERVAL)) {
                deactivate(world, player, stack);
                return;
            }
        }

        // Flag projectiles in range
        if (holdTick % 10 == 0) {
            // The query uses a box that reaches 64 blocks in each direction from the player's
            // bounds.
            List<Projectile> projs = world.m_6443_(
                Projectile.class,
                player.m_20191_().m_82400_(PROJECTILE_RADIUS),
                p -> true);

            for (Projectile p : projs) {
                // Every projectile found is flagged, whoever fired it.
                p.m_146915_(true);
            }
        }

        // Apply Slowness II to nearby entities
        List<LivingEntity> targets = world.m_6443_(
            LivingEntity.class,
            player.m_20191_().m_82400_(SLOW_RADIUS),
            living -> living.m_6084_() && !living.m_20148_().equals(player.m_20148_()));

        // The 30-tick effect is reapplied every tick, so it lingers about 1.5 s after a target
        // leaves or the ability ends. With no distance check, the 8-block box reaches corners
        // about 13.9 blocks away (8√3).
        for (LivingEntity t : targets) {
            t.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
        }
    }

    /**
     * Release does nothing; the ability changes state only on press.
     */
    @Override
    public void onRelease(Level world, Player player, ItemStack stack, int holdTick) {}

    private void deactivate(Level world, Player player, ItemStack stack) {
        stack.m_41784_().m_128379_(NBT_ACTIVE, false);
        // Clear the flag on projectiles in range
        List<Projectile> projs = world.m_6443_(
            Projectile.class,
            player.m_20191_().m_82400_(PROJECTILE_RADIUS),
            p -> true);
        // Only projectiles inside the box at this moment are unflagged.
        projs.forEach(p -> p.m_146915_(false));
        msg(player, "tooltip.fenvevik.madara.sakiyomi.deactivated");
    }

    public static boolean isActive(ItemStack stack) {
        // Reads the flag that onPress and deactivate write.
        return stack.m_41784_().m_128471_(NBT_ACTIVE);
    }
}
