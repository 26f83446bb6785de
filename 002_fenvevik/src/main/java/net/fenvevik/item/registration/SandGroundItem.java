/*
 * Defines a chest-worn gourd armor item that gives sand techniques and holds per-stack state in
 * its NBT tag: the selected technique index and a charging flag with a tick counter. Outside
 * callers drive it: switchJutsu cycles the index, tryUseTechnique checks the player's capability
 * XP and may start charging, the inventory tick advances charging through the selected handler,
 * and onReleaseUse stops it. While worn, the inventory tick also runs three passive handlers and
 * teaches every listed technique once, syncing and notifying the player. Client code builds the
 * detailed tooltip and a slot-specific armor model.
 */
package net.fenvevik.item.registration;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.SandGroundModel;
import net.fenvevik.event.ModEvents;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.sand.DesertSuspensionJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.QuicksandWaterfallJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandArmorJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandBurialJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandShieldJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandStormJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandTsunamiJutsu;
import net.fenvevik.procedures.dojutsu.ability.sand.SandVisualHelper;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SandGroundItem extends ArmorItem {
	/**
	 * Order matters: the stored SelectedJutsuIndex is a position in this array, so reordering or
	 * inserting entries changes which technique existing stacks have selected.
	 */
	public static final String[] JUTSUS = {
		"sand_shield", "sand_burial", "sand_storm", "sand_tsunami",
		"desert_suspension", "sand_armor", "quicksand_waterfall"
	};

	/**
	 * Tag keys for the charge cycle: the flag is set by tryUseTechnique, read each tick by
	 * tickCharging and cleared by onReleaseUse.
	 */
	private static final String NBT_CHARGING          = "SandCharging";
	private static final String NBT_CHARGE_TICKS      = "SandChargeTicks";

	/**
	 * Keys must match JUTSUS exactly; a key with no entry makes tickCharging, tryUseTechnique and
	 * onReleaseUse quietly do nothing. The inventory tick casts three entries to their concrete
	 * classes, so those keys must keep those handler types.
	 */
	public static final Map<String, IJutsuHandler> HANDLERS = Map.of(
			"sand_shield", new SandShieldJutsu(),
			"sand_burial", new SandBurialJutsu(),
			"sand_storm", new SandStormJutsu(),
			"sand_tsunami", new SandTsunamiJutsu(),
			"desert_suspension", new DesertSuspensionJutsu(),
			"sand_armor", new SandArmorJutsu(),
			"quicksand_waterfall", new QuicksandWaterfallJutsu()
			);

	public SandGroundItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
		super(material, type, properties);
	}

	public static boolean isWorn(net.minecraft.world.entity.player.Player player) {
		return player.m_6844_(EquipmentSlot.CHEST).m_41720_() instanceof SandGroundItem;
	}

	/**
	 * Gives the chest stack itself, so tag changes made by callers land on the worn item; null
	 * when the chest holds something else.
	 */
	public static @Nullable ItemStack getWornStack(net.minecraft.world.entity.player.Player player) {
		ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
		if (chest.m_41720_() instanceof SandGroundItem) {
			return chest;
		}
		return null;
	}

	private @Nullable IJutsuHandler getHandler(ItemStack stack) {
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		if (index >= 0 && index < JUTSUS.length) {
			return HANDLERS.get(JUTSUS[index]);
		}
		return null;
	}

	@Override
	public InteractionResultHolder<ItemStack> m_7203_(Level level, net.minecraft.world.entity.player.Player player, InteractionHand hand) {
		// Using the item in hand does nothing but hand back the held stack; techniques start
		// through tryUseTechnique instead.
		return InteractionResultHolder.m_19098_(player.m_21120_(hand));
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// All state changes below happen on the server side only.
		if (level.f_46443_) {
			return;
		}
		if (entity instanceof net.minecraft.world.entity.player.Player player) {
			// Passive effects and charging run only while a gourd is in the chest slot; a gourd
			// merely carried elsewhere in the inventory gets no effects.
			if (isWorn(player)) {
				((SandShieldJutsu) HANDLERS.get("sand_shield")).tickPassive(player, stack);
				((DesertSuspensionJutsu) HANDLERS.get("desert_suspension")).tickPassive(player, stack);
				((SandArmorJutsu) HANDLERS.get("sand_armor")).tickPassive(player, stack);
				tickCharging(player, stack);
				if (player instanceof ServerPlayer serverPlayer) {
					// Wearing the gourd unlocks every sand technique
					serverPlayer.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
						// Tracks whether any technique was newly learned this tick, so the sync,
						// message and sound fire once on first wear rather than every tick.
						boolean learnedNew = false;

						for (String jutsuKey : JUTSUS) {
							if (!cap.isTechniqueLearned(jutsuKey)) {
								cap.learnTechnique(jutsuKey);
								learnedNew = true;
							}
						}

						if (learnedNew) {
							// Syncs the capability to the client so tooltips and checks there see
							// the newly learned techniques.
							ModEvents.syncChakra(serverPlayer, cap);
							serverPlayer.m_5661_(
									net.minecraft.network.chat.Component.m_237110_(
											"tooltip.fenvevik.sucsessfullresearch",
											stack.m_41786_()),
									true);
							level.m_6263_(
									null,
									player.m_20185_(), player.m_20186_(), player.m_20189_(),
									SoundEvents.f_12275_,
									SoundSource.PLAYERS,
									0.5F,
									1.0F);
						}
					});
				}
			}
		}
	}

	/**
	 * Each server tick while charging, the counter is raised first and then passed on, so after
	 * tryUseTechnique resets it to 0 the handler's first onTick sees 1, then 2, 3 and so on.
	 */
	public static void tickCharging(net.minecraft.world.entity.player.Player player, ItemStack stack) {
		if (player.m_9236_().f_46443_) {
			return;
		}
		if (!stack.m_41784_().m_128471_(NBT_CHARGING)) {
			return;
		}
		int ticks = stack.m_41784_().m_128451_(NBT_CHARGE_TICKS) + 1;
		// The counter is stored before the key is resolved, so it keeps rising even when the
		// selected index is out of range and no handler runs.
		stack.m_41784_().m_128405_(NBT_CHARGE_TICKS, ticks);
		String key = resolveJutsuKey(stack);

		if (key == null) {
			return;
		}

		IJutsuHandler handler = HANDLERS.get(key);
		if (handler == null) {
			return;
		}

		handler.onTick(player.m_9236_(), player, stack, ticks);
		if (player.m_9236_() instanceof ServerLevel serverLevel) {
			SandVisualHelper.spawnGourdToPlayerParticles(player, ticks, serverLevel);
		}
	}

	/**
	 * Maps the stored index to a key; any value outside 0 to 6 (for seven entries) gives null,
	 * which callers treat as "no technique selected".
	 */
	private static @Nullable String resolveJutsuKey(ItemStack stack) {
		int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");

		if (index >= 0 && index < JUTSUS.length) {
			return JUTSUS[index];
		}
		return null;
	}

	public static void switchJutsu(net.minecraft.world.entity.player.Player player) {
		if (!isWorn(player)) {
			return;
		}

		ItemStack stack = getWornStack(player);

		if (stack == null) {
			return;
		}
		CompoundTag tag = stack.m_41784_();

		int current = tag.m_128451_("SelectedJutsuIndex");
		// Wraps round the list: with seven techniques, index 6 becomes (6 + 1) % 7 = 0.
		int next = (current + 1) % JUTSUS.length;
		tag.m_128405_("SelectedJutsuIndex", next);
		// Shows the newly selected technique's translated name between gold markers to the player.
		player.m_5661_(net.minecraft.network.chat.Component.m_237113_("§6>> ")
				.m_7220_(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik." + JUTSUS[next]))
				.m_130946_(" §6<<"), true);
	}

	public static boolean tryUseTechnique(net.minecraft.world.entity.player.Player player, InteractionHand hand, Level level) {
		if (!isWorn(player)) {
			return false;
		}
		ItemStack stack = getWornStack(player);
		if (stack == null) {
			return false;
		}
		String key = resolveJutsuKey(stack);
		if (key == null) {
			return false;
		}
		IJutsuHandler handler = HANDLERS.get(key);
		if (handler == null) {
			return false;
		}
		// A one-slot array lets the capability lambda report its result; if the capability is
		// absent, allowed stays false and use is refused.
		final boolean[] allowed = {false};
		player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
			// A technique is usable only when it is learned and its XP has reached the registry's
			// requirement; for example, 499 XP against a requirement of 500 is refused.
			if (cap.isTechniqueLearned(key) && cap.getJutsuXp(key) >= JutsuRegistry.getRequiredXp(key)) {
				allowed[0] = true;
			}
		});
		if (!allowed[0]) {
			// The refusal message is sent only from the server-side call, so the player is not
			// told twice.
			if (!level.f_46443_) {
				player.m_5661_(net.minecraft.network.chat.Component.m_237113_("§cНедостаточно опыта!"), true);
			}
			return false;
		}
		// The handler decides whether this technique charges; only a true result sets the flag and
		// resets the counter, but the method reports success either way.
		boolean startCharging = handler.onStart(level, player, stack);
		if (startCharging) {
			stack.m_41784_().m_128379_(NBT_CHARGING, true);
			stack.m_41784_().m_128405_(NBT_CHARGE_TICKS, 0);
		}
		return true;
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level,
            List<net.minecraft.network.chat.Component> tooltip,
            TooltipFlag flag) {
		// The full technique list appears only when the screen's check passes; otherwise a single
		// yellow hint line is shown.
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, tooltip);
		}
		else {
			tooltip.add(net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<net.minecraft.network.chat.Component> tooltip) {
		int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
		// Reads the local client player, so this tooltip path is client-only; with no player, no
		// technique lines are added.
		net.minecraft.client.player.LocalPlayer player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
		if (player != null) {
			player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
				for (int i = 0; i < JUTSUS.length; i++) {
					String jutsuKey = JUTSUS[i];
					boolean isLearned = cap.isTechniqueLearned(jutsuKey);
					double currentXp = cap.getJutsuXp(jutsuKey);
					int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
					net.minecraft.network.chat.MutableComponent statusText = net.minecraft.network.chat.Component.m_237113_("");
					ChatFormatting color;
					// Status per technique: not learned is gray with a hint, learned but short of
					// XP is aqua with progress such as [120/500 XP] (the %.0f rounds 120.4 to
					// 120), and mastered is gold if selected, else dark aqua.
					if (!isLearned) {
						color = ChatFormatting.GRAY;
						statusText.m_130946_(" §7(надень кувшин)");
					} else if (currentXp < reqXp) {
						color = ChatFormatting.AQUA;
						statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
					} else {
						color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
						statusText.m_130946_(" §2[MASTER]");
					}

					net.minecraft.network.chat.MutableComponent jutsuName = net.minecraft.network.chat.Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
					jutsuName.m_7220_(statusText);
					net.minecraft.network.chat.MutableComponent finalLine = net.minecraft.network.chat.Component.m_237113_("");
					// The selected technique gets bold gold markers on both sides; the others are
					// indented by three spaces so the names stay aligned.
					if (i == selectedIndex) {
						finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
					} else {
						finalLine.m_130946_("   ").m_7220_(jutsuName);
					}
					tooltip.add(finalLine);
				}
			});
		}
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving,
					ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
				// A new model is baked from the layer each time this is called; all seven parts
				// are hidden first and then only the parts for the requested slot are shown again.
				SandGroundModel<LivingEntity> model = new SandGroundModel<>(
						net.minecraft.client.Minecraft.m_91087_().m_167973_()
						.m_171103_(SandGroundModel.LAYER_LOCATION));
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				switch (armorSlot) {
				case HEAD:
					model.f_102808_.f_104207_ = true;
					model.f_102809_.f_104207_ = true;
					break;
				case CHEST:
					model.f_102810_.f_104207_ = true;
					model.f_102811_.f_104207_ = true;
					model.f_102812_.f_104207_ = true;
					break;
				case LEGS:
					model.f_102813_.f_104207_ = true;
					model.f_102814_.f_104207_ = true;
					break;
				// Any other slot, such as FEET, gets a model with every part hidden.
				default:
					break;
				}
				return model;
			}
		});
	}

	public static void onReleaseUse(net.minecraft.world.entity.player.Player player) {
		if (!isWorn(player)) {
			return;
		}
		ItemStack stack = getWornStack(player);
		if (stack == null) {
			return;
		}
		// Charging stops before the key is checked, so even a stack with an out-of-range index
		// leaves the charging state.
		stack.m_41784_().m_128379_(NBT_CHARGING, false);
		String key = resolveJutsuKey(stack);
		if (key != null) {
			IJutsuHandler handler = HANDLERS.get(key);
			if (handler != null) {
				handler.onRelease(player.m_9236_(), player, stack);
			}
			// The tick counter is removed only when a key resolved; otherwise its last value stays
			// in the tag until the next start resets it.
			stack.m_41784_().m_128473_(NBT_CHARGE_TICKS);
		}
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// Every slot and layer uses one fixed texture, whatever the material.
		return "fenvevik:textures/models/armor/gourd_sand.png";
	}
}
