/*
 * Trades 500 chakra and one scroll for a HASHIRAMA_FLESH item. When a ServerPlayer uses it, the
 * item reads the NinjaDataProvider.NINJA_DATA capability. If the chakra is high enough, it
 * consumes the scroll, deducts the cost and hands over the flesh.
 */
package net.fenvevik.item.scrolls;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaDataProvider;

public class HashiramaSealingScrollItem extends Item {
    public HashiramaSealingScrollItem() {
   		super(new Item.Properties().m_41487_(16).m_41497_(Rarity.RARE));
   	}
	
	@Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack scrollStack = player.m_21120_(hand);
        // Only a ServerPlayer can trade; for any other Player the stack is returned unchanged.
        if (player instanceof ServerPlayer) {
            final ServerPlayer sp = (ServerPlayer) player;
            final ItemStack flesh = new ItemStack((ItemLike) ItemInit.HASHIRAMA_FLESH.get());
            sp.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent((cap) -> {
                // The check is strictly greater than, so exactly 500 chakra is refused. For
                // example, 750 chakra becomes 250 and one flesh is given. If the capability is
                // absent, this lambda never runs.
                if (cap.getChakra() > 500.0) {
                    scrollStack.m_41774_(1);
                    cap.setChakra(cap.getChakra() - 500.0);
                    ItemHandlerHelper.giveItemToPlayer(sp, flesh);
                }
            });
        }
        // The same stack is returned whether or not the trade happened.
        return InteractionResultHolder.m_19092_(scrollStack, level.m_5776_());
    }
}
