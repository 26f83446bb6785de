/*
 * Turns a head-slot armor item into a three-ability eye whose hold state lives in the worn stack's
 * tag. onAbilityPress runs the slot's onPress. On a true result it stores the slot and a zero
 * count under EyeHeldSlot and EyeHeldTicks. While those keys exist, each m_6883_ call on the worn
 * stack adds one to the count and calls onTick. The hold ends with onRelease when the matching key
 * is released or when the count reaches getMaxHoldTicks, whichever comes first.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.GravityControlAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * RinneganItem.
 *
 * Rinnegan abilities:
 *   Slot 0: Chibaku Tensei
 *   Slot 1: Rinnegan Paths
 *   Slot 2: Gravity Control
 */
public class RinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * Indexed directly by slotIndex. Being static, one instance of each ability is built when the
     * class loads, and all stacks of this item share it.
     */
    private static final IEyeAbility[] ABILITIES = {
        new ChibakuTenseiAbility(),
        new RinneganPathsAbility(),
        new GravityControlAbility()
    };

    /**
     * Both keys sit in the stack's own tag, so a stack holds at most one active hold at a time;
     * removing both is what ends a hold.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public RinneganItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override public boolean m_41465_() { return false; }
    @Override public boolean m_142522_(ItemStack stack) { return false; }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        // The head-slot stack is used, not any other stack the player carries, so a press does
        // nothing unless an instance of this item is worn there.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof RinneganItem)) return;
        // Negative slots and slots of 3 or more are dropped before indexing the three-entry array.
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slotIndex];
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        // False means nothing is stored and the ability is finished. True starts a hold; any hold
        // already stored is overwritten and its count reset to zero, and the earlier ability gets
        // no onRelease.
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * Releasing a key that is not the held slot is ignored, and so is a release with nothing held.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof RinneganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        // The count is read before both keys are removed, so onRelease gets the number of m_6883_
        // increments since the press, such as 12 after twelve calls.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // The keys are removed before onRelease runs, so the timer in m_6883_ stops even if
        // onRelease throws.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // Called for every player-carried stack of this item, worn or not, before the
            // head-slot comparison.
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Only the stack equal to the head-slot stack advances the timer. Any other copy runs
            // the superclass hook here and returns, so super is called once on every path.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // The count is incremented and saved before onTick, so onTick sees 1 on the first
                // call after the press.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // With a getMaxHoldTicks of 20, calls 1 to 19 only tick, and call 20 clears
                    // the keys and then passes 20 to onRelease. A key release arriving afterwards
                    // finds no stored slot and is ignored.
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
        // OwnerMaxChakra is cast to int, which drops any fractional part, so a stored 150.7 shows
        // as 150.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // Labels 1 to 3 stand for ABILITIES indices 0 to 2. When Screen.m_96638_ is false, a
        // yellow shiftpress hint replaces them.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1")));
            tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2")));
            tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill3")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                sharingan<LivingEntity> model = new sharingan<>(
                    Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                // A fresh model is baked on each call and all seven parts start hidden. Only for
                // HEAD do f_102808_ and f_102809_ render; every other slot draws nothing.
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
        // The same texture is returned for every slot, entity and type.
        return "fenvevik:textures/models/armor/rinnegan.png";
    }
}
