/*
 * Defines a four-ability eye armor item whose key presses are routed to ABILITIES by slot index. A
 * press that makes onPress return true stores the slot and a zero count in the worn stack's tag.
 * Each later m_6883_ call on that worn stack adds one to the count and calls onTick. The hold
 * ends, with onRelease receiving the count, when the matching key is released or the count reaches
 * getMaxHoldTicks. The tooltip lists four numbered skills, and only the head slot draws model
 * parts.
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
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh.AbsoluteSharinganGenjutsuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh.EntonKagutsuchiEMSHAbility;
import net.fenvevik.procedures.eyes.abillity.saske_emsh.SaskeAmaterasuEMSHAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * SaskeEMSHItem abilities:
 *   Slot 0: Saske Amaterasu
 *   Slot 1: Enton Kagutsuchi
 *   Slot 2: Absolute Sharingan Genjutsu
 *   Slot 3: Susanoo
 */
public class SaskeEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    /**
     * The array position equals slotIndex and follows the slot list above. Because the array is
     * static, all stacks share each ability instance.
     */
    private static final IEyeAbility[] ABILITIES = {
        new SaskeAmaterasuEMSHAbility(),
        new EntonKagutsuchiEMSHAbility(),
        new AbsoluteSharinganGenjutsuAbility(),
        new SusanooAbility()
    };

    /**
     * Stored in each stack's tag, so a stack carries at most one hold; removing both keys is what
     * marks the hold as ended.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public SaskeEMSHItem(final ArmorMaterial material, final Type type, final Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        // Uses whatever sits in the head slot, so a press with this item carried but not worn does
        // nothing.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof SaskeEMSHItem)) return;
        // Negative slots and slots of 4 or more are dropped before indexing.
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slotIndex];
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        // True begins a hold and overwrites any stored one with a fresh zero count, without
        // sending onRelease to the earlier ability. False leaves the tag unchanged.
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * Only a release matching the held slot ends it; a release with no hold stored is ignored.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof SaskeEMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // The stored slot must equal slotIndex, so releasing key 2 during a slot-0 hold leaves the
        // hold running.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        // Captured before the keys are removed, so onRelease gets the count, for example 7 after
        // seven increments.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // Runs for every carried stack of this item held by a player, worn or not.
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Only the worn stack advances the hold. Other copies run the superclass hook and
            // return here, so super is called once on every path.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // Saved before onTick, so the first call after a press passes 1.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // With a maximum of 30, the thirtieth call clears the keys and calls onRelease
                    // with 30. A later key release then finds no stored slot and is ignored.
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

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The int cast drops any fractional part of OwnerMaxChakra.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // Labels 1 to 4 correspond to ABILITIES indices 0 to 3. When Screen.m_96638_ is false,
        // only the yellow shiftpress hint appears.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill1")));
            tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill2")));
            tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill3")));
            tooltip.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill4")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A new sharingan model is baked per call and all seven parts are hidden.
                // f_102808_ and f_102809_ are then shown for HEAD only, so other slots draw
                // nothing.
                sharingan<LivingEntity> model = new sharingan<>(Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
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

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same texture is returned regardless of slot, entity or type.
        return "fenvevik:textures/models/armor/saske_emsh.png";
    }
}
