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
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_emsh.KotoamatsukamiKoboAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_emsh.SusanooTsukumoAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_msh.KotoamatsukamiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Shisui's Eternal Mangekyou Sharingan (EMS) armor item, worn in the head slot.
 *
 * Eye abilities:
 *  [1] Kotoamatsukami
 *  [2] Susanoo Tsukumo
 */
public class ShisuiEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {
	/** Abilities indexed by 0-based slot index. */
	private static final IEyeAbility[] ABILITIES = {
		new KotoamatsukamiKoboAbility(),
		new SusanooTsukumoAbility()
	};

	/** CompoundTag keys for hold-and-release tracking. */
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public ShisuiEMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
		super(material, type, props);
	}

	@Override
	public boolean m_41465_() {
		// Both overrides return a fixed false no matter the stack's contents.
		return false;
	}

	@Override
	public boolean m_142522_(ItemStack stack) {
		return false;
	}

	// ── Ability dispatch ──────────────────────────────────────────────────────

	/**
	 * Runs the ability in the given slot and tracks hold-and-release state.
	 *
	 * @param player    player who pressed the key
	 * @param slotIndex 0-based slot index (0 = skill 1, 1 = skill 2)
	 * @param sneaking  true if shift was held (unused here)
	 */
	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean sneaking) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof ShisuiEMSHItem)) return;

		if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[slotIndex];
			boolean active = ability.onPress(player.m_9236_(), player, helmet);
			if (active) {
				helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
				helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	/**
	 * Ends the hold for the given slot and calls the ability's onRelease with the held ticks.
	 *
	 * @param player    the player
	 * @param slotIndex 0-based slot index
	 */
	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// The type guard keeps a release from clearing keys on some other helmet.
		if (!(helmet.m_41720_() instanceof ShisuiEMSHItem)) return;

		CompoundTag tag = helmet.m_41784_();
		// A missing slot key means nothing is held, so such a release is ignored.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		if (slotIndex < ABILITIES.length)
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);

	}

	// ── Tick ──────────────────────────────────────────────────────────────────

	/** Runs once per inventory tick. Handles ownership sync, hold-and-fire, and the chakra tick. */
	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean isSelected) {
		if (!world.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);

			if (player.m_6844_(EquipmentSlot.HEAD) == stack) {
				// Hold-and-release advancement
				CompoundTag tag = stack.m_41784_();
				if (tag.m_128441_(NBT_HELD_SLOT)) {
					int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
					int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
					tag.m_128405_(NBT_HELD_TICKS, heldTicks);
					if (heldSlot < ABILITIES.length) {
						IEyeAbility ability = ABILITIES[heldSlot];
						ability.onTick(world, player, stack, heldTicks);
						int maxHold = ability.getMaxHoldTicks();
						// A cap of 30 means the thirtieth server tick ends the hold and calls
						// onRelease with 30.
						if (heldTicks >= maxHold) {
							tag.m_128473_(NBT_HELD_SLOT);
							tag.m_128473_(NBT_HELD_TICKS);
							ability.onRelease(world, player, stack, heldTicks);
						}
					}
				}

				// Chakra tick shared with the Kotoamatsukami ability
				KotoamatsukamiAbility.chakraTick(player, stack);
			}

		}
		super.m_6883_(stack, world, entity, slot, isSelected);
	}

	// ── Tooltip ───────────────────────────────────────────────────────────────

	/** Shows 2 Mangekyou skill hints on Shift, and the standard awakened/owner tooltip. */
	@Override
	public void m_7373_(ItemStack stack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername",
				new Object[]{nbt.m_128461_("OwnerName")}));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
				new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		list.add(Component.m_237119_());
		if (Screen.m_96638_()) {
			list.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_emsh_skill1")));
			list.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_emsh_skill2")));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, world, list, flag);
	}

	// ── Client rendering ──────────────────────────────────────────────────────

	/** Registers the sharingan model for wear-rendering (only HEAD visible). */
	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack, EquipmentSlot slot,
					HumanoidModel<?> original) {
				var model = new sharingan<LivingEntity>(
					Minecraft.m_91087_().m_167973_()
						.m_171103_(sharingan.LAYER_LOCATION));
				model.setCurrentEntity(entity);
				// Only show helmet parts
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				// Only the two head parts become visible, and only when the HEAD slot is rendered.
				if (slot == EquipmentSlot.HEAD) {
					model.f_102808_.f_104207_ = true;
					model.f_102809_.f_104207_ = true;
				}
				return model;
			}
		});
	}

	/** Returns the armor texture path. */
	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		return "fenvevik:textures/models/armor/shisui_emsh.png";
	}
}
