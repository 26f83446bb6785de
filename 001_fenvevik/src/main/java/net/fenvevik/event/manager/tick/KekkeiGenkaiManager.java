/*
 * Gives the six_path item and its advancement to players of the Uzumaki or Senju clan (matched
 * ignoring case) who hold both the yoton and mokuton releases, have max chakra of at least 40000
 * and lack the six_path release.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

public class KekkeiGenkaiManager {

    public static void giveKekkeiGenkai(Player player, NinjaData cap) {
        String clan = cap.getClan();

        if (!(clan.equalsIgnoreCase("uzumaki") || clan.equalsIgnoreCase("senju"))) {
            return;
        }

        // If they can and haven't obtained Six Paths
        if (cap.isHasRelease("yoton") && cap.isHasRelease("mokuton") && cap.getMaxChakra() >= 40000 && !cap.isHasRelease("six_path")) {
            // Both grants repeat on each call for as long as the six_path release stays unset.
            ItemStack stack2 = new ItemStack(ItemInit.SIX_PATH.get());
            ItemHandlerHelper.giveItemToPlayer(player, stack2);

            // Give advancement to player for obtaining Six Paths
            ModEvents.giveAdvancement(player, "ninjutsu/uzumaki/six_path");
        }
    }
}
