/*
 * Armor item that dispatches four numbered eye abilities by slot and runs press-and-hold abilities
 * from the worn stack's tag. onAbilityPress records a hold when the chosen ability's onPress
 * returns true. m_6883_ counts ticks for that hold on the worn helmet and releases it at the
 * ability's hold limit, while onAbilityRelease ends it early for the matching slot. Either way,
 * the tag keys are cleared before onRelease receives the count. The class also implements
 * IGenetic, builds tooltips from owner data in the tag, and shows model parts chosen per equipment
 * slot.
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
import net.fenvevik.client.model.dojutsu.mshma_mshiz;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.byakugan.SixtyFourPalmsAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.XRayVisionAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganChakraModeAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganSphereAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class TenseiganByakuganItem extends ArmorItem implements IDojutsuItem, IGenetic{

	public boolean m_41465_()  {
		return false;
	}

	public boolean m_142522_(ItemStack stack) {
		return false;
	}

	/**
	 * Array order fixes the slot numbers passed to onAbilityPress. The static instances are shared
	 * by every stack, so per-hold state is kept in the stack's tag instead.
	 */
	private static final IEyeAbility[] ABILITIES = {
			new TenseiganSphereAbility(),		// [0] Tenseigan Sphere
			new TenseiganChakraModeAbility(),	// [1] Chakra Mode
			new XRayVisionAbility(),            // [2] X-Ray Vision
			new SixtyFourPalmsAbility(),        // [3] 64 Palms
	};

	// NBT keys for the currently held ability
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public TenseiganByakuganItem(ArmorMaterial materialIn, ArmorItem.Type slot, Item.Properties props) {
		super(materialIn, slot, props);
	}

	@Override
	public void onAbilityPress(Player player, int abilitySlot, boolean shiftHeld) {
		// Only the HEAD-slot stack is used, and only when it holds this item, because that is the
		// stack m_6883_ advances.
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof TenseiganByakuganItem))
			return;
		// Slots outside 0 to 3 are dropped. This is the only place in the class that records a
		// slot, so every recorded slot indexes ABILITIES.
		if (abilitySlot >= 0 && abilitySlot < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[abilitySlot];
			boolean held = ability.onPress(player.m_9236_(), player, helmet);
			// A false result means the ability ended on the press itself, so no hold is recorded.
			if (held) {
				// A new hold overwrites any earlier one and resets its count to 0, and the
				// replaced hold gets no onRelease.
				CompoundTag tag = helmet.m_41784_();
				tag.m_128405_(NBT_HELD_SLOT, abilitySlot);
				tag.m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	@Override
	public void onAbilityRelease(Player player, int abilitySlot) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof TenseiganByakuganItem))
			return;

		CompoundTag tag = helmet.m_41784_();
		// A missing slot key means nothing is held, so such a release is ignored.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilitySlot)
			return;

		// The count is read before removal. A release after 10 advancing calls passes 10; a
		// release before any call passes 0.
		int ticksHeld = tag.m_128451_(NBT_HELD_TICKS);
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		// This holds for any slot recorded by onAbilityPress, which already limited it to the
		// array's range.
		if (abilitySlot < ABILITIES.length)
			ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, helmet,
					ticksHeld);
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// Nothing advances when world.f_46443_ is set or the holder is not a Player; only super
		// runs then.
		if (!world.f_46443_ && entity instanceof Player player) {
			// This call runs for every stack of this item the player carries, before the
			// worn-helmet check.
			SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
			// Stacks other than the worn HEAD-slot stack stop here after their own super call, so
			// super runs once per path.
			if (!helmet.equals(stack)) {
				super.m_6883_(stack, world, entity, slot, selected);
				return;
			}
			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int slotIdx = tag.m_128451_(NBT_HELD_SLOT);
				// Worked trace: if getMaxHoldTicks() is 60, successive calls store 1, 2, up to 60.
				// At 60 the ability receives onTick(60) and then onRelease(60).
				int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);

				if (slotIdx < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[slotIdx];
					ability.onTick(world, player, stack, ticks);
					// Using >= rather than == still ends the hold if the stored count is already
					// past the limit. For example, a stored 70 against a limit of 60 ends at 71.
					if (ticks >= ability.getMaxHoldTicks()) {
						// The keys are removed before onRelease, so the next call finds no hold
						// and a later key release finds no matching slot.
						tag.m_128473_(NBT_HELD_SLOT);
						tag.m_128473_(NBT_HELD_TICKS);
						ability.onRelease(world, player, stack, ticks);
					}
				}
			}
		}
		super.m_6883_(stack, world, entity, slot, selected);
	}

	@Override
	public void m_7373_(ItemStack itemstack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		// m_41783_ may return null, so owner details appear only when a tag with OwnerName exists.
		// Otherwise the awakened-items line is shown.
		CompoundTag awakened = itemstack.m_41783_();
		if (awakened != null && awakened.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{ awakened.m_128461_("OwnerName") }));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{ (int) awakened.m_128459_("OwnerMaxChakra") }));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}

		list.add(Component.m_237119_());

		// When Screen.m_96638_() is false, a yellow prompt replaces the four skill lines from
		// addDetailedTooltips.
		if (Screen.m_96638_()) {
			addDetailedTooltips(itemstack, list);
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}

		super.m_7373_(itemstack, level, list, flag);
	}

	/**
	 * Adds the four skill lines in a fixed order, each colored gray.
	 */
	private void addDetailedTooltips(ItemStack itemstack, List<Component> list) {
		list.add(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill1").m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill2").m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill1").m_130940_(ChatFormatting.GRAY));
		list.add(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill2").m_130940_(ChatFormatting.GRAY));
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving,
					ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
				// A new model is built on every call, so visibility choices for one slot never
				// carry over to another request.
				mshma_mshiz<LivingEntity> model =
						new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
				// All seven parts start hidden, and the switch then shows only those for the
				// requested slot. For example, CHEST shows f_102810_, f_102811_ and f_102812_.
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;

				switch (armorSlot) {
				case HEAD   -> { model.f_102808_.f_104207_ = true; model.f_102809_.f_104207_ = true; }
				case CHEST  -> { model.f_102810_.f_104207_ = true; model.f_102811_.f_104207_ = true; model.f_102812_.f_104207_ = true; }
				// For LEGS, f_102810_ stays hidden while f_102813_ and f_102814_ are shown; FEET
				// shows the same two parts.
				case LEGS   -> { model.f_102810_.f_104207_ = false; model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
				case FEET   -> { model.f_102813_.f_104207_ = true; model.f_102814_.f_104207_ = true; }
				// Any other slot returns a model with every part hidden.
				default     -> {}
				}

				return model;
			}
		});
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// The same texture path is returned for every stack, entity, slot and type.
		return "fenvevik:textures/models/armor/tenseigan_byakugan.png";
	}
}
