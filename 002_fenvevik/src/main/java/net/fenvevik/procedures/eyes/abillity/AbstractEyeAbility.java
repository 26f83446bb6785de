/*
 * Base for eye abilities: it checks and deducts chakra through the player's NINJA_DATA capability,
 * sends translatable status messages, guards activation and supplies empty onTick and onRelease,
 * so one-shot subclasses only need onPress. A typical onPress calls canActivate first, then
 * consumeChakra, then msg or msgNoChakra to report the outcome.
 */
package net.fenvevik.procedures.eyes.abillity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.util.NonOwnerChakraPenalty;
import net.fenvevik.world.cap.NinjaDataProvider;

public abstract class AbstractEyeAbility implements IEyeAbility {

    // ── Chakra helpers ────────────────────────────────────────────────────────

    protected boolean hasChakra(Player player, double amount) {
        // A one-element array carries the result out of the ifPresent lambda, which cannot assign
        // a local; with no capability present the answer stays false. The raw amount is compared,
        // without the non-owner penalty that consumeChakra applies.
        final boolean[] ok = { false };
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> ok[0] = cap.getChakra() >= amount);
        return ok[0];
    }

    /** Returns true if the player's technique is currently blocked. */
    protected boolean isTechniqueBlocked(Player player) {
        final boolean[] blocked = { false };
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> blocked[0] = cap.isBlockedTechinque());
        return blocked[0];
    }

    protected void msgBlocked(Player player) {
        player.m_5661_(
                Component.m_237115_("tooltip.fenvevik.technique_blocked"),
                true);
    }

    /**
     * Deducts only on success: the penalised amount is compared with current chakra and subtracted
     * in the same lambda, so a shortfall or a missing capability returns false and leaves chakra
     * unchanged.
     */
    protected boolean consumeChakra(Player player, double amount) {
        // Apply non-owner penalty
        double finalAmount = NonOwnerChakraPenalty.apply(player, amount);
        final boolean[] ok = { false };
        player.getCapability(NinjaDataProvider.NINJA_DATA)
                .ifPresent(cap -> {
                    if (cap.getChakra() >= finalAmount) {
                        cap.setChakra(cap.getChakra() - finalAmount);
                        ok[0] = true;
                    }
                });
        return ok[0];
    }

    // ── Messaging ─────────────────────────────────────────────────────────────

    /** Translation key helper — formats with string or numeric args. */
    protected void msg(Player player, String key, Object... args) {
        player.m_5661_(Component.m_237110_(key, args), true);
    }

    protected void msgNoChakra(Player player) {
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
    }

    // ── Defaults ──────────────────────────────────────────────────────────────

    @Override
    public void onTick(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack eyeStack, int ticksHeld) {}

    // ── Shared activation guard ───────────────────────────────────────────────

    /** Returns true if activation is allowed (server side, technique not blocked). */
    protected boolean canActivate(Level level, Player player) {
        // Returns before the blocked check, so the blocked message is only sent when
        // level.f_46443_ is false.
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) { msgBlocked(player); return false; }
        return true;
    }
}
