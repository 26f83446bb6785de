package net.fenvevik.procedures.dojutsu.ability;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityChargeMarker;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.NonOwnerChakraPenalty;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Base class for jutsu handlers.
 * Provides utility methods used by concrete handler implementations.
 */
public abstract class AbstractJutsuHandler implements IJutsuHandler {

    protected final String jutsuKey;

    protected AbstractJutsuHandler(String jutsuKey) {
        this.jutsuKey = jutsuKey;
    }

    // ─── Shared Validation ──────────────────────────────────────────────────────

    /**
     * Returns true if the player has learned this jutsu and reached its required XP.
     */
    protected boolean isFullyLearned(Player player) {
        // The capability may be absent, so the result defaults to false and a player without ninja
        // data never counts as learned.
        boolean[] result = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            boolean learned = cap.isTechniqueLearned(jutsuKey);
            double xp = cap.getJutsuXp(jutsuKey);
            int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
            // Both conditions are required: learning the key alone is not enough until the stored
            // XP reaches the registry threshold.
            result[0] = learned && xp >= reqXp;
        });
        return result[0];
    }

    // ─── Shared Resource Helpers ────────────────────────────────────────────────

    /**
     * Drains chakra from the player and syncs to client. Applies the non-owner chakra penalty.
     * Returns true if successful, false if insufficient chakra (keeps 15 buffer).
     */
    protected boolean consumeChakra(Player player, double amount) {
        // The penalty is applied before the balance check, so the 15-point reserve is measured
        // against the adjusted cost, not the raw amount.
        double finalAmount = NonOwnerChakraPenalty.apply(player, amount);
        boolean[] success = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Keeps at least 15 chakra after the drain; with 600 chakra, a final cost of 585
            // passes and 586 fails.
            if (cap.getChakra() >= finalAmount + 15) {
                cap.setChakra(cap.getChakra() - finalAmount);
                success[0] = true;
                // Only a server-side player is synced, so a client-side call changes the local
                // value without notifying anyone.
                if (player instanceof ServerPlayer sp) {
                    ModEvents.syncChakra(sp, cap);
                }
            }
        });
        return success[0];
    }

    /**
     * Checks if the player has sufficient chakra without consuming it.
     */
    protected boolean hasChakra(Player player, double amount) {
        boolean[] result = {false};
        // Unlike consumeChakra, this check has no 15-point reserve and no non-owner penalty, so it
        // can report true for a cast that consumeChakra would refuse.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> result[0] = cap.getChakra() >= amount);
        return result[0];
    }

    /**
     * Drains nature energy if the player has enough of it.
     */
    protected boolean consumeNatureEnergy(Player player, double amount) {
        boolean[] ok = {false};
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // No reserve here; the full nature energy balance may be spent down to exactly zero.
            if (cap.getNatureEnergy() >= amount) {
                cap.setNatureEnergy(cap.getNatureEnergy() - amount);
                ok[0] = true;
            }
        });
        return ok[0];
    }

    /**
     * Returns true if the player has all nine gudodams and is not wearing the Rinne Sharingan.
     */
    protected boolean gudodamsCounts(Player player) {
        boolean[] ok = {false};
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The helmet check runs first, so wearing the item overrides even a full count of
            // nine.
            if (!helmet.m_41619_() && helmet.m_150930_(ItemInit.RINNE_SHARINGAN.get())) {
                // Wearing the Rinne Sharingan never counts
                ok[0] = false;
            } else if (cap.getGudodams() == 9) {
                // Exactly nine is required; any other count leaves the result false.
                ok[0] = true;
            }
        });
        return ok[0];
    }

    // ─── Charge-Up Marker ───────────────────────────────────────────────────────

    /**
     * Spawns a visible marker when the player starts charging this jutsu.
     */
    protected void spawnChargeMarker(Level level, Player player) {
        // Markers are spawned only on the logical server; a client call does nothing.
        if (level.f_46443_) return;
        EntityChargeMarker marker = new EntityChargeMarker(level, player.m_20148_(), jutsuKey);
        marker.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(marker);
    }

    /**
     * Removes the marker when charging completes or is cancelled.
     */
    protected void removeChargeMarker(Level level, Player player) {
        if (level.f_46443_) return;
        // Discards every matching marker within range, so duplicates from repeated starts are all
        // cleared.
        findMarkers(level, player).forEach(m -> m.m_146870_());
    }

    /**
     * Removes this player's charge markers for this jutsu.
     * Returns true if a marker was found and removed.
     */
    protected boolean cancelIfCharging(Level level, Player player) {
        if (level.f_46443_) return false;
        var markers = findMarkers(level, player);
        if (!markers.isEmpty()) {
            markers.forEach(m -> m.m_146870_());
            return true;
        }
        return false;
    }

    private List<EntityChargeMarker> findMarkers(Level level, Player player) {
        // Only markers within 8 blocks of the player's box are found; one left farther away is
        // neither removed nor reported.
        return level.m_6443_(EntityChargeMarker.class,
                player.m_20191_().m_82400_(8.0),
                m -> player.m_20148_().equals(m.getOwnerUUID()) && jutsuKey.equals(m.getJutsuKey()));
    }

    // ─── Interface Defaults ─────────────────────────────────────────────────────

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        // Block casting if not fully learned
        if (!isFullyLearned(player)) {
            if (!level.f_46443_) {
                // The message is sent only from the server side to avoid a duplicate action-bar
                // message.
                player.m_5661_(Component.m_237113_("§cТехника ещё не освоена полностью!"), true);
            }
            return false;
        }
        // Block if the technique is blocked
        boolean[] blocked = {false};
        // A missing capability leaves blocked false, so the cast is allowed through this check.
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (cap.isBlockedTechinque()) blocked[0] = true;
        });
        if (blocked[0]) {
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("tooltip.fenvevik.technique_blocked"), true);
            }
            return false;
        }
        return true;
    }

    /**
     * Default cleanup for handlers that store charge state on the stack; subclasses with an empty
     * override skip it.
     */
    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // Cleanup NBT keys used by this handler
        stack.m_41784_().m_128473_("StreamTicksLeft");
        stack.m_41784_().m_128473_("ChargeStored");
    }
}
