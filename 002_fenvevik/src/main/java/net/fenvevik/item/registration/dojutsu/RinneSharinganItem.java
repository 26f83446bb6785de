/*
 * Turns an armor piece into a four-ability eye item. Key presses and releases index into ABILITIES
 * and act on the stack the player wears in the HEAD slot. An ability whose onPress returns true is
 * held: its index and a tick counter live in that stack's tag. Each m_6883_ call on the worn stack
 * bumps the counter, passes it to onTick, and ends the hold with onRelease at getMaxHoldTicks. The
 * tooltip and client model only read owner data and fixed resources.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan.AmenotominakanaAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan.GodTreeAbility;
import net.fenvevik.procedures.eyes.abillity.rinne_sharingan.InfiniteTsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan.YomotsuHirasakaAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * Rinne-Sharingan helmet — 4-slot ability item.
 *
 * Slot 0 – InfiniteTsukuyomiAbility
 * Slot 1 – GodTreeAbility
 * Slot 2 – AmenotominakanaAbility
 * Slot 3 – YomotsuHirasakaAbility
 */
public class RinneSharinganItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Static, so each ability object serves all stacks and players. Indices 0 to 3 are the
	 * abilityIds accepted by press and shown as 1 to 4 in the tooltip.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new InfiniteTsukuyomiAbility(),
		new GodTreeAbility(),
		new AmenotominakanaAbility(),
		new YomotsuHirasakaAbility()
	};

	/**
	 * Always written and removed as a pair, so a stack has at most one hold. A second held press
	 * overwrites the first without calling its onRelease.
	 */
	private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public RinneSharinganItem(ArmorMaterial mat, ArmorItem.Type slot, Item.Properties props) {
		super(mat, slot, props);
	}

	@Override public boolean m_41465_() { return false; }
	@Override public boolean m_142522_(ItemStack stack) { return false; }

	@Override
	public void onAbilityPress(Player player, int abilityId, boolean shift) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof RinneSharinganItem)) return;
		// Ids below 0 or at least 4 are dropped before any ability is called.
		if (abilityId < 0 || abilityId >= ABILITIES.length) return;
		IEyeAbility ability = ABILITIES[abilityId];
		boolean holding = ability.onPress(player.m_9236_(), player, helmet);
		// A hold restarts the counter at 0, so the first m_6883_ call afterwards passes 1 to
		// onTick.
		if (holding) {
			helmet.m_41784_().m_128405_(NBT_HELD_SLOT,  abilityId);
			helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
		}
	}

	@Override
	public void onAbilityRelease(Player player, int abilityId) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof RinneSharinganItem)) return;
		CompoundTag tag = helmet.m_41784_();
		// Only the id that started the hold can end it. After a timeout the keys are gone and any
		// release returns here.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilityId) return;
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		// The keys are cleared before onRelease, so a duplicate release returns at the check
		// above.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);
		if (abilityId < ABILITIES.length) ABILITIES[abilityId].onRelease(player.m_9236_(), player, helmet, ticks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// The hold logic runs only when level.f_46443_ is false and the entity is a Player.
		// Everything else falls through to the final super call.
		if (!level.f_46443_ && entity instanceof Player player) {
			// Runs before the head check, so it is called for this stack in any inventory slot.
			SwordOwnershipHelper.tryAccess(stack, player);
			// A stack not equal to the HEAD stack calls super and returns, so super runs once on
			// each path.
			if (!player.m_6844_(EquipmentSlot.HEAD).equals(stack)) {
				super.m_6883_(stack, level, entity, slot, selected);
				return;
			}
			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int abilityId = tag.m_128451_(NBT_HELD_SLOT);
				// The counter is written before onTick, so onTick and the limit check both see the
				// new value.
				int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);
				if (abilityId < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[abilityId];
					ability.onTick(level, player, stack, ticks);
					// Example: with getMaxHoldTicks of 60, onTick sees 1 to 60. The 60th call
					// clears the keys and calls onRelease with 60.
					if (ticks >= ability.getMaxHoldTicks()) {
						tag.m_128473_(NBT_HELD_SLOT);
						tag.m_128473_(NBT_HELD_TICKS);
						ability.onRelease(level, player, stack, ticks);
					}
				}
			}
		}
		super.m_6883_(stack, level, entity, slot, selected);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// OwnerMaxChakra is a double cast to int, so 200.5 shows as 200. Stacks with no tag or no
		// OwnerName get the single awakeditems line instead.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());
		// Labels 1 to 4 map to ABILITIES indices 0 to 3. Only one hint line is added when this
		// condition is false.
		if (Screen.m_96638_()) {
			tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill1")));
			tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill2")));
			tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill3")));
			tooltip.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill4")));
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
				// Baked anew from LAYER_LOCATION on each call. All seven parts are hidden, and
				// f_102808_ and f_102809_ are shown again only for the HEAD slot.
				sharingan<LivingEntity> model = new sharingan<>(
						Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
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
		// Returned for every stack, entity, slot and type argument.
		return "fenvevik:textures/models/armor/rinne_sharingan.png";
	}
}
