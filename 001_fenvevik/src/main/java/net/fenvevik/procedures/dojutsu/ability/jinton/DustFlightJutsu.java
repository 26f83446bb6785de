/*
 * Keeps a shared set of player UUIDs that toggles a sustained dust flight on and off. onStart runs
 * only off the client side and only for a player who passes the blocked and learned checks; it
 * either removes a player already in the set or, if they can pay cost(), charges them, adds them
 * and plays the start effects. The static tick(Player) has to be called from outside on every
 * tick. For each active player it takes per_tick() from the ninja-data capability and calls
 * deactivate once they cannot pay. The set is static and concurrent, so every instance and caller
 * shares it.
 */
package net.fenvevik.procedures.dojutsu.ability.jinton;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Toggle flight ability for the Dust Release user.
 */
public class DustFlightJutsu extends AbstractJutsuHandler {

    /**
     * Holds a player's UUID from a paid activation until deactivate or clearPlayer removes it.
     * Nothing else in this class drops an entry.
     */
    private static final Set<UUID> ACTIVE = ConcurrentHashMap.newKeySet();

    private static double cost() {
        return ModConfiguration.JINTON_FLIGHT_COST.get();
    }

    private static double per_tick() {
        return ModConfiguration.JINTON_FLIGHT_PER_TICK.get();
    }

    public DustFlightJutsu() {
        super("dust_flight");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // Checks that send packets run after this side check, so they only cast a server player.
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            Component msg = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(msg), (ServerPlayer) player);
            return false;
        }

        // A second use while active turns flight off with no chakra check, charge or refund.
        if (ACTIVE.contains(player.m_20148_())) {
            deactivate(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.deactivate"), true);
            return false;
        }

        // Cost is checked and taken only when turning on; keeping flight on is paid in tick.
        if (!hasChakra(player, cost())) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.no_chakra"), true);
            return false;
        }

        consumeChakra(player, cost());
        ACTIVE.add(player.m_20148_());
        player.m_20242_(true);
        // Only when m_20096_ is false is the vertical component raised to at least 0.3: -0.5
        // becomes 0.3 and 0.6 stays 0.6, and both horizontal components are kept.
        if (!player.m_20096_()) {
            player.m_20334_(player.m_20184_().f_82479_, Math.max(player.m_20184_().f_82480_, 0.3), player.m_20184_().f_82481_);
        }

        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123810_,
               player.m_20185_(), player.m_20186_(), player.m_20189_(),
               20, 0.5, 0.3, 0.5, 0.05);
            serverLevel.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11898_, SoundSource.PLAYERS, 1f, 1.5f);
        }
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.sand_shield.activate"), true);
        // Every path returns false, and onTick and onRelease are empty, so all upkeep happens in
        // the static tick.
        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
    }

    @Override
    public int getDuration() {
        return 1;
    }

    /**
     * Does nothing on the client side or for players not in ACTIVE. ok is a one-element array so
     * the capability lambda can report a successful payment; with no capability present it stays
     * false and flight is turned off.
     */
    public static void tick(Player player) {
        if (player.m_9236_().f_46443_) return;
        if (!ACTIVE.contains(player.m_20148_())) return;

        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Needs at least per_tick(): with chakra 10 and per_tick 0.5 it drops to 9.5, while
            // anything below the cost is left untouched.
            if (cap.getChakra() >= per_tick()) {
                cap.setChakra(cap.getChakra() - per_tick());
                ok[0] = true;
            }
        });

        if (!ok[0]) {
            deactivate(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.dust_flight.no_chakra"), true);
            return;
        }

        // Reapplied every tick, with f_19789_ reset to 0 each time.
        player.m_20242_(true);
        player.f_19789_ = 0;

        Vec3 delta = player.m_20184_();
        // Scales the components by 0.8, 0.6 and 0.8 each tick, so a vertical 1.0 decays to 0.6,
        // 0.36 and 0.216 over three ticks.
        player.m_20334_(delta.f_82479_ * 0.8, delta.f_82480_ * 0.6, delta.f_82481_ * 0.8);

        // Particles appear only when f_19797_ is a multiple of 5.
        if (player.f_19797_ % 5 == 0) {
            if (player.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(ParticleTypes.f_123810_,
                    player.m_20185_(), player.m_20186_() - 0.2, player.m_20189_(),
                    3, 0.3, 0.1, 0.3, 0.02);

                serverLevel.m_8767_(ParticleTypes.f_123783_,
                    player.m_20185_(), player.m_20186_() - 0.1, player.m_20189_(),
                    2, 0.4, 0.1, 0.4, 0.03);
            }
        }
    }

    /**
     * Removes the UUID, halves both horizontal components, fixes the vertical one at -0.1 and sets
     * f_19864_ to true.
     */
    private static void deactivate(Player player) {
        ACTIVE.remove(player.m_20148_());
        player.m_20242_(false);
        Vec3 delta = player.m_20184_();
        player.m_20334_(delta.f_82479_ * 0.5, -0.1, delta.f_82481_ * 0.5);
        player.f_19864_ = true;
    }

    /**
     * Drops only the set entry and leaves the player untouched, unlike deactivate.
     */
    public static void clearPlayer(UUID uuid) {
        ACTIVE.remove(uuid);
    }

    public static boolean isActive(Player player) {
        return ACTIVE.contains(player.m_20148_());
    }
}
