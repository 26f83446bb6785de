/*
 * Turns an armor piece into a four-ability eye item. onAbilityPress and onAbilityRelease look up
 * an ability by index in ABILITIES and pass it the level, the player and the stack in the HEAD
 * slot. When onPress reports a hold, that stack's tag records the index and a tick counter. Each
 * m_6883_ call on the worn stack advances the counter, forwards it to onTick, and forces a release
 * once getMaxHoldTicks is reached. The tooltip and the client armor model are built without
 * reading that hold state.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh.KamuiDanzentsuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh.KamuiDistortionAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh.KamuiEMSHAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_emsh.SusanooKamuiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * Obito's Eternal Mangekyou Sharingan helmet — 4-slot ability item.
 *
 * Slot 0 – KamuiDanzentsuAbility
 * Slot 1 – KamuiDistortionAbility
 * Slot 2 – KamuiEMSHAbility
 * Slot 3 – SusanooKamuiAbility
 */
public class ObitoEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Static, so one instance per slot is shared by every stack and every player. The index is the
	 * abilityId used by press, release and tick, and it is shown in the tooltip as index plus one.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new KamuiDanzentsuAbility(),
		new KamuiDistortionAbility(),
		new KamuiEMSHAbility(),
		new SusanooKamuiAbility()
	};

	/**
	 * Both keys are written together on a held press and removed together on release or timeout,
	 * so a stack records at most one hold. A second held press overwrites the first without
	 * calling its onRelease.
	 */
	private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public ObitoEMSHItem(ArmorMaterial mat, ArmorItem.Type slot, Item.Properties props) {
		super(mat, slot, props);
	}

	@Override public boolean m_41465_() { return false; }
	@Override public boolean m_142522_(ItemStack stack) { return false; }

	@Override
	public void onAbilityPress(Player player, int abilityId, boolean shift) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// Acts only on the HEAD-slot stack, and only when its item is this class. Ids outside 0 to
		// 3 are ignored, so an id of 4 does nothing.
		if (!(helmet.m_41720_() instanceof ObitoEMSHItem)) return;
		if (abilityId < 0 || abilityId >= ABILITIES.length) return;
		IEyeAbility ability = ABILITIES[abilityId];
		boolean holding = ability.onPress(player.m_9236_(), player, helmet);
		// A true result from onPress starts a hold. The counter is reset to 0, so the first
		// m_6883_ call afterwards passes 1 to onTick.
		if (holding) {
			helmet.m_41784_().m_128405_(NBT_HELD_SLOT,  abilityId);
			helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
		}
	}

	@Override
	public void onAbilityRelease(Player player, int abilityId) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof ObitoEMSHItem)) return;
		CompoundTag tag = helmet.m_41784_();
		// Ignores a release whose id differs from the recorded hold. It also ignores a release
		// arriving after a timeout already removed the keys.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilityId) return;
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		// The keys are removed before onRelease runs, so a repeated release for the same id
		// returns early at the check above.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);
		if (abilityId < ABILITIES.length) ABILITIES[abilityId].onRelease(player.m_9236_(), player, helmet, ticks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			// A stack that is not equal to the HEAD stack calls super here and returns, so super
			// still runs exactly once on every path.
			if (!player.m_6844_(EquipmentSlot.HEAD).equals(stack)) {
				super.m_6883_(stack, level, entity, slot, selected);
				return;
			}
			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int abilityId = tag.m_128451_(NBT_HELD_SLOT);
				// The counter is written back before onTick, so onTick sees 1, 2, 3 and so on
				// across successive calls.
				int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, ticks);
				if (abilityId < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[abilityId];
					ability.onTick(level, player, stack, ticks);
					// Example: if getMaxHoldTicks returns 20, onTick receives 1 through 20. On the
					// 20th call the hold is cleared and onRelease gets 20, so a later key release
					// finds no hold and returns early.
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
		// OwnerMaxChakra is read as a double and cast to int, so 150.9 shows as 150.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
					new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());
		if (Screen.m_96638_()) {
			tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_emsh_skill1")));
			tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_emsh_skill2")));
			tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_emsh_skill3")));
			tooltip.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.obito_emsh_skill4")));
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
				// All seven parts are hidden first. f_102808_ and f_102809_ become visible again
				// only for the HEAD slot, so any other slot renders nothing.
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
		return "fenvevik:textures/models/armor/obito_emsh.png";
	}
}
