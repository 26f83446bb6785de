/*
 * Spawns an EntityC4Head on the server as a single cast once the learned check and the 5000-chakra
 * charge pass; tick and release do nothing, and the duration is one tick.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityC4Head;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Consumes chakra and spawns an EntityC4Head immediately.
 */
public class C4Jutsu extends AbstractJutsuHandler {
    private static final double CHAKRA_COST = 5000.0;

    public C4Jutsu() { super("c4"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }
        // Needs the penalized 5000 plus a 15 buffer; for example, if the penalty leaves the cost
        // unchanged, 5014 chakra fails and 5015 succeeds.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.c4.no_chakra"), true);
            return false;
        }

        // Only the level and the caster are passed; no position or aim is computed here.
        EntityC4Head head = new EntityC4Head(EntityInit.ENTITY_C4_HEAD.get(), level, player);
        level.m_7967_(head);

        player.m_5661_(Component.m_237115_("tooltip.fenvevik.c4.activated"), true);
        // Returns false even on success, matching the other single-cast handlers.
        return false; // single use
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // single cast — nothing to do here
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // consumed in onStart — nothing to do here
    }

    @Override
    public int getDuration() { return 1; }
}
