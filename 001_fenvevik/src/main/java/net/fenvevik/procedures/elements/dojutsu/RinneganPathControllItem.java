/*
 * Defines an item carrying five path technique keys, each with a handler and an icon, that teaches
 * all of them plus the "path_controll" release to a server-side player holding it. getCarouselKeys
 * maps the stack's SelectedJutsuIndex onto the previous, current and next keys, and getJutsuName
 * returns the same array. Each m_6883_ call on the non-f_46443_ side runs the ownership check.
 * Then, for a ServerPlayer whose ninja data capability is present, it learns missing keys, syncs
 * and notifies once if any were new, adds the release when absent and calls m_41774_(1) on the
 * stack.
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
import net.fenvevik.procedures.dojutsu.ability.path_controll.AnimalPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.AsuraPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.HumanPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.NarakiPath;
import net.fenvevik.procedures.dojutsu.ability.path_controll.PretaPath;
import net.fenvevik.procedures.elements.tags.IJutsus;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RinneganPathControllItem extends Item implements IJutsus {
	@Override
	public String[] getJutsuName() {
		// Returns the shared static array, so a caller that modifies it also changes the order
		// seen by getCarouselKeys.
		return JUTSUS;
	}

	// All Path Controll techniques / Все техники Контроля Путей
	public static final String[] JUTSUS = {
			"asura_path",
			"human_path",
			"animal_path",
			"preta_path",
			"naraki_path"
	};

	/**
	 * Keys here must match JUTSUS exactly. The learning loop walks JUTSUS, not this map, so an
	 * extra map entry is never learned and a missing one leaves a learned key with no handler.
	 */
	public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
			"asura_path", new AsuraPath(),
			"human_path", new HumanPath(),
			"animal_path", new AnimalPath(),
			"preta_path", new PretaPath(),
			"naraki_path", new NarakiPath()
	);

	public static final Map<String, ResourceLocation> ICONS = Map.of(
			"asura_path", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_1.png"),
			"human_path", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_2.png"),
			"animal_path", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_3.png"),
			"preta_path", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_4.png"),
			"naraki_path", ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jutsus/rinnegan_path_jutsu_5.png")
	);

	/**
	 * With five keys, index 0 gives naraki_path, asura_path, human_path. A stored value out of
	 * range, such as -3, is reset to 0 first and gives the same result.
	 */
	public static String[] getCarouselKeys(ItemStack stack) {
		int length = JUTSUS.length;
		if (length == 0) return new String[3]; // Массив из null, если JUTSUS пустой

		int currentIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		if (currentIndex < 0 || currentIndex >= length) currentIndex = 0; // Защита от некорректного индекса

		int prevIndex = (currentIndex - 1 + length) % length; // Предыдущий индекс с учетом зацикленности
		int nextIndex = (currentIndex + 1) % length; // Следующий индекс с учетом зацикленности

		return new String[]{
				JUTSUS[prevIndex], // Предыдущий
				JUTSUS[currentIndex], // Текущий
				JUTSUS[nextIndex] // Следующий
		};
	}

	public RinneganPathControllItem() {
		super(new Item.Properties()
				.m_41487_(1)
				.m_41497_(Rarity.RARE)
				.m_41486_());
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// A single guard returns on the f_46443_ side or when the entity is not a Player.
		if (level.f_46443_ || !(entity instanceof Player player)) return;

		SwordOwnershipHelper.tryAccess(stack, player);

		stack.m_41784_().m_128451_("SelectedJutsuIndex");

		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {

				// True only if at least one of the five keys was unlearned before this call.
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

				// Added after syncCap, and only when the capability does not already report it.
				if (!cap.isHasRelease("path_controll")) {
					cap.addRelease("path_controll");
				}

				stack.m_41774_(1);
			});
		}
	}
}
