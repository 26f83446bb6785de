/*
 * Flips the sage-mode flag in the caster's NinjaData capability on each server-side start, then
 * syncs the capability to a server player's client. No learned check or energy cost is applied
 * here. A missing capability leaves the call without effect or message, and the method returns
 * false either way.
 */
package net.fenvevik.procedures.dojutsu.ability.senjutsu;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Sage Mode is a TOGGLE (not a weapon attack).
 * First start: enter Sage Mode. Second start: exit Sage Mode.
 * 
 * Implementation: fires → toggle NinjaData.sageMode → sync capability.
 */
public class SageModeJutsu extends AbstractJutsuHandler {

    public SageModeJutsu() { super("sage_mode"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack book) {
        if (level.f_46443_) return false;
        
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // The new state is the negation of the stored one, so two starts in a row return the
            // flag to where it began. The message is chosen from newState, after the sync.
            boolean newState = !cap.isSageMode();
            cap.setSageMode(newState);

            if (player instanceof ServerPlayer sp) {
                ModEvents.syncChakra(sp, cap);
            }

            if (newState) {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.sage_mode.activated"), true);
            } else {
                player.m_5661_(
                        Component.m_237115_("tooltip.fenvevik.sage_mode.deactivated"), true);
            }
        });
        return false;
    }

    @Override public void onTick(Level level, Player player, ItemStack book, int ticks) {}
    @Override public void onRelease(Level level, Player player, ItemStack book) {}
    @Override public int getDuration() { return 1; }
}
