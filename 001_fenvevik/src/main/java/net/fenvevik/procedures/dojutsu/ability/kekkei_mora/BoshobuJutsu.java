package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityBoshobuProjectile;
import net.fenvevik.init.EntityInit;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Boshobu.
 *
 * Charges while held, draining chakra every 5 ticks.  On release an
 * EntityBoshobuProjectile is launched along the look direction, with a speed
 * between MIN_SPEED and MAX_SPEED that scales with charge time (capped at
 * MAX_CHARGE).  Releasing below the minimum charge launches nothing.
 *
 * Chakra cost (from ModConfiguration):
 *   CHAKRA_START     — chakra burst when charging begins.
 *   CHAKRA_PER_TICK  — chakra per tick while holding.
 */
public class BoshobuJutsu extends AbstractJutsuHandler {

    // ── Tunables (configurable via ModConfiguration) ─────────
    // NBT key for stored charge ticks, so onRelease can read it back.
    private static final String NBT_CHARGE = "BoshobuCharge";

    // Config-backed values are read on each call.
    private static int    min_charge()      { return ModConfiguration.MORA_BOSHOBU_MIN_CHARGE.get(); }
    /**
     * Every getter reads the live config value on each call, so a config change applies to the
     * next start, tick or release without a restart.
     */
    private static int    MAX_CHARGE()      { return ModConfiguration.MORA_BOSHOBU_MAX_CHARGE.get(); }
    private static double MIN_SPEED()       { return ModConfiguration.MORA_BOSHOBU_MIN_SPEED.get(); }
    private static double MAX_SPEED()       { return ModConfiguration.MORA_BOSHOBU_MAX_SPEED.get(); }
    private static double CHAKRA_START()    { return ModConfiguration.MORA_BOSHOBU_CHAKRA_START.get(); }
    private static double CHAKRA_PER_TICK() { return ModConfiguration.MORA_BOSHOBU_CHAKRA_PER_TICK.get(); }

    public BoshobuJutsu() {
        super("boshobu");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // The start burst is checked before anything is spent, so a failed start costs no chakra
        // and spawns no marker.
        if (!hasChakra(player, CHAKRA_START())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_START());
        spawnChargeMarker(level, player);
        return true; // start charging
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Ticks only count on the server, so the stored charge and the drain follow the server's
        // tick count.
        if (level.f_46443_) return;

        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return;
        }
        // Store current charge ticks in persistent NBT for onRelease
        player.getPersistentData().m_128405_(NBT_CHARGE, ticksUsed);

        // Drain chakra every 5 ticks
        if (ticksUsed % 5 == 0) {
            // The drain is taken in batches of five ticks. For example, with CHAKRA_PER_TICK 2, 10
            // chakra is checked and taken at ticks 0, 5, 10 and so on.
            if (!hasChakra(player, CHAKRA_PER_TICK() * 5)) {
                // Chakra ran out — release immediately
                removeChargeMarker(level, player);
                // Stopping item use here is meant to run the normal release path, so a projectile
                // can still launch from the charge stored on this tick.
                player.m_5810_();
                return;
            }
            consumeChakra(player, CHAKRA_PER_TICK() * 5);
        }

        // Show charge progress
        float pct = Math.min((float) ticksUsed / MAX_CHARGE(), 1.0f);
        player.m_5661_(
            Component.m_237110_("tooltip.fenvevik.boshobu.charging",
                new Object[]{(int)(pct * 100)}),
            true // action bar
        );
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return;

        removeChargeMarker(level, player);

        // The charge key is read and then removed, so a later release without fresh ticks starts
        // again from 0.
        int charge = player.getPersistentData().m_128451_(NBT_CHARGE);
        player.getPersistentData().m_128473_(NBT_CHARGE);

        if (charge < min_charge()) {
            player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.boshobu.low_charge"),
                true);
            return;
        }

        // Speed ratio: charge / MAX_CHARGE, capped at 1.0
        float t = Math.min((float) charge / MAX_CHARGE(), 1.0f);
        // The speed is a straight line between MIN_SPEED and MAX_SPEED. For example, with a range
        // of 1.0 to 3.0 and t 0.5, the speed is 2.0.
        double speed = MIN_SPEED() + (MAX_SPEED() - MIN_SPEED()) * t;

        Vec3 dir = player.m_20154_().m_82541_().m_82490_(speed);
        // The projectile spawns 1.5 blocks ahead of the eyes along the look vector so it does not
        // start inside the caster.
        Vec3 spawnPos = player.m_146892_().m_82549_(player.m_20154_().m_82490_(1.5));

        EntityBoshobuProjectile projectile = new EntityBoshobuProjectile(
            EntityInit.BOSHOBU_PROJECTILE.get(), level);
        projectile.init(player, spawnPos, dir);
        level.m_7967_(projectile);
    }

    @Override
    public int getDuration() {
        // This is 72000 ticks, which at 20 ticks per second is one hour. In practice the charge
        // ends on release, not on this limit.
        return 72000; // 1 hour
    }
}
