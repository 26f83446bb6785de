/*
 * Adds one to the player's stored Gudodama count per use, on the server, after the block, learned
 * and chakra checks. Chakra is spent first, then the new count is synced to the client.
 */
package net.fenvevik.procedures.dojutsu.ability.tenseigan_chakra_mode;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.AbstractJutsuHandler;
import net.fenvevik.world.cap.NinjaDataProvider;

/**
 * Gudodams Created.
 *
 * Each use consumes chakra and adds 1 to NinjaData.gudodams.
 */
public class GudodamsCreatedJutsu extends AbstractJutsuHandler {

	private static double CHAKRA_COST() { return ModConfiguration.TENSEIGAN_GUDODAMS_CREATED_CHAKRA_COST.get(); }

	public GudodamsCreatedJutsu() { super("gudodams_created"); }

	@Override
	public boolean onStart(Level level, Player player, ItemStack stack) {
		if (isTechniqueBlocked(player)) return false;
		if (!isFullyLearned(player)) { player.m_5661_(Component.m_237115_("tooltip.fenvevik.not_learned"), true); return false; }
		if (level.f_46443_) return false;
		if (!hasChakra(player, CHAKRA_COST())) {
			player.m_5661_(Component.m_237115_("tooltip.fenvevik.no_chakra"), true);
			return false;
		}
		consumeChakra(player, CHAKRA_COST());
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			// The count is raised with no cap here. The max message below fires only when the new
			// count is exactly 9 (going from 8 to 9), not on later uses.
			cap.setGudodams(cap.getGudodams() + 1);
			if (player instanceof ServerPlayer serverPlayer) {
				ModEvents.syncCap(serverPlayer, cap);
			}
			int gugdodamsCount = cap.getGudodams();
			if (gugdodamsCount == 9) {
				player.m_5661_(Component.m_237115_("tooltip.fenvevik.gudodams_created.max"), true);
			}
			// The create message, which carries the new count, shows only when the inherited
			// gudodamsCounts check passes; at a count of 9 it follows the max message.
			if (!gudodamsCounts(player)) {
				return;
			}
			player.m_5661_(Component.m_237110_("tooltip.fenvevik.gudodams_created.create", gugdodamsCount), true);
		});
		// Returns false on success too, so no hold starts.
		return false;
	}

	@Override public void onTick(Level level, Player player, ItemStack stack, int ticksUsed) {}
	@Override public void onRelease(Level level, Player player, ItemStack stack) {}
	@Override public int getDuration() { return 1; }
}
