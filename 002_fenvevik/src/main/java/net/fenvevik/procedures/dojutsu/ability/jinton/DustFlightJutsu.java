/*
 * Toggles a flight state kept per player in the static ACTIVE set of UUIDs, which all instances of
 * the handler share. If the player is already in ACTIVE, onStart removes them at no cost.
 * Otherwise it pays 1400 chakra, adds them, calls m_20242_(true) and may give an upward push. Each
 * call to the static tick method drains 0.8 chakra and damps velocity, and ends the flight through
 * deactivate when chakra is short. clearPlayer drops a UUID without touching the player, and
 * isActive reports membership. Every onStart path returns false, and the hold hooks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Dust Flight.
 *
 * Use once to toggle dust-based flight: gravity is disabled and, if airborne,
 * the player gets an upward push. Use again — or run out of chakra — to land.
 */
public class DustFlightJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST_START = 1400;
    private static final double CHAKRA_COST_PER_TICK = 0.8;
    /**
     * A concurrent key set of m_20148_ values; because it is static, membership is shared across
     * all handler instances.
     */
    private static final Set<UUID> ACTIVE = ConcurrentHashMap.newKeySet();

    public DustFlightJutsu() {
        super("dust_flight");
    }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // This check sits before the toggle check, so a world with f_46443_ set neither starts nor
        // stops flight.
        if (world.f_46443_) return false;
        // If the player is already flying, a second use lands them, and this branch needs no
        // chakra.
        if (ACTIVE.contains(player.m_20148_())) {
            deactivate(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.deactivate"), true);
            return false;
        }
        if (!hasChakra(player, CHAKRA_COST_START)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.no_chakra"), true);
            return false;
        }
        consumeChakra(player, CHAKRA_COST_START);
        ACTIVE.add(player.m_20148_());
        player.m_20242_(true);
        // Only when m_20096_() is false; vertical speed is raised to at least 0.3, so -0.5 becomes
        // 0.3 while 0.6 is kept.
        if (!player.m_20096_()) {
            player.m_20334_(player.m_20184_().f_82479_,
                    Math.max(player.m_20184_().f_82480_, 0.3),
                    player.m_20184_().f_82481_);
        }
        if (world instanceof ServerLevel serverWorld) {
            serverWorld.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    20, 0.5, 0.3, 0.5, 0.05);
            serverWorld.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11898_, SoundSource.PLAYERS, 1F, 1.5F);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.activate"), true);
        // Returns false on every path, including a successful activation.
        return false;
    }

    /**
     * Applies velocity dampening and chakra drain while flying is active;
     * ends the flight when chakra runs out.
     */
    public static void tick(Player player) {
        // Returns at once on f_46443_ worlds or for players not in ACTIVE.
        if (player.m_9236_().f_46443_) return;
        if (!ACTIVE.contains(player.m_20148_())) return;
        // The one-element array lets the lambda report success, since a lambda cannot assign a
        // local variable. If the capability is absent, the lambda never runs, ok stays false, and
        // the player is landed.
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given0 -> {
            NinjaData cap = given0;
            // Chakra below 0.8 is left as it is; for example, 0.5 stays 0.5 and the flight ends.
            if (cap.getChakra() >= CHAKRA_COST_PER_TICK) {
                cap.setChakra(cap.getChakra() - CHAKRA_COST_PER_TICK);
                ok[0] = true;
            }
        });
        if (!ok[0]) {
            deactivate(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.no_chakra"), true);
            return;
        }
        // Keep gravity off and dampen falling
        player.m_20242_(true);
        // Reset to 0 on every call while flight is active.
        player.f_19789_ = 0;
        Vec3 delta = player.m_20184_();
        // Each call multiplies horizontal speed by 0.8 and vertical speed by 0.6, so a vertical
        // -1.0 becomes -0.6 and then -0.36, decaying toward zero instead of building up.
        player.m_20334_(delta.f_82479_ * 0.8, delta.f_82480_ * 0.6, delta.f_82481_ * 0.8);
        // Trailing dust particles
        if (player.f_19797_ % 5 == 0) {
            if (player.m_9236_() instanceof ServerLevel serverWorld) {
                serverWorld.m_8767_(ParticleTypes.f_123810_,
                        player.m_20185_(), player.m_20186_() - 0.2, player.m_20189_(),
                        3, 0.3, 0.1, 0.3, 0.02);
                serverWorld.m_8767_(ParticleTypes.f_123783_,
                        player.m_20185_(), player.m_20186_() - 0.1, player.m_20189_(),
                        2, 0.4, 0.1, 0.4, 0.03);
            }
        }
    }

    private static void deactivate(Player player) {
        // Removing the UUID first makes later tick calls stop at the ACTIVE check.
        ACTIVE.remove(player.m_20148_());
        player.m_20242_(false);
        // Gently set player to landing state
        Vec3 delta = player.m_20184_();
        // Halves horizontal speed and sets vertical speed to -0.1 whatever it was before; f_19864_
        // is then set to true.
        player.m_20334_(delta.f_82479_ * 0.5, -0.1, delta.f_82481_ * 0.5);
        player.f_19864_ = true;
    }

    /**
     * Only removes the UUID; unlike deactivate, it does not call m_20242_(false) or change
     * velocity.
     */
    public static void clearPlayer(java.util.UUID uuid) {
        ACTIVE.remove(uuid);
    }

    /**
     * Reads the shared ACTIVE set.
     */
    public static boolean isActive(Player player) {
        return ACTIVE.contains(player.m_20148_());
    }

    @Override
    public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {
        // Hold loop not used — single-click activation
    }

    @Override
    public void onRelease(Level world, Player player, ItemStack stack) {
        // Hold loop not used
    }

    @Override
    public int getDuration() {
        // 1, since activation happens entirely in onStart.
        return 1;
    }

}
