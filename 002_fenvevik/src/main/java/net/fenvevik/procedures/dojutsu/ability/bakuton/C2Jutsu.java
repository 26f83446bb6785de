/*
 * Toggles a server-side clay bird. If one already exists for the player, casting removes it;
 * otherwise, after the learned and chakra checks, it spawns a new EntityC2Clay. The cast is
 * single-shot, with empty tick and release and a one-tick duration.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityC2Clay;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * C2 jutsu. Summons an EntityC2Clay bird, or recalls the existing one without spending chakra.
 */
public class C2Jutsu extends AbstractJutsuHandler {
    private static final double CHAKRA_COST = 1500.0;

    public C2Jutsu() { super("c2"); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;

        // Recall is checked first, so it works without chakra or XP and never charges the 1500
        // cost.
        if (EntityC2Clay.existsFor(player)) {
            EntityC2Clay.removeExisting(player);
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.c2.recall"), true);
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        // If the non-owner penalty leaves the cost at 1500, 1514 chakra fails and 1515 succeeds,
        // because consumeChakra keeps a 15 buffer.
        if (!consumeChakra(player, CHAKRA_COST)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.c2.no_chakra"), true);
            return false;
        }

        EntityC2Clay bird = new EntityC2Clay(EntityInit.C2_CLAY.get(), level, player);
        level.m_7967_(bird);
        player.m_5661_(Component.m_237115_("tooltip.fenvevik.c2.summon"), true);
        return false; // single cast
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {
        // single cast — nothing
    }

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {
        // consumed in onStart — nothing
    }

    @Override
    public int getDuration() { return 1; }
}
