/*
 * Runs a charged bone-spear cast in three phases: onStart checks learning and takes an 1800 chakra
 * fee, onTick records the tick count in the held stack's tag and drains 4 chakra every fifth tick,
 * and onRelease turns the stored count into a projectile speed. The stack's BoshobuCharge tag is
 * the only state passed from ticking to release, so a release with no recorded ticks reads zero
 * and fizzles.
 */
package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.entity.EntityBoshobuProjectile;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * BoshobuJutsu — executes Boshobu (Multi-Stream Bone Spear) by spawning EntityBoshobuProjectile.
 * <p>
 * Mechanics:
 * <ul>
 *   <li>Charge duration 10–60 ticks → speed 0.8–2.5 (linear).</li>
 *   <li>Chakra start cost 1800; upkeep 0.8 chakra/tick while charging.</li>
 *   <li>Spawns EntityBoshobuProjectile with init(player, spawnPos, vec).</li>
 * </ul>
 * </p>
 */
public class BoshobuJutsu extends AbstractJutsuHandler {

    /**
     * Releases below MIN_CHARGE ticks fire nothing, and at or above MAX_CHARGE the speed is capped
     * at MAX_SPEED.
     */
    private static final int    MIN_CHARGE = 10;
    private static final int    MAX_CHARGE = 60;
    private static final double MIN_SPEED  = 0.8;
    private static final double MAX_SPEED  = 2.5;
    /**
     * Taken once in onStart. Upkeep is applied in onTick as 4.0 every fifth tick, which averages
     * 0.8 per tick.
     */
    private static final double CHAKRA_START = 1800.0;
    private static final double CHAKRA_PER_TICK = 0.8;

    public BoshobuJutsu() {
        super("boshobu");
    }

    // -------------------------------------------------------------------------

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        // The start fee is spent before the charge marker appears and is not returned if the
        // release later falls short of MIN_CHARGE.
        consumeChakra(player, CHAKRA_START);
        spawnChargeMarker(level, player);
        return true;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Tick and release logic runs only on the server side of the level.
        if (level.f_46443_) return;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return;
        }

        // Store charge count on item
        stack.m_41784_().m_128405_("BoshobuCharge", ticksUsed);

        // Upkeep is charged every 5 ticks
        if (ticksUsed % 5 == 0) {
            // If the player can't pay the 4-chakra upkeep, the marker is removed and the use is
            // stopped, so no further ticks drain chakra.
            if (!hasChakra(player, 4.0)) {
                removeChargeMarker(level, player);
                player.m_5810_();
                return;
            }
            consumeChakra(player, 4.0);
        }

        // Progress is shown as a percentage of MAX_CHARGE. For example, 30 ticks shows 50, and
        // anything from 60 up shows 100.
        float progress = Math.min(ticksUsed / (float) MAX_CHARGE, 1.0F);
        player.m_5661_(
                Component.m_237110_("tooltip.fenvevik.boshobu.charging", (int)(progress * 100)), true);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;
        removeChargeMarker(level, player);

        // A missing tag reads as 0 and so falls into the low-charge branch. The key is removed
        // right after reading, so the next cast starts from nothing.
        int charge = stack.m_41784_().m_128451_("BoshobuCharge");
        stack.m_41784_().m_128473_("BoshobuCharge");

        if (charge < MIN_CHARGE) {
            player.m_5661_(
                    Component.m_237115_("tooltip.fenvevik.boshobu.low_charge"), true);
            return;
        }

        // Charge maps linearly to speed: 35 ticks gives t = 35/60 ≈ 0.583 and speed ≈ 0.8 + 0.583
        // × 1.7 ≈ 1.79. Because t is not offset by MIN_CHARGE, the smallest accepted charge of 10
        // ticks already gives about 1.08.
        float t = Math.min(charge / (float) MAX_CHARGE, 1.0F);
        double speed = MIN_SPEED + t * (MAX_SPEED - MIN_SPEED);

        // Spawn projectile
        Vec3 dir = player.m_20154_().m_82541_().m_82490_(speed);
        // The spawn point is 1.5 blocks ahead of the eyes along the look direction. dir is the
        // normalised look vector scaled to the computed speed.
        Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5));
        EntityBoshobuProjectile projectile = new EntityBoshobuProjectile(
                EntityInit.BOSHOBU_PROJECTILE.get(), level);
        projectile.init(player, spawnPos, dir);
        level.m_7967_(projectile);
    }

    @Override
    public int getDuration() {
        // 72000 ticks keeps the item in use until the player releases it, so the charge has no
        // practical time limit.
        return 72000;
    }
}
