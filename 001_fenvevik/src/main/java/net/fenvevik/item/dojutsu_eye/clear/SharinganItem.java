package net.fenvevik.item.dojutsu_eye.clear;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.SharinganGenjutsuAbility;
import net.fenvevik.procedures.eyes.abillity.sharingan.SharinganJutsuCopyAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Sharingan armor item.
 * The sharinganState NBT field selects the tooltip text and the armor texture.
 *
 * Eye abilities: slot 0 (Jutsu Copy), slot 1 (Genjutsu).
 */
public class SharinganItem extends ArmorItem implements IDojutsuItem, IGenetic {
	/**
	 * Returns false, unlike the Sasuke variant which returns true.
	 */
	public boolean m_41465_() { return false; }

	public SharinganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
		super(material, type, props);
	}

	private static final IEyeAbility[] ABILITIES = {
		new SharinganJutsuCopyAbility(),
		new SharinganGenjutsuAbility()
	};

	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	/**
	 * Routes an eye ability key press to the matching IEyeAbility and sets up hold-and-release tracking.
	 *
	 * @param player    player who pressed the key
	 * @param slotIndex 0-based slot (0 = copy, 1 = genjutsu)
	 * @param sneaking  true if shift was held (unused here)
	 */
	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean sneaking) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// Presses are dropped unless the worn helmet really is a SharinganItem, so hold keys are
		// never written onto another item.
		if (!(helmet.m_41720_() instanceof SharinganItem)) return;

		if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[slotIndex];
			boolean active = ability.onPress(player.m_9236_(), player, helmet);
			if (active) {
				helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
				helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	/** Called when the player releases an eye ability key. */
	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// The same type guard as the press path keeps releases from clearing keys on a different
		// helmet.
		if (!(helmet.m_41720_() instanceof SharinganItem)) return;

		CompoundTag tag = helmet.m_41784_();
		// A missing slot key means nothing is held, so such a release is ignored.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;

		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		// This item has no tick loop advancing EyeHeldTicks, so the ticks passed here stay at the
		// 0 written on press unless other code changes them.
		if (slotIndex < ABILITIES.length) {
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
		}
	}

	/** Runs once per inventory tick. Syncs ownership and ensures sharinganState is at least 1. */
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
		}
		// This runs on client and server alike; an absent or zero state becomes 1, so the default
		// texture branch is never reached through this path.
		if (stack.m_41784_().m_128451_("sharinganState") < 1) {
			stack.m_41784_().m_128405_("sharinganState", 1);
		}
		super.m_6883_(stack, world, entity, slot, isSelected);
	}

	/** Shows sharinganState + ability key hints on Shift, and the standard awakened/owner tooltip. */
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername",
				new Object[]{ nbt.m_128461_("OwnerName") }));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
				new Object[]{ (int) nbt.m_128459_("OwnerMaxChakra") }));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		list.add(Component.m_237119_());
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, list);
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.shiftpress")
				.m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, world, list, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> list) {
		// States other than 2 and 3, including 1, use the base text and the 20% figure.
		String key = switch (stack.m_41784_().m_128451_("sharinganState")) {
			case 2 -> "tooltip.fenvevik.sharingan.sharingan_2_skill";
			case 3 -> "tooltip.fenvevik.sharingan.sharingan_3_skill";
			default -> "tooltip.fenvevik.sharingan.sharingan_skill";
		};
		String percent = switch (stack.m_41784_().m_128451_("sharinganState")) {
			case 2 -> "40%";
			case 3 -> "60%";
			default -> "20%";
		};
		// The four arguments fill the translation placeholders in order: percent, camera-focus
		// key, copy key, genjutsu key.
		Component configHint = KeyBin.CAMERA_FOCUS.m_90863_();
		Component copyHint = KeyBin.JUTSU_1.m_90863_();
		Component genjutsuHint = KeyBin.JUTSU_2.m_90863_();
		list.add(Component.m_237110_(key, new Object[]{percent, configHint, copyHint, genjutsuHint})
			.m_130944_(new ChatFormatting[]{ChatFormatting.GRAY, ChatFormatting.BOLD}));
	}

	// ── Client rendering ──────────────────────────────────────────────────────

	/** Registers the sharingan model for wear-rendering, showing only the parts of the rendered slot. */
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			private sharingan<LivingEntity> model;

			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
					HumanoidModel<?> original) {
				// The model is baked once per extension instance and reused, so every visibility
				// flag must be reset on each call below.
				if (model == null) {
					model = new sharingan<LivingEntity>(
						Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
				}
				// Copies pose and attributes from the vanilla model so the reused model follows
				// the wearer's animation.
				original.m_102872_(model);
				model.setCurrentEntity(entity);
				// Hide all parts by default
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				// Show only the armor slot being rendered
				switch (slot) {
					case HEAD -> {
						model.f_102808_.f_104207_ = true;
						model.f_102809_.f_104207_ = true;
					}
					case CHEST -> {
						model.f_102810_.f_104207_ = true;
						model.f_102811_.f_104207_ = true;
						model.f_102812_.f_104207_ = true;
					}
					// Legs and feet share the same two parts.
					case LEGS, FEET -> {
						model.f_102813_.f_104207_ = true;
						model.f_102814_.f_104207_ = true;
					}
					default -> {}
				}
				return model;
			}
		});
	}

	/** Returns the armor texture for the current sharinganState. */
	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		int state = stack.m_41784_().m_128451_("sharinganState");
		String path = switch (state) {
			// State 3 has no texture of its own and falls back to the default.
			case 1 -> "fenvevik:textures/models/armor/sharingan_1.png";
			case 2 -> "fenvevik:textures/models/armor/sharingan_2.png";
			default -> "fenvevik:textures/models/armor/sharingan.png";
		};
		return path;
	}
}
