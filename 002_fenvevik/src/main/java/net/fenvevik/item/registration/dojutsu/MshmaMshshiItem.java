/*
 * Turns a head-worn armor piece into a three-ability eye: key presses and releases arrive through
 * onAbilityPress and onAbilityRelease and go to a fixed ability array by slot index, and a press
 * that asks to be held is remembered in two integer entries on the helmet's tag. Each server tick,
 * the inventory callback runs the slot 0 ability's passive while this exact stack is worn. It then
 * advances any stored hold, passing the count to the ability, and forces a release once the
 * ability's maximum hold is reached. The client side builds the armor model per slot and shows
 * owner and ability tooltips.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.KaitenRewindAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.SakiYomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_msh.ShunshinZanzoAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshmaMshshiItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Static and shared by every instance and every wearer, so any state these ability objects
	 * keep is common to all players; the key handlers' slot number indexes straight into this
	 * array.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new KaitenRewindAbility(),      // Slot 0: 另有被动, 每刻触发
		new SakiYomiAbility(),          // Slot 1
		new ShunshinZanzoAbility()      // Slot 2
	};

	/**
	 * Both entries live on the worn stack's tag: the slot marks a hold in progress and the ticks
	 * count server ticks since the press; they are written together and removed together.
	 */
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public MshmaMshshiItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
		super(material, type, properties);
	}

	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
		// Reads the head slot rather than a passed stack, so nothing happens unless an item of
		// this class is worn there.
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof MshmaMshshiItem))
			return;

		// Negative or too-large indices are ignored; with three abilities, slot 3 does nothing.
		if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[slotIndex];
			boolean hold = ability.onPress(player.m_9236_(), player, helmet);
			// Only an ability whose onPress returns true starts a hold; a new held press
			// overwrites any earlier slot and restarts the count at 0.
			if (hold) {
				helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
				helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof MshmaMshshiItem))
			return;

		CompoundTag tag = helmet.m_41784_();
		// A missing entry reads back as 0, the same as slot 0, so the contains check is what tells
		// a real slot 0 hold from no hold; a release for a slot other than the held one is
		// ignored.
		int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
		if (!tag.m_128441_(NBT_HELD_SLOT) || heldSlot != slotIndex)
			return;

		int heldTicks = tag.m_128451_(NBT_HELD_TICKS);
		// The entries are cleared before onRelease runs, so the hold is already over if the
		// ability looks at the tag.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		if (slotIndex < ABILITIES.length)
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, heldTicks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Passive and hold work run only on the logical server; client calls go straight to the
		// superclass.
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
			// ItemStack keeps Object's equals, so this matches only the very stack in the head
			// slot, not a similar stack elsewhere in the inventory.
			if (helmet.equals(stack)) {
				((KaitenRewindAbility) ABILITIES[0]).tickPassive(level, player, stack);
			}
			// Read again after the passive so the hold step compares against what is worn at that
			// point, not a reference taken before the passive ran.
			helmet = player.m_6844_(EquipmentSlot.HEAD);
			if (helmet.equals(stack)) {
				CompoundTag tag = stack.m_41784_();
				if (tag.m_128441_(NBT_HELD_SLOT)) {
					int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
					// Counting starts at 1 because a press stores 0. With a maximum hold of 40,
					// the first tick after the press calls onTick with 1, and the fortieth calls
					// onTick with 40 and then onRelease with 40.
					int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
					tag.m_128405_(NBT_HELD_TICKS, heldTicks);

					if (heldSlot < ABILITIES.length) {
						IEyeAbility ability = ABILITIES[heldSlot];
						ability.onTick(level, player, stack, heldTicks);
						if (heldTicks >= ability.getMaxHoldTicks()) {
							// Cleared before onRelease, as in a manual release, so a key release
							// arriving later finds no hold and returns early.
							tag.m_128473_(NBT_HELD_SLOT);
							tag.m_128473_(NBT_HELD_TICKS);
							ability.onRelease(level, player, stack, heldTicks);
						}
					}
				}
			}
		}
		super.m_6883_(stack, level, entity, slot, selected);
	}

	@Override
	public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
		CompoundTag nbt = stack.m_41783_();
		// Owner lines appear only once an owner name is stored; the chakra limit is truncated to
		// an int, so 150.9 shows as 150.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());

		// Ability descriptions need Shift held; without it a yellow hint line is added instead.
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill1").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill2").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_msh_skill2").m_130940_(ChatFormatting.GRAY));
	}

	@Override
	public boolean m_41465_() {
		return false;
	}

	@Override
	public boolean m_142522_(ItemStack stack) {
		return false;
	}

	@Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
					EquipmentSlot armorSlot, HumanoidModel<?> _default) {
				// A fresh model is baked on every call with every part hidden first, so each slot
				// shows only its own parts and a slot not named below gets a model with nothing
				// visible.
				mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
				model.f_102809_.f_104207_ = false;
				model.f_102808_.f_104207_ = false;
				model.f_102810_.f_104207_ = false;
				model.f_102811_.f_104207_ = false;
				model.f_102812_.f_104207_ = false;
				model.f_102813_.f_104207_ = false;
				model.f_102814_.f_104207_ = false;
				switch (armorSlot) {
					case HEAD:
						model.f_102809_.f_104207_ = true;
						model.f_102808_.f_104207_ = true;
						break;
					case CHEST:
						model.f_102810_.f_104207_ = true;
						model.f_102811_.f_104207_ = true;
						model.f_102812_.f_104207_ = true;
						break;
					case LEGS:
						model.f_102810_.f_104207_ = false;
						model.f_102813_.f_104207_ = true;
						model.f_102814_.f_104207_ = true;
						break;
					case FEET:
						model.f_102813_.f_104207_ = true;
						model.f_102814_.f_104207_ = true;
						break;
				}
				return model;
			}
		});
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// The same texture is returned for every slot, entity and layer type.
		return "fenvevik:textures/models/armor/mshma_mshshi.png";
	}
}
