/*
 * Defines an item carrying four paper technique keys, each with a handler and an icon, that
 * teaches all of them plus the "paper" release to a server-side player holding it. Each m_6883_
 * call on the non-f_46443_ side first runs the ownership check and the paper_disperse handler's
 * passive tick. Then, for a ServerPlayer with the ninja data capability, it marks every unlearned
 * key as learned, syncs and announces once if anything was new, adds the release and calls
 * m_41774_(1) on the stack.
 */
package net.fenvevik.procedures.elements.dojutsu;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperDisperseJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperSenbonJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWingsJutsu;
import net.fenvevik.procedures.dojutsu.ability.papper.PaperWrapJutsu;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class PaperSealingItem extends Item implements IJutsus {
	@Override
	public String[] getJutsuName() {
		// Returns the shared static array itself, so a caller that writes into it changes JUTSUS
		// for every instance.
		return JUTSUS;
	}

	// All Paper Release techniques / Все техники Стихии Бумаги
	public static final String[] JUTSUS = {
			"paper_senbon",
			"paper_wings",
			"paper_wrap",
			"paper_disperse"
	};

	/**
	 * The cast before the passive tick depends on the paper_disperse entry being a
	 * PaperDisperseJutsu. Replacing it with another handler type would throw ClassCastException on
	 * every call.
	 */
	public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
			"paper_senbon", new PaperSenbonJutsu(),
			"paper_wings", new PaperWingsJutsu(),
			"paper_wrap", new PaperWrapJutsu(),
			"paper_disperse", new PaperDisperseJutsu()
	);

	public static final Map<String, ResourceLocation> ICONS = Map.of(
			"paper_senbon", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/paper_jutsu_1.png"),
			"paper_wings", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/paper_jutsu_2.png"),
			"paper_wrap", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/paper_jutsu_3.png"),
			"paper_disperse", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/paper_jutsu_4.png")
	);

	public PaperSealingItem() {
		super(new Item.Properties()
				.m_41487_(1)
				.m_41497_(Rarity.RARE)
				.m_41486_());
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (level.f_46443_ || !(entity instanceof Player player)) return;

		SwordOwnershipHelper.tryAccess(stack, player);
		((PaperDisperseJutsu) HANDLERS.get("paper_disperse")).tickPassive(level, player, stack);

		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

				// Tracks whether at least one key was new. The sync, message and sound happen once
				// per call however many keys were learned, and not at all when all four were
				// already known.
				boolean learnedNew = false;

				for (String jutsuKey : JUTSUS) {
					if (!cap.isTechniqueLearned(jutsuKey)) {
						cap.learnTechnique(jutsuKey);
						learnedNew = true;
					}
				}

				if (learnedNew) {
					ModEvents.syncCap(serverPlayer, cap);
					serverPlayer.m_5661_(
							Component.m_237110_("tooltip.fenvevik.sucsessfullresearch", new Object[]{stack.m_41786_()}),
							true
					);

					level.m_6263_(null,
							player.m_20185_(), player.m_20186_(), player.m_20189_(),
							SoundEvents.f_12275_,
							SoundSource.PLAYERS, 0.5F, 1.0F
					);
				}

				// This release change comes after syncCap and is not followed by another sync in
				// this method.
				if (!cap.isHasRelease("paper")) {
					cap.addRelease("paper");
				}

				stack.m_41774_(1);
			});
		}
	}
}
