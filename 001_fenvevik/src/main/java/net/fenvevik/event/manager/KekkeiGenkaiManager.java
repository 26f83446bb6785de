/*
 * Gives the six path item and its advancement to an Uzumaki or Senju player, with the clan
 * compared ignoring case. The player must hold yoton and mokuton, have at least 40000 max chakra
 * and not yet hold six_path.
 */
package net.fenvevik.event.manager;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

public class KekkeiGenkaiManager {
public static void giveKekkeiGenkai(Player player, NinjaData cap) {
        String clan = cap.getClan();
        if (!(clan.equalsIgnoreCase("uzumaki") || clan.equalsIgnoreCase("senju")))
            return;
        // All four conditions must hold. Example: yoton and mokuton held with max chakra 39999
        // fails the check.
        if (cap.isHasRelease("yoton") && cap.isHasRelease("mokuton") && cap.getMaxChakra() >= 40000
                && !cap.isHasRelease("six_path")) {
            ItemStack stack2 = new ItemStack((ItemLike) ItemInit.SIX_PATH.get());
            ItemHandlerHelper.giveItemToPlayer(player, stack2);
            ModEvents.giveAdvancement(player, "ninjutsu/uzumaki/six_path");
        }
    }
}
