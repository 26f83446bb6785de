/*
 * Spawns three EntityKageBunshinClone entities for the caster in one use, each with attribute
 * values set from the player's own. If the player already has any clones, the use removes all of
 * them instead. The removal check comes before the learned and chakra checks, so dismissing costs
 * nothing. onStart returns false on every path, and the other hooks are empty.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.entity.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

/**
 * Mokuton: Wood Human Technique.
 * Reuses the Kage Bunshin clone entity to spawn a small clone squad;
 * using it again while clones exist dismisses them.
 */
public class WoodHumanTechniqueJutsu extends AbstractJutsuHandler {

    private static final double CHAKRA_COST = 230.0;
    private static final int COUNT = 3;

    public WoodHumanTechniqueJutsu() { super("wood_human_technique"); }

    @Override
    public boolean onStart(Level world, Player player, ItemStack stack) {
        if (world.f_46443_) return false;
        if (!EntityKageBunshinClone.getClonesOf(player).isEmpty()) { EntityKageBunshinClone.removeAllClones(player); msg(player, "tooltip.fenvevik.wood_human_technique.dismissed"); return false; }
        if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
        if (!consumeChakra(player, CHAKRA_COST)) { msg(player, "tooltip.fenvevik.wood_human_technique.no_chakra"); return false; }
        for (int i = 0; i < COUNT; ++i) {
            EntityKageBunshinClone clone = new EntityKageBunshinClone(
                (EntityType<EntityKageBunshinClone>) EntityInit.KAGE_BUNSHIN_CLONE.get(), world, player);
            // This attribute and the value passed to m_21153_ are both set to twice the player's
            // m_21233_ value, e.g. 20 becomes 40.
            clone.m_21051_(Attributes.f_22276_).m_22100_(player.m_21233_() * 2.0);
            clone.m_21153_((float) (player.m_21233_() * 2.0));
            // Takes three quarters of the player's current value of the same attribute, e.g. 4
            // gives 3.
            clone.m_21051_(Attributes.f_22281_).m_22100_(
                player.m_21051_(Attributes.f_22281_).m_22135_() * 0.75);
            // This one is a fixed 0.25 and does not depend on the player.
            clone.m_21051_(Attributes.f_22279_).m_22100_(0.25);
            world.m_7967_(clone);
        }
        msg(player, "tooltip.fenvevik.wood_human_technique.created");
        return false;
    }

    @Override public void onTick(Level world, Player player, ItemStack stack, int ticksUsed) {}
    @Override public void onRelease(Level world, Player player, ItemStack stack) {}
    @Override public int getDuration() { return 1; }

    private void msg(Player p, String key) {
        p.m_5661_(Component.m_237115_(key), true);
    }
}
