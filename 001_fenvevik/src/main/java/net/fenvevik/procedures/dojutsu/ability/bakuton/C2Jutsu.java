/*
 * Toggles one EntityC2Clay per player: a cast while one exists removes it, otherwise a new one is
 * built for the player and spawned.
 */
package net.fenvevik.procedures.dojutsu.ability.bakuton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.client.handler.MessagesHandler;
import net.fenvevik.entity.jutsu.EntityC2Clay;
import net.fenvevik.init.EntityInit;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;

public class C2Jutsu extends AbstractJutsuHandler {

    public C2Jutsu() {
        super("c2");
    }

    @Override
    public boolean onStart(Level level, Player player, ItemStack stack) {
        if (level.f_46443_) return false;
        if (isTechniqueBlocked(player)) return false;

        // Toggle: remove if already exists
        if (EntityC2Clay.existsFor(player)) {
            EntityC2Clay.removeExisting(player);
            MessagesHandler.displayDeActivate(player);
            return false;
        }

        if (!isFullyLearned(player)) {
            MessagesHandler.displayNotLearnedMessage(player);
            return false;
        }
        // The cost is a fixed 100.0, not read from ModConfiguration like the other clay casts.
        if (!consumeChakra(player, 100.0)) {
            MessagesHandler.displayNotEnougthChakraMessage(player);
            return false;
        }

        EntityC2Clay bird = new EntityC2Clay(
                (EntityType<? extends EntityC2Clay>) EntityInit.C2_CLAY.get(),
                level, player);
        level.m_7967_(bird);

        MessagesHandler.displayActivate(player);
        // Every path returns false.
        return false;
    }
}
