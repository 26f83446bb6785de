/*
 * Spawns one clone entity for the caster, or removes every clone of the caster if any exist. The
 * toggle goes through EntityKageBunshinClone.getClonesOf, so clones made by the wood human
 * technique also count and are removed.
 */
package net.fenvevik.procedures.dojutsu.ability.mokuton;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.custom.EntityKageBunshinClone;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class WoodCloneJutsu extends AbstractJutsuHandler {

    public WoodCloneJutsu() { super("wood_clone"); }

    private static double CHAKRA_COST() { return ModConfiguration.MOKUTON_WOOD_CLONE_CHAKRA_COST.get(); }

    @Override
    public boolean onStart(Level level, Player player, ItemStack itemStack) {
        if (isTechniqueBlocked(player)) return false;
        if (level.f_46443_) return false;

        // Toggle off if any clones already active
        if (!EntityKageBunshinClone.getClonesOf(player).isEmpty()) {
            EntityKageBunshinClone.removeAllClones(player);
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) { MessagesHandler.displayNotLearnedMessage(player); return false; }
        // Chakra is charged only after the toggle and learned checks, so dismissal costs nothing.
        if (!consumeChakra(player, CHAKRA_COST())) { MessagesHandler.displayNotEnougthChakraMessage(player); return false; }

        EntityKageBunshinClone clone = new EntityKageBunshinClone(EntityInit.KAGE_BUNSHIN_CLONE.get(), level, player);
        // Both the f_22276_ attribute and m_21153_ get 1.5 times player.m_21233_(); a value of 20
        // gives 30.
        clone.m_21051_(Attributes.f_22276_).m_22100_(player.m_21233_() * 1.5D);
        clone.m_21153_((float)(player.m_21233_() * 1.5D));
        clone.m_21051_(Attributes.f_22279_).m_22100_(0.28D);
        level.m_7967_(clone);

        MessagesHandler.displayActivate(player);
        return false;
    }

}
