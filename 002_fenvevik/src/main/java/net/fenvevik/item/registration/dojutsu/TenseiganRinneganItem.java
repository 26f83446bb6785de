/*
 * Implements a head-slot armor item that sends numbered ability presses to four fixed IEyeAbility
 * instances and tracks a press-and-hold in the helmet stack's tag. onAbilityPress starts a hold by
 * writing the slot index and a zero tick count, but only when the ability accepts the press. Each
 * m_6883_ call on the worn helmet counts the hold up, forwards it to onTick and releases it
 * automatically at the ability's maximum. onAbilityRelease ends the hold and passes the counted
 * ticks to onRelease. Every path that ends a hold removes both tag keys.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganChakraModeAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganSphereAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * Tenseigan/Rinnegan Dojutsu worn in the head slot.
 *
 * Per-press abilities:
 * - Slot 0 - Tenseigan Sphere
 * - Slot 1 - Tenseigan Chakra Mode
 * - Slot 2 - Chibaku Tensei
 * - Slot 3 - Rinnegan Paths
 */
public class TenseiganRinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {
	
    
    /**
     * Shared by every instance of this item and every player, and indexed by the slot number
     * passed to press and release, so an ability's position here is its slot. The hold state this
     * class keeps lives in the stack tag, not in these objects.
     */
    private static final IEyeAbility[] ABILITIES = {
            new TenseiganSphereAbility(),
            new TenseiganChakraModeAbility(),
            new ChibakuTenseiAbility(),
            new RinneganPathsAbility(),
    };

	public boolean m_41465_() {
		return false;
	}

	public boolean m_142522_(ItemStack stack) {
		return false;
	}
    

    /**
     * Tag keys for the active hold: the slot whose ability is held and how many m_6883_ calls have
     * counted it. They are written together and removed together, and the presence of EyeHeldSlot
     * alone marks a hold as active.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public TenseiganRinneganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        // Reads the head-slot stack from the player instead of taking one from the caller, so a
        // press while this helmet is not worn does nothing.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof TenseiganRinneganItem)) {
        	return;
        }
        
        // Out-of-range slots, negatives included, are ignored. A hold is recorded only when
        // onPress returns true; for example, a successful press on slot 1 stores EyeHeldSlot=1 and
        // EyeHeldTicks=0, overwriting any hold already recorded for another slot.
        if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
        	IEyeAbility ability = ABILITIES[slotIndex];
            boolean ok = ability.onPress(player.m_9236_(), player, helmet);
            if (ok) {
            	helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            	helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof TenseiganRinneganItem)) return;

        CompoundTag tag = helmet.m_41784_();
        // Nothing is released unless a hold is recorded for this exact slot.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;

        // The count is read before the keys are cleared so it can be passed on, and clearing
        // happens before onRelease, so the hold is ended even if onRelease throws.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        // Worked case: after a press on slot 1 and three counted ticks, releasing slot 1 calls
        // onRelease with 3, while releasing slot 2 returns at the check above and leaves the hold
        // running.
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Hold counting runs only when the level's f_46443_ flag is false and the holder is a
        // Player; in every other case only the superclass call at the end runs.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Ownership check for the eye
        	SwordOwnershipHelper.tryAccess(stack, player);

            // Only tick hold if this is the equipped helmet
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A stack that does not equal the worn helmet still gets the superclass call but never
            // advances a hold. The early return keeps super from running twice.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // One is added before onTick sees the value, so the first counted call passes 1,
                // not 0.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);

                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);

                    // Auto-release at max hold time
                    if (heldTicks >= ability.getMaxHoldTicks()) {
                        // Keys are removed before onRelease, as in onAbilityRelease. For example,
                        // with a maximum of 40, the 40th call releases with 40, and a later key
                        // release finds no hold and does nothing.
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, heldTicks);
                    }
                }
            }
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // Owner lines appear only when the stack already has a tag holding OwnerName; a null tag
        // falls through to the generic line. The chakra value is cast to int, which drops any
        // fraction, so 150.7 shows as 150.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());

        // When m_96638_ is true the four skill lines are listed; otherwise a single yellow hint
        // key takes their place, below the blank separator line.
        if (Screen.m_96638_()) {
            this.addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Adds fixed translation keys in gray; the stack argument is not read.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
    	tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2").m_130940_(ChatFormatting.GRAY));
    }

    // ==================== RENDERER ====================
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is built on each call, so the visibility set below never carries
                // over between calls.
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                // All seven parts are hidden first, then the switch shows only those for the
                // requested slot; for example, HEAD shows just f_102808_ and f_102809_, and any
                // slot not named in the switch leaves everything hidden.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                switch (armorSlot) {
                    case HEAD:
                        model.f_102808_.f_104207_ = true;
                        model.f_102809_.f_104207_ = true;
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
                        default:
                            break;
                }
                return model;
            }
        });
    }
    /**
     * Returns the same texture path for every stack, entity, slot and layer type.
     */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/tenseigan_rinnegan.png";
    }
}
