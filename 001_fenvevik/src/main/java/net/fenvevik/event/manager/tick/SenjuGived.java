package net.fenvevik.event.manager.tick;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

/**
 * Hands the mokuton item to Senju clan players with enough chakra who have not yet gained
 * senjutsu.
 */
public class SenjuGived {

    public static void onMokutonAwaked(Player player, NinjaData cap) {
        // The item adds the mokuton release when it is used up in the inventory, so it is given
        // only while that release is missing, and only into a free slot, never onto the ground.
        if (cap.getMaxChakra() >= 400
                && !cap.isHasRelease("senjutsu")
                && !cap.isHasRelease("mokuton")
                && cap.getClan().equalsIgnoreCase("senju")
        ) {
            ItemStack stack = new ItemStack(ItemInit.MOKUTON.get());
            player.m_150109_().m_36054_(stack);
        }
    }

}
