/*
 * Head-worn armor item that dispatches three eye abilities from ABILITIES by the slot number
 * passed to onAbilityPress and onAbilityRelease. A press that onPress reports as a hold writes the
 * slot under EyeHeldSlot and a zero count under EyeHeldTicks in the helmet's tag. Each later
 * m_6883_ call raises that count, hands it to onTick, and closes the hold at getMaxHoldTicks. A
 * release closes it earlier. Either way both keys are removed before onRelease, so onRelease runs
 * at most once for each recorded hold. The tooltip and model code depend only on the stack's tag
 * and the requested slot.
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
import net.fenvevik.procedures.eyes.abillity.saske_msh.SaskeAmaterasuAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshmaMshsaItem extends ArmorItem implements IDojutsuItem, IGenetic {

	/**
	 * Slot index i maps to ABILITIES[i]. m_6883_ casts entry 0 to KaitenRewindAbility, so
	 * reordering would break that cast.
	 */
	private static final IEyeAbility[] ABILITIES = {
		new KaitenRewindAbility(),
		new SakiYomiAbility(),
		new SaskeAmaterasuAbility()
	};

	
	@Override
    public boolean m_41465_() {
        return false;
    }
    
    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

	/**
	 * EyeHeldSlot existing means a hold is active. EyeHeldTicks holds how many m_6883_ calls it
	 * has lasted.
	 */
	private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
	private static final String NBT_HELD_TICKS = "EyeHeldTicks";

	public MshmaMshsaItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
		super(material, type, properties);
	}

	@Override
	public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		// Does nothing unless the HEAD-slot stack is this item type; that helmet stack is what the
		// ability acts on.
		if (!(helmet.m_41720_() instanceof MshmaMshsaItem)) return;

		// Indices outside 0 to 2 are rejected before the array is read.
		if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;

		IEyeAbility ability = ABILITIES[slotIndex];
		boolean hold = ability.onPress(player.m_9236_(), player, helmet);
		// A false result records nothing. A new press during a hold replaces the slot and restarts
		// the count at 0.
		if (hold) {
			helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
			helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
		}
	}

	@Override
	public void onAbilityRelease(Player player, int slotIndex) {
		ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
		if (!(helmet.m_41720_() instanceof MshmaMshsaItem)) return;

		CompoundTag tag = helmet.m_41784_();
		// With no hold recorded the release does nothing, so onRelease runs only for an active hold.
		if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;

		// Captured before removal, so onRelease gets the final count, e.g. 5 after five m_6883_
		// calls.
		int ticks = tag.m_128451_(NBT_HELD_TICKS);
		// Removing the keys first keeps m_6883_ from ticking or ending this hold a second time.
		tag.m_128473_(NBT_HELD_SLOT);
		tag.m_128473_(NBT_HELD_TICKS);

		if (slotIndex < ABILITIES.length)
			ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
	}

	@Override
	public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
		if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
			ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
			// The entry-0 passive runs only when the HEAD-slot stack equals the stack being
			// ticked.
			if (helmet.equals(stack)) 
				((KaitenRewindAbility)ABILITIES[0]).tickPassive(level, player, stack);

			// Fetched again after tickPassive, so the hold handling works on the HEAD slot's state
			// after the passive.
			helmet = player.m_6844_(EquipmentSlot.HEAD);
			if (!helmet.equals(stack)) {
				super.m_6883_(stack, level, entity, slot, selected);
				return;
			}

			CompoundTag tag = stack.m_41784_();
			if (tag.m_128441_(NBT_HELD_SLOT)) {
				int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
				// One step per call. If getMaxHoldTicks were 20, the call that stores 20 would
				// close the hold and pass 20 on.
				int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
				tag.m_128405_(NBT_HELD_TICKS, heldTicks);

				// If the stored slot is out of range, the keys stay and the count keeps growing
				// with no ability called.
				if (heldSlot < ABILITIES.length) {
					IEyeAbility ability = ABILITIES[heldSlot];
					ability.onTick(level, player, stack, heldTicks);
					if (heldTicks >= ability.getMaxHoldTicks()) {
						// Once these keys are gone, a later onAbilityRelease for this slot sees no
						// hold and returns.
						tag.m_128473_(NBT_HELD_SLOT);
						tag.m_128473_(NBT_HELD_TICKS);
						ability.onRelease(level, player, stack, heldTicks);
					}
				}
			}
		}
		// Every path ends in exactly one super call, since the early return makes its own.
		super.m_6883_(stack, level, entity, slot, selected);
	}

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Owner lines appear only when a present tag has OwnerName. The cast truncates
        // OwnerMaxChakra, e.g. 99.9 becomes 99.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());

        // Screen.m_96638_ decides between the three skill lines and the yellow shiftpress line.
        if (Screen.m_96638_()) {
            this.addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Lists one line per ABILITIES entry, in array order.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill1").m_130940_(ChatFormatting.GRAY));
    }

    @Override
	public void initializeClient(Consumer<IClientItemExtensions> consumer) {
		consumer.accept(new IClientItemExtensions() {
			@Override
			public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot,
					HumanoidModel<?> _default) {
						// A new model comes from LAYER_LOCATION on every call. All seven parts are
						// hidden first, then the switch shows those for armorSlot. Slots outside
						// the four cases return an all-hidden model.
						mshma_mshiz<LivingEntity> model = new mshma_mshiz<LivingEntity>(
								Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
						model.f_102808_.f_104207_ = false;
						model.f_102809_.f_104207_ = false;
						model.f_102810_.f_104207_ = false;
						model.f_102811_.f_104207_ = false;
						model.f_102812_.f_104207_ = false;
						model.f_102813_.f_104207_ = false;
						model.f_102814_.f_104207_ = false;
						switch (armorSlot) {
							case HEAD: {
								model.f_102808_.f_104207_ = true;
								model.f_102809_.f_104207_ = true;
								break;
							}
							case CHEST: {
								model.f_102810_.f_104207_ = true;
								model.f_102811_.f_104207_ = true;
								model.f_102812_.f_104207_ = true;
								break;
							}
							case LEGS: {
								// This keeps f_102810_ hidden, so the legs piece shows f_102813_
								// and f_102814_, just as FEET does.
								model.f_102810_.f_104207_ = false;
								model.f_102813_.f_104207_ = true;
								model.f_102814_.f_104207_ = true;
								break;
							}
							case FEET: {
								model.f_102813_.f_104207_ = true;
								model.f_102814_.f_104207_ = true;
								break;
							}
						}
						return model;
			}
		});
	}

	@Override
	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
		// One fixed texture path serves every slot and every layer type.
		return "fenvevik:textures/models/armor/mshma_mshsa.png";
	}

}
