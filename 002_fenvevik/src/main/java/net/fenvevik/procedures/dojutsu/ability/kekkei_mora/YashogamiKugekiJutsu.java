/*
 * Runs the bone-spike cast under this handler's own learning gate. onStart shows the not-learned
 * message and refuses unless the "yashogami_kugeki" id is learned, then passes on to the delegate.
 * Every hook, including the use duration, is forwarded to a single BoneSpikeJutsu owned by this
 * handler.
 */
package net.fenvevik.procedures.dojutsu.ability.kekkei_mora;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.bone.BoneSpikeJutsu;

/**
 * YashogamiKugekiJutsu - delegates to BoneSpikeJutsu.
 */
public class YashogamiKugekiJutsu extends AbstractJutsuHandler {

    public YashogamiKugekiJutsu() { super("yashogami_kugeki"); }

    /**
     * A new delegate is created with each handler instance. The tick and release forwards below
     * apply no learning check of their own, so the only gate is the one in onStart.
     */
    private final BoneSpikeJutsu delegate = new BoneSpikeJutsu();

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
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
    public int getDuration() { return delegate.getDuration(); }
}
