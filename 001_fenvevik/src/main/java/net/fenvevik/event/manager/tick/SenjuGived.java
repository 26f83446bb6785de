package net.fenvevik.event.manager.tick;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

/**
 * Hands the mokuton item to Senju clan players with enough chakra who have not yet gained
 * senjutsu.
 */
public class SenjuGived {

    public static void onMokutonAwaked(Player player, NinjaData cap) {
        // Nothing records that the item was given, so while these stay true the item is given
        // again on every tick.
        if (cap.getMaxChakra() >= 400
                && !cap.isHasRelease("senjutsu")
                && cap.getClan().equalsIgnoreCase("senju")
        ) {
            ItemStack stack = new ItemStack(ItemInit.MOKUTON.get());
            ItemHandlerHelper.giveItemToPlayer(player, stack);
        }
    }

}
