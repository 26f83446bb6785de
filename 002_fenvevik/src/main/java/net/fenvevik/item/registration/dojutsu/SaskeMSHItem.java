/*
 * Implements a head-slot eye item that maps four key slots to ability objects and tracks a
 * press-and-hold on the worn helmet stack. When an ability accepts a press, the slot and a zero
 * tick count are written into the helmet's NBT. Each server tick on the worn helmet then advances
 * that count and forwards it to the ability. The hold ends on key release or at the ability's
 * limit. The item also builds an owner and skill tooltip, and a client armor model that shows only
 * the two head parts.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh.EntonKagutsuchiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh.SaskeAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_msh.SharinganGenjutsuAbility;
import net.fenvevik.util.SwordOwnershipHelper;

/**
 * Saske MSH helmet item with four eye abilities.
 *
 *   Slot 0 — Amaterasu
 *   Slot 1 — Enton: Katon Kagutsuchi
 *   Slot 2 — Genjutsu (sharingan)
 *   Slot 3 — Susanoo
 */
public class SaskeMSHItem extends ArmorItem implements IDojutsuItem {

    /**
     * The index in this array is the skill slot number passed to onAbilityPress and
     * onAbilityRelease, and the stored held slot indexes it again on every tick. Reordering the
     * entries changes which key fires which ability, and the numbered tooltip lines must follow.
     * The instances are static and shared by all stacks of this item; the hold state this class
     * keeps goes into stack NBT instead.
     */
    private static final IEyeAbility[] ABILITIES = {
        new SaskeAmaterasuAbility(),
        new EntonKagutsuchiAbility(),
        new SharinganGenjutsuAbility(),
        new SusanooAbility(),
    };

    /**
     * These NBT keys on the helmet stack record the current hold: which slot is held and how many
     * ticks it has lasted. The tick method treats the presence of the slot key as "a hold is in
     * progress".
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public SaskeMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Both inherited flag overrides return true here, while ShisuiEMSHItem returns false for the
     * same two.
     */
    @Override public boolean m_41465_() { return true; }
    @Override public boolean m_142522_(ItemStack stack) { return true; }

    /**
     * Works on whatever stack is in the player's head slot, not on a stack passed in, so the press
     * does nothing unless this item type is worn there. Slot numbers outside the array are dropped
     * silently.
     */
    @Override
    public void onAbilityPress(Player player, int skillSlot, boolean shiftHeld) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof SaskeMSHItem)) return;

        if (skillSlot >= 0 && skillSlot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[skillSlot];
            // The ability decides whether the press starts a hold. Only a true result writes NBT,
            // so abilities that answer false get no onTick calls from this class.
            boolean shouldTick = ability.onPress(player.m_9236_(), player, helmet);
            if (shouldTick) {
                // Writing a new slot and a zero count replaces any hold already recorded, without
                // calling that earlier ability's onRelease.
                helmet.m_41784_().m_128405_(NBT_HELD_SLOT, skillSlot);
                helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    /**
     * Ends a hold early when the key is let go. It reads the ticks counted so far, clears both
     * keys, then hands that count to the ability.
     */
    @Override
    public void onAbilityRelease(Player player, int skillSlot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof SaskeMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A release for a slot other than the recorded one returns here, so letting go of a
        // different key does not cut the current hold short.
        if (tag.m_128451_(NBT_HELD_SLOT) != skillSlot) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // The keys are removed before onRelease, so the next inventory tick finds no hold to
        // advance.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (skillSlot < ABILITIES.length) {
            ABILITIES[skillSlot].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    /**
     * Runs on the server only. It applies the ownership helper, and then advances any recorded
     * hold, but only when this stack is the one in the head slot.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A stack carried elsewhere still gets the parent tick but never advances a hold. The
            // early return calls super itself, so the parent method runs exactly once on every
            // path.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot   = tag.m_128451_(NBT_HELD_SLOT);
                // The count is raised before the ability sees it, so the first tick after a press
                // passes 1, not 0.
                int heldTicks  = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // Auto-release at the cap, for example with a limit of 40: the press stores 0,
                    // and the fortieth tick stores 40 and passes it to onTick. This branch then
                    // clears the keys and calls onRelease with 40.
                    if (heldTicks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, heldTicks);
                    }
                }
            }
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    /**
     * Shows the owner name and chakra limit once the stack carries an owner, and a generic line
     * otherwise. Then come a blank separator and either the numbered skill list (shift held) or a
     * prompt to hold shift.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored limit is a double and is cast to int for display, so 150.9 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // Labels [1] to [4] are one higher than the array slots they describe, so [1] is slot 0.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("\u00a77[1] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill1")));
            tooltip.add(Component.m_237113_("\u00a77[2] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill2")));
            tooltip.add(Component.m_237113_("\u00a77[3] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill3")));
            tooltip.add(Component.m_237113_("\u00a77[4] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.saske_msh_skill4")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * The model is baked again from the layer on every call rather than cached.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                // All seven parts are hidden first, and only the two head parts are turned back on
                // for the head slot. Asked for any other slot, this model draws nothing.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                if (armorSlot == EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                }
                return model;
            }
        });
    }

    /**
     * The same texture is returned for every stack, entity, slot and layer type.
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/saske_msh.png";
    }
}
