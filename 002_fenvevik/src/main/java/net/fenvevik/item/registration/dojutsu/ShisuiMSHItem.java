/*
 * Helmet item that sends numbered ability presses and releases to two eye abilities, and runs
 * press-and-hold abilities from its own tick method. When a press starts a hold, the slot and a
 * zero tick count are stored in the worn stack's tag. m_6883_ then raises that count once per call
 * on the worn stack, ticks the ability, and ends the hold when the ability's limit is reached;
 * onAbilityRelease can end the hold earlier. Both paths remove the two tag keys before onRelease
 * receives the count reached. The class also builds owner tooltips, a head-only model and a fixed
 * texture.
 */
package net.fenvevik.item.registration.dojutsu;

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
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh.KotoamatsukamiIsaiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh.ShunshinZanzoAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

/**
 * ShisuiMSHItem — Helmet item for the Sharingan
 */
public class ShisuiMSHItem extends ArmorItem implements IDojutsuItem{

	public boolean m_41465_()  {
		return false;
	}

	public boolean m_142522_(ItemStack stack) {
		return false;
	}

	/**
	 * The array index is the ability slot number used by press, release and tick. These static
	 * instances are shared by every stack of this item, so hold state is kept in each stack's tag.
	 */
	private static final IEyeAbility[] ABILITIES = {
			new KotoamatsukamiIsaiAbility(),
			new ShunshinZanzoAbility()
	};

	/**
	 * Both keys are written together when a hold starts and removed together when it ends. The
	 * other eye items in this package use the same key strings.
	 */
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";
	public ShisuiMSHItem(ArmorMaterial materialIn, ArmorItem.Type slot, Item.Properties props) {
		super(materialIn, slot, props);
	}
	/**
	 * Abilities whose press starts a hold keep ticking via onTick until released.
	 */
	@Override
	public void onAbilityPress(Player player, int abilitySlot, boolean shiftHeld) {
		// A press acts only on the HEAD-slot stack and only when it is this item, because that is
		// the stack m_6883_ later advances.
		ItemStack headgear = player.m_6844_(EquipmentSlot.HEAD);
		if (!(headgear.m_41720_() instanceof ShisuiMSHItem))
			return;
		// Out-of-range slots, such as 2 or -1 with two abilities, are ignored. This check keeps
		// every recorded slot a valid index.
		if (abilitySlot >= 0 && abilitySlot < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[abilitySlot];
			boolean started = ability.onPress(player.m_9236_(), player, headgear);
			// A false result means the ability did not start a hold, so nothing is recorded for
			// m_6883_ to advance.
			if (started) {
				// Starting a hold overwrites any hold already recorded, and the count restarts at
				// 0 without onRelease being called for the replaced hold.
				CompoundTag tag = headgear.m_41784_();
				tag.m_128405_(NBT_HELD_SLOT, abilitySlot);
				tag.m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	@Override
	public void onAbilityRelease(Player player, int abilitySlot) {
		ItemStack headgear = player.m_6844_(EquipmentSlot.HEAD);
		if (!(headgear.m_41720_() instanceof ShisuiMSHItem))
			return;

		CompoundTag tag = headgear.m_41784_();
		// A release for a slot other than the recorded one leaves the current hold running.
		if (tag.m_128451_(NBT_HELD_SLOT) != abilitySlot)
			return;

		// The count is read before the keys are removed. For example, a release after 15 advancing
		// calls passes 15 to onRelease.
		int aliveTicks = tag.m_128451_(NBT_HELD_TICKS);
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		if (abilitySlot < ABILITIES.length)
			ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, headgear,
					aliveTicks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// Hold handling is skipped when world.f_46443_ is set or the holder is not a Player; in
		// that case only super runs.
		if (!world.f_46443_ && entity instanceof Player player) {
			// This call runs for every stack of this item the player carries, because it comes
			// before the check that limits the rest of the method to the worn stack.
			SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack headgear = player.m_6844_(EquipmentSlot.HEAD);
			// Any other stack calls super and returns here, so super runs exactly once on each
			// path.
			if (!headgear.equals(stack)) {
				super.m_6883_(stack, world, entity, slot, selected);
				return;
			}

			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int slotIdx = tag.m_128451_(NBT_HELD_SLOT);
				// Worked trace: if getMaxHoldTicks() is 40, the count goes 1, 2, and so on across
				// calls. At 40 the ability gets onTick(40), the keys are removed, and then
				// onRelease(40) is called.
				int ticks   = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);

				if (slotIdx < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[slotIdx];
					ability.onTick(world, player, stack, ticks);

					if (ticks >= ability.getMaxHoldTicks()) {
						// The keys are removed before onRelease, so later calls skip this block
						// until another press records a hold.
						tag.m_128473_(NBT_HELD_SLOT);
						tag.m_128473_(NBT_HELD_TICKS);
						ability.onRelease(world, player, stack, ticks);
					}
				}
			}

			// Slot 1 is ticked on every call while ShunshinZanzoAbility.isActive reports the stack
			// active, whether or not a hold is recorded. It receives the stored count, read after
			// any removal above.
			if (ShunshinZanzoAbility.isActive(stack)) {
				ABILITIES[1].onTick(world, player, stack, tag.m_128451_(NBT_HELD_TICKS));
			}
		}

		super.m_6883_(stack, world, entity, slot, selected);
	}

	@Override
	public void m_7373_(ItemStack itemstack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		// m_41783_ may return null, so the owner lines need both a tag and an OwnerName entry.
		// Otherwise a single awakened-items line is added.
		CompoundTag awakened = itemstack.m_41783_();
		if (awakened != null && awakened.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{awakened.m_128461_("OwnerName")}));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int) awakened.m_128459_("OwnerMaxChakra")}));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}

		list.add(Component.m_237119_());

		// When Screen.m_96638_() is false, one yellow prompt line is added instead of the two
		// skill lines.
		if (Screen.m_96638_()) {
			list.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_msh_skill1")));
			list.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_msh_skill2")));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}

		super.m_7373_(itemstack, level, list, flag);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving,
														  ItemStack itemStack, EquipmentSlot armorSlot,
														  HumanoidModel<?> _default) {
				// A new model is built on every call, so the visibility flags set below start
				// fresh for each request.
				sharingan<LivingEntity> model =
						new sharingan<>(Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));

				// All seven parts are hidden first. Only for HEAD are f_102808_ and f_102809_
				// shown, so any other slot gets a model with nothing visible.
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;

				if (armorSlot == EquipmentSlot.HEAD) {
					model.f_102808_.f_104207_ = true;
					model.f_102809_.f_104207_  = true;
				}

				return model;
			}
		});
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// The same texture path is returned for every stack, entity, slot and type.
		return "fenvevik:textures/models/armor/shisui_msh.png";
	}
}
