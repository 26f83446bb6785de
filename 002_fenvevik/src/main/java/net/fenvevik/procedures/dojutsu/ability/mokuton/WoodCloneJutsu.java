/*
 * Toggles a summoned EntityKageBunshinClone. If the player already has any clones, the use removes
 * all of them at no cost; otherwise, after the learned and chakra checks, it spawns one clone
 * whose health values are scaled from the player's m_21233_ and whose f_22279_ attribute is fixed.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Wood Clone — creates an EntityKageBunshinClone whose max HP is tied to
 * the player's current max HP. Using it again while clones exist dismisses them.
 */
public class WoodCloneJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 500.0;

    public WoodCloneJutsu() {
        super("wood_clone");
    }

    @Override
    public int getDuration() {
        return 1;
    }

    /**
     * Every path returns false, and the empty onTick and onRelease hooks add nothing after the
     * spawn.
     */
    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;

        // The dismissal check comes first, so clones can be removed even when the player is
        // unlearned or out of chakra.
        if (!EntityKageBunshinClone.getClonesOf(player).isEmpty()) {
            EntityKageBunshinClone.removeAllClones(player);
            msg(player, "tooltip.fenvevik.wood_clone.dismissed");
            return false;
        }

        if (!isFullyLearned(player)) {
            player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true);
            return false;
        }

        if (!consumeChakra(player, CHAKRA_COST)) {
            msg(player, "tooltip.fenvevik.wood_clone.no_chakra");
            return false;
        }

        EntityKageBunshinClone clone = new EntityKageBunshinClone(
                EntityInit.KAGE_BUNSHIN_CLONE.get(), level, player);
        // Clone gets 1.5x the player's max health and a fixed movement speed
        clone.m_21051_(Attributes.f_22276_)
                .m_22100_(player.m_21233_() * 1.5);
        // Current health is set after the attribute base, so the raised maximum admits it; for
        // example, a player value of 20 gives 30 for both.
        clone.m_21153_((float) (player.m_21233_() * 1.5));
        clone.m_21051_(Attributes.f_22279_)
                .m_22100_(0.28);

        level.m_7967_(clone);
        msg(player, "tooltip.fenvevik.wood_clone.created");

        return false;
    }

    @Override
    public void onTick(Level level, Player player, ItemStack stack, int ticksInUse) {}

    @Override
    public void onRelease(Level level, Player player, ItemStack stack) {}

    private void msg(Player player, String key) {
        player.m_5661_(Component.m_237115_(key), true);
    }
}
