/*
 * Sets a player's chakra regeneration speed from their clan's base rate, plus a configured bonus
 * for the jinchuriki item worn in the chest slot. Whether a bonus was applied is recorded in the
 * NinjaData buff flag.
 */
package net.fenvevik.event.manager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.init.ItemInit;
import net.fenvevik.util.ClanManager;
import net.fenvevik.world.cap.NinjaData;

public class JinchurikiArmorBoosts {
	
	public static void buffs(ServerPlayer player, NinjaData cap) {
		ItemStack tail_mode = player.m_6844_(EquipmentSlot.CHEST);
		// With an empty chest slot the call ends before any regen value or flag is touched.
		if(tail_mode.m_41619_()) return;
		String clan = cap.getClan();
		
		if(!cap.isInJinchurikiMode()) {
			// Outside jinchuriki mode, regen is reset to the clan's base rate.
			cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan));
		}
		// The buff flag is cleared just before it is read, and only a match below sets it again.
		cap.setGetsBuff(false);
        boolean getsBuff = cap.isGetsBuff();
		if(cap.isInJinchurikiMode() && !getsBuff) {
			// Each item adds its own config bonus to the clan base, e.g. a base of 2 and a bonus
			// of 3 give 5. A chest item matching none leaves regen as it was and the flag false.
			if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_STATE_1.get()) {
				cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_BUFF_1.get());
				cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_STATE_2.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_BUFF_2.get());
            	cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_STATE_3.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_BUFF_3.get());
                cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_SHUKAKU_1.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_SHUKAKU_BUFF_1.get());
            	cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_SHUKAKU_2.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_SHUKAKU_BUFF_2.get());
            	cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_KURAMA_1.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_KURAMA_BUFF_1.get());
            	cap.setGetsBuff(true);
            } else if (tail_mode.m_41720_() == ItemInit.JINCHURIKI_KURAMA_2.get()) {
            	cap.setChakraRegenSpeed(ClanManager.getChakraRegenSpeed(clan) + ModConfiguration.JINCHURIKI_KURAMA_BUFF_2.get());
            	cap.setGetsBuff(true);
            }
		}
	}
}
