/*
 * Turns DeepForestEmergenceJutsu into the Shin Jukai Kotan technique. onStart rejects a blocked or
 * not fully learned caster, then passes the start, tick, release and duration calls to one
 * DeepForestEmergenceJutsu instance that it holds. Only onStart is gated. onTick and onRelease
 * forward without any check, because the hold loop only runs after onStart returned true.
 */
package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.mokuton.DeepForestEmergenceJutsu;

/**
 * Shin Jukai Kotan.
 *
 * After the learned check, all mechanics delegate to DeepForestEmergenceJutsu.
 */
public class ShinJukaiKotanJutsu extends AbstractJutsuHandler {

    public ShinJukaiKotanJutsu() {
        super("shin_jukai_kotan");
    }

    /**
     * Each ShinJukaiKotanJutsu builds its own delegate when it is constructed, so any instance
     * state inside it belongs to this handler alone.
     */
    private final DeepForestEmergenceJutsu delegate = new DeepForestEmergenceJutsu();

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // The not-learned notice goes to the client as an S2CShowJutsuMsg packet, so this branch
        // casts the player to ServerPlayer to address it.
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        // Delegate to DeepForestEmergenceJutsu for the actual summon
        return delegate.onStart(level, player, stack);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // Delegate tick to Deep Forest
        delegate.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        delegate.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() {
        // Reusing the delegate's duration keeps the allowed hold length the same as the plain
        // technique.
        return delegate.getDuration();
    }
}
