// Stand-in for Forge's net.minecraftforge.items.ItemHandlerHelper (host type, not rebuilt).
package net.minecraftforge.items;

public class ItemHandlerHelper {
    /** Puts the stack into the player's inventory; what does not fit is dropped at the player's feet (server side). */
    public static void giveItemToPlayer(net.minecraft.world.entity.player.Player player, net.minecraft.world.item.ItemStack stack) {
        // Unlike Forge, this stub plays no pickup sound when items go into the inventory.
        if (stack.m_41619_()) {
            return;
        }
        net.minecraft.world.level.Level level = player.m_9236_();
        // Inventory.add moves what fits out of the stack; the stack keeps the remainder.
        player.m_150109_().m_36054_(stack);
        if (!stack.m_41619_() && !level.f_46443_) {
            net.minecraft.world.entity.item.ItemEntity entityitem = new net.minecraft.world.entity.item.ItemEntity(level, player.m_20185_(), player.m_20186_() + 0.5D, player.m_20189_(), stack);
            entityitem.m_32010_(40);
            entityitem.m_20256_(entityitem.m_20184_().m_82542_(0.0D, 1.0D, 0.0D));
            level.m_7967_(entityitem);
        }
    }
}
