/*
 * Gives a head-worn armor piece three eye abilities, dispatched by slot index from a fixed array
 * when the player presses or releases an ability key. A press whose ability asks to be held stores
 * the slot and a zero count on the worn helmet's tag. On each server tick while that same stack is
 * worn, the count rises and the ability's onTick receives it, and reaching the ability's maximum
 * hold ends the hold through onRelease. A key release for the held slot ends it earlier with the
 * count reached so far. On the client it adds owner and ability tooltips and picks which model
 * parts show for each armor slot.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.KamuiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh.EntonKagutsuchiAbility;
import net.fenvevik.procedures.eyes.abillity.saske_msh.SaskeAmaterasuAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshsaMshobItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Static and shared by all wearers; an ability's position here is the slot index the key
	 * handlers send.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new SaskeAmaterasuAbility(),    // Slot 0: 天照
		new EntonKagutsuchiAbility(),   // Slot 1: 炎遁·迦具土
		new KamuiAbility()              // Slot 2: 神威
	};

	/**
	 * Set together on a held press and removed together when the hold ends, whether by key release
	 * or by reaching the maximum hold.
	 */
	private static final String NBT_HELD_SLOT = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public MshsaMshobItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
		super(material, type, properties);
	}

	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// The press counts only when a stack of this class is in the head slot, and the hold is
		// recorded on that worn stack.
		if (!(helmet.m_41720_() instanceof MshsaMshobItem))
			return;

		// Indices outside 0 to 2 are ignored, so no ability runs and no hold is stored for them.
		if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
			IEyeAbility ability = ABILITIES[slotIndex];
			boolean hold = ability.onPress(player.m_9236_(), player, helmet);
			// A new held press overwrites any earlier slot and restarts its count at 0.
			if (hold) {
				helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
				helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
			}
		}
	}

	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof MshsaMshobItem))
			return;

		CompoundTag tag = helmet.m_41784_();
		// A release with no hold stored does nothing.
		int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
		// Slot 0 needs the contains check, because a missing entry also reads back as 0.
		if (!tag.m_128441_(NBT_HELD_SLOT) || heldSlot != slotIndex)
			return;

		int heldTicks = tag.m_128451_(NBT_HELD_TICKS);
		// Removed before onRelease so the ability sees the hold as finished.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		if (slotIndex < ABILITIES.length)
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, heldTicks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		// Client-side calls skip straight to the superclass.
		if (!level.f_46443_ && entity instanceof Player player) {
			SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
			// ItemStack keeps Object's equals, so only the very stack in the head slot advances a
			// hold; a hold stored on a stack that is taken off stays frozen until it is worn
			// again.
			if (helmet.equals(stack)) {
				CompoundTag tag = stack.m_41784_();
				if (tag.m_128441_(NBT_HELD_SLOT)) {
					int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
					// Counting starts at 1 because a press stores 0. With a maximum hold of 20,
					// the twentieth tick calls onTick with 20 and then onRelease with 20.
					int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
					tag.m_128405_(NBT_HELD_TICKS, heldTicks);

					if (heldSlot < ABILITIES.length) {
						IEyeAbility ability = ABILITIES[heldSlot];
						ability.onTick(level, player, stack, heldTicks);
						if (heldTicks >= ability.getMaxHoldTicks()) {
							// Removed first, so a later key release for this slot returns early
							// and onRelease is not called a second time.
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
		// Without a tag or an owner name a generic line appears; the chakra limit is cut to an
		// int, so 99.5 displays as 99.
		if (nbt != null && nbt.m_128441_("OwnerName")) {
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
			tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
		}
		tooltip.add(Component.m_237119_());

		// Ability descriptions need Shift; without it a yellow hint is shown.
		if (Screen.m_96638_()) {
			addDetailedTooltips(stack, tooltip);
		} else {
			tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
		}
		super.m_7373_(stack, level, tooltip, flag);
	}

	private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill1").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill2").m_130940_(ChatFormatting.GRAY));
		tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.obito_msh_skill1").m_130940_(ChatFormatting.GRAY));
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
				// Built anew on each call with all parts hidden, then each slot turns on only its
				// own parts; any other slot gets a model with nothing shown.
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
		// One texture path for every slot, entity and layer type.
		return "fenvevik:textures/models/armor/mshsa_mshob.png";
	}
}
