/*
 * Raises the "sharinganState" tag on a sharingan worn in the head slot, based on max chakra. Only
 * states 1 and 2 can move. At 1000 or more, state becomes 3. At 700 to 999, state 1 becomes 2,
 * which gives the inton item and learns genjutsu once, because state 2 no longer passes the check.
 */
package net.fenvevik.event.manager.tick;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemHandlerHelper;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;

public class SharinganEvolutionManager {
    public static void checkIt(ServerPlayer player, NinjaData cap) {
        if (!player.m_6844_(EquipmentSlot.HEAD).m_41619_() && player.m_6844_(EquipmentSlot.HEAD).m_41720_() == ItemInit.SHARINGAN.get()) {
            ItemStack sharingan = player.m_6844_(EquipmentSlot.HEAD);
            if (sharingan.m_41784_().m_128451_("sharinganState") >=1 && sharingan.m_41784_().m_128451_("sharinganState") < 3) {
                if (cap.getMaxChakra() >= 1000 && sharingan.m_41784_().m_128451_("sharinganState") < 3) {
                    sharingan.m_41784_().m_128405_("sharinganState", 3);
                } else if (cap.getMaxChakra() >= 700 && sharingan.m_41784_().m_128451_("sharinganState") != 2) {
                    sharingan.m_41784_().m_128405_("sharinganState", 2);
                    ItemStack inton = new ItemStack(ItemInit.INTON.get());
                    ItemHandlerHelper.giveItemToPlayer(player, inton);
                    cap.learnTechnique("genjutsu");
                }
            }
        }
    }
}
