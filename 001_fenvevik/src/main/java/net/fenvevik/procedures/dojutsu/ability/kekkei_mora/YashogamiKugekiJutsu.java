/*
 * Exposes BoneSpikeJutsu under the Yashogami Kugeki technique. onStart stops a blocked caster and
 * any caster who has not fully learned this technique, and only then passes control to a private
 * BoneSpikeJutsu. The tick, release and duration calls go straight through to that same instance,
 * so the whole hold cycle runs on BoneSpikeJutsu's logic and state.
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
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;

/**
 * Yashogami Kugeki.
 *
 * After the learned check, all mechanics delegate to BoneSpikeJutsu.
 */
public class YashogamiKugekiJutsu extends AbstractJutsuHandler {

    public YashogamiKugekiJutsu() {
        super("yashogami_kugeki");
    }

    /**
     * The delegate is created per handler instance. Java runs field initializers before the
     * constructor body finishes, so it is set before any override can be called.
     */
    private final BoneSpikeJutsu delegate = new BoneSpikeJutsu();

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (isTechniqueBlocked(player)) return false;
        // This gate runs before the delegate's own onStart. A caster who has not learned this
        // technique gets no spike, even if the delegate would allow one.
        if (!isFullyLearned(player)) {
            Component message = Component.m_237115_("tooltip.fenvevik.not_learend");
            PacketHandler.sendToPlayer(new S2CShowJutsuMsg(message), (ServerPlayer) player);
            return false;
        }
        return delegate.onStart(level, player, stack);
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        delegate.onTick(level, player, stack, ticksUsed);
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        delegate.onRelease(level, player, stack);
    }

    @Override
    public int getDuration() {
        // Because the duration comes from the delegate, the hold limit follows BoneSpikeJutsu.
        return delegate.getDuration();
    }
}
