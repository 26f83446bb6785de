/*
 * Turns an armor piece into a two-ability eye item. Presses and releases look up ABILITIES by
 * index and act on the player's HEAD stack. A press that reports a hold stores the index and a
 * counter in the stack tag. While the stack is worn, m_6883_ advances the counter, passes it to
 * onTick and ends the hold at getMaxHoldTicks. Independently of any hold, the same method also
 * ticks the Intangibility entry while IntangibilityAbility.isActive reports it active for the
 * stack.
 */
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
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.obito_msh.IntangibilityAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.KamuiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * Obito's Mangekyou Sharingan helmet — 2-slot ability item.
 *
 * Slot 0 – KamuiAbility
 * Slot 1 – IntangibilityAbility (ticked every tick while active)
 */
public class ObitoMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Shared static instances: index 0 and 1 are the only valid abilityIds, and they appear in the
	 * tooltip as 1 and 2. Index 1 is also reached directly by m_6883_ outside the hold logic.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new KamuiAbility(),
		new IntangibilityAbility()
	};

	/**
	 * Set together when onPress returns true and cleared together on release or timeout. A new
	 * held press replaces any earlier hold without calling its onRelease.
	 */
	private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public ObitoMSHItem(ArmorMaterial mat, ArmorItem.Type slot, Item.Properties props) {
		super(mat, slot, props);
	}

	@Override public boolean m_41465_() { return false; }
	@Override public boolean m_142522_(ItemStack stack) { return false; }

	@Override
	public void onAbilityPress(Player player, int abilityId, boolean shift) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof ObitoMSHItem)) return;
		// Ignores the press unless the HEAD stack is this class and the id is 0 or 1. An id of 2
		// does nothing.
		if (abilityId < 0 || abilityId >= ABILITIES.length) return;
		IEyeAbility ability = ABILITIES[abilityId];
		boolean holding = ability.onPress(player.m_9236_(), player, helmet);
		if (holding) {
			helmet.m_41784_().m_128405_(NBT_HELD_SLOT,  abilityId);
			helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
		}
	}

	@Override
	public void onAbilityRelease(Player player, int abilityId) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof ObitoMSHItem)) return;
		CompoundTag tag = helmet.m_41784_();
		// Returns early when no hold is recorded or the recorded id differs, for example after a
		// timeout has already cleared it.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilityId) return;
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		// The keys are removed before onRelease, so the same release cannot fire the ability
		// twice.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);
		if (abilityId < ABILITIES.length) ABILITIES[abilityId].onRelease(player.m_9236_(), player, helmet, ticks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			// Stacks other than the worn HEAD stack call super and leave here, so they skip both
			// the hold counter and the Intangibility tick.
			if (!player.m_6844_(EquipmentSlot.HEAD).equals(stack)) {
				super.m_6883_(stack, level, entity, slot, selected);
				return;
			}
			CompoundTag tag = stack.m_41784_();
			// Tick held ability
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int abilityId = tag.m_128451_(NBT_HELD_SLOT);
				// Incremented and stored before onTick, so the first call after the press passes
				// 1.
				int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);
				if (abilityId < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[abilityId];
					ability.onTick(level, player, stack, ticks);
					// Example: with a limit of 40, the 40th call clears the keys and calls
					// onRelease with 40. A later key-up then returns early in onAbilityRelease.
					if (ticks >= ability.getMaxHoldTicks()) {
						tag.m_128473_(NBT_HELD_SLOT);
						tag.m_128473_(NBT_HELD_TICKS);
						ability.onRelease(level, player, stack, ticks);
					}
				}
			}
			// Tick Intangibility while it is active
			if (IntangibilityAbility.isActive(stack))
				ABILITIES[1].onTick(level, player, stack, tag.m_128451_(NBT_HELD_TICKS));
		}
		// The Intangibility step above calls ABILITIES[1].onTick whenever
		// IntangibilityAbility.isActive(stack) is true, whether or not slot 1 is held. It reads
		// the counter after the hold block may have removed it. If slot 1 is also the held
		// ability, onTick runs twice in one call.
		super.m_6883_(stack, level, entity, slot, selected);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// The owner lines need both a tag and OwnerName. OwnerMaxChakra is cast from double to
		// int, so 99.7 shows as 99.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());
		// Lists two skill lines labelled 1 and 2, matching ABILITIES indices 0 and 1; without this
		// condition only the hint line is added.
		if (Screen.m_96638_()) {
			tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_msh_skill1")));
			tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_msh_skill2")));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
					EquipmentSlot slot, HumanoidModel<?> original) {
				sharingan<LivingEntity> model = new sharingan<>(
						Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
				// A fresh model is baked on every call, with all seven parts hidden. Only
				// f_102808_ and f_102809_ are shown again, and only for the HEAD slot.
				model.f_102808_.f_104207_ = false;
				model.f_102809_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				if (slot == EquipmentSlot.HEAD) { model.f_102808_.f_104207_ = true; model.f_102809_.f_104207_ = true; }
				return model;
			}
		});
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		return "fenvevik:textures/models/armor/obito_msh.png";
	}
}
