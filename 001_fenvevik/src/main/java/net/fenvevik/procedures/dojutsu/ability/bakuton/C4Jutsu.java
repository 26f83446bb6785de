/*
 * Spawns an EntityC4Head for the caster once the blocked, learned and chakra checks pass. The cost
 * is read from ModConfiguration on each cast.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.entity.jutsu.EntityC4Head;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class C4Jutsu extends AbstractJutsuHandler {

    public C4Jutsu() { super("c4"); }

    private static double chakra_cost() {
        return ModConfiguration.C4_CHAKRA_COST.get();
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        // An unlearned player gets a message and keeps their chakra, since consumeChakra runs only
        // after this check.
        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        if (!consumeChakra(player, chakra_cost())) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        // The head is built from the level and player alone; no position is worked out here.
        EntityC4Head head = new EntityC4Head(
                (EntityType<? extends EntityC4Head>) EntityInit.ENTITY_C4_HEAD.get(),
                level, player);
        level.m_7967_(head);

        MessagesHandler.displayActivate(player);
        // Every path returns false.
        return false;
    }
}
