/*
 * Helmet item that maps three numbered eye abilities to slot presses and keeps press-and-hold
 * abilities running through the worn stack's tag. A press that starts a hold stores the slot with
 * a zero count. m_6883_ raises the count once per call on the worn helmet, ticks the ability, and
 * ends the hold at its limit; onAbilityRelease ends it early when the released slot matches. Both
 * paths remove the keys before onRelease receives the final count. Tooltips read owner data from
 * the tag, the armor model shows head parts only, and the texture path is fixed.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan.TenseiganChakraModeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan.TenseiganGravityAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.tenseigan.TenseiganSphereAbility;
import net.fenvevik.util.SwordOwnershipHelper;

public class TenseiganItem extends ArmorItem implements IDojutsuItem{

	/**
	 * Array order fixes the slot numbers passed to onAbilityPress. These static instances serve
	 * every stack, so each stack's hold is kept in its own tag.
	 */
	private static final IEyeAbility[] ABILITIES = {
			new TenseiganSphereAbility(),   // [0] Tenseigan Sphere
			new TenseiganChakraModeAbility(),	// [1] Chakra Mode
			new TenseiganGravityAbility(),	// [2] Gravity
	};

	// NBT keys for the currently held ability
	private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";
	
	public TenseiganItem(ArmorMaterial materialIn, ArmorItem.Type slot, Item.Properties props) {
		super(materialIn, slot, props);
	}

	public boolean m_41465_()  {
		return false;
	}

	public boolean m_142522_(ItemStack stack) {
		return false;
	}
	
	@Override
	public void onAbilityPress(Player player, int abilitySlot, boolean shiftHeld) {
		// Presses act only on the HEAD-slot stack holding this item, which is the same stack
		// m_6883_ advances.
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof TenseiganItem))
			return;
		// Slots outside 0 to 2 are ignored, such as a press for slot 3. Because only this path
		// records a slot, the later index checks hold for every recorded hold.
		if (abilitySlot >= 0 && abilitySlot < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[abilitySlot];
			boolean held = ability.onPress(player.m_9236_(), player, helmet);
			// If the ability started a hold, register it so onTick fires
			if (held) {
				// A new hold overwrites any recorded one and restarts the count at 0, and the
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
		if (!(helmet.m_41720_() instanceof TenseiganItem))
			return;

		CompoundTag tag = helmet.m_41784_();
		// A missing key would read as 0, so the key's presence is checked before the slot is
		// compared.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilitySlot)
			return; // not the active slot

		// The count is read before removal. For example, a release after 25 advancing calls hands
		// 25 to onRelease.
		int heldTicks = tag.m_128451_(NBT_HELD_TICKS);
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		// Any slot recorded by onAbilityPress is already within range, so this check passes for
		// recorded holds.
		if (abilitySlot < ABILITIES.length)
			ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, helmet,
					heldTicks);
	}

	// ── Per-tick dispatch ─────────────────────────────────────────────────────
	//
	// Called every tick while the item is in the player's inventory; held
	// abilities only advance when this stack is the worn helmet.

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		// The whole block is skipped when world.f_46443_ is set or the entity is not a Player.
		if (!world.f_46443_ && entity instanceof Player player) {
			// This call runs before the worn check, so it reaches every stack of this item the
			// player carries.
			SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
			// The early return calls super itself, so each path runs super exactly once.
			if (!helmet.equals(stack)) {
				super.m_6883_(stack, world, entity, slot, selected);
				return;
			}
			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int slotIdx = tag.m_128451_(NBT_HELD_SLOT);
				// Worked trace: if getMaxHoldTicks() is 20, successive calls store 1 to 20. At 20
				// the ability receives onTick(20), the keys go, and then onRelease(20) is called.
				int ticks  = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);

				if (slotIdx < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[slotIdx];
					ability.onTick(world, player, stack, ticks);

					// Using >= also ends a hold whose stored count is already past the limit, on
					// the very next call.
					if (ticks >= ability.getMaxHoldTicks()) {
						// The keys are removed before onRelease, so later calls and key releases
						// find no hold to act on.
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
		// m_41783_ may return null, so the owner lines need both a tag and an OwnerName entry.
		// Otherwise one awakened-items line is added.
		CompoundTag awakened = itemstack.m_41783_();
		if (awakened != null && awakened.m_128441_("OwnerName")) {
			list.add(Component.m_237110_("tooltip.fenvevik.ownername",
					new Object[] {awakened.m_128461_("OwnerName")}));
			list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					new Object[] {(int) awakened.m_128459_("OwnerMaxChakra")}));
		} else {
			list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}

		list.add(Component.m_237119_());

		// When Screen.m_96638_() is false, a yellow prompt line replaces the three skill lines.
		if (Screen.m_96638_()) {
			list.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill1")));
			list.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill2")));
			list.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill3")));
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
					ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
				// A new model is built on every call, so flags set here never leak into another
				// slot's request.
				sharingan<LivingEntity> model = new sharingan<>(Minecraft.m_91087_()
						.m_167973_().m_171103_(sharingan.LAYER_LOCATION));
				// Every part is hidden first, and only f_102808_ and f_102809_ are shown, and only
				// for HEAD. Any other slot gets a model with nothing visible.
				model.f_102808_.f_104207_  = false;
				model.f_102809_.f_104207_  = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_  = false;
				model.f_102814_.f_104207_  = false;
				if (armorSlot == EquipmentSlot.HEAD) {
					model.f_102808_.f_104207_  = true;
					model.f_102809_.f_104207_  = true;
				} 
					return model;
				}
		});
	}
	
	
	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// The same texture path is returned for every stack, entity, slot and type.
		return "fenvevik:textures/models/armor/tenseigan.png";
	}
}
