/*
 * Binds four eye abilities, picked by index 0 to 3 from ABILITIES, to a head-slot armor item. A
 * press calls the ability's onPress. If it reports a hold, the slot and a tick count go into the
 * worn stack's tag. The server-side inventory tick then advances the count and calls onTick each
 * tick. The hold ends at the ability's getMaxHoldTicks or at a matching release, and either way
 * the keys are cleared and onRelease is called. That tag is the only state that press, tick and
 * release share.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.HeavenlySpinAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.SixtyFourPalmsAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.VacuumPalmAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.XRayVisionAbility;
import net.fenvevik.util.SwordOwnershipHelper;

public class ByakuganItem extends ArmorItem implements IDojutsuItem {
    /**
     * Index is the ability slot sent by key presses, and the inventory tick casts index 2 to
     * HeavenlySpinAbility, so reordering entries rebinds keys and breaks that cast.
     */
    private static final IEyeAbility[] ABILITIES = {
            new XRayVisionAbility(),
            new SixtyFourPalmsAbility(),
            new HeavenlySpinAbility(),
            new VacuumPalmAbility()
    };

    /**
     * The slot key exists only while an ability is held; the ticks key counts inventory ticks
     * since the press.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ByakuganItem(ArmorMaterial materialIn, Type equipmentSlotIn, Properties builder) {
        super(materialIn, equipmentSlotIn, builder);
    }

    @Override
    public void onAbilityPress(Player player, int abilitySlot, boolean isChanneling) {
        // The stack comes from the head slot, so presses only act while this item is worn there.
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof ByakuganItem)) return;

        // Negative slots and slots of 4 or more are dropped before indexing.
        if (abilitySlot < 0 || abilitySlot >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[abilitySlot];
        boolean isHold = ability.onPress(player.m_9236_(), player, stack);

        // Only abilities whose onPress returns true become held; the rest act once. A new hold
        // overwrites any earlier held slot and restarts the count at 0, with no release call for
        // the earlier one.
        if (isHold) {
            stack.m_41784_().m_128405_(NBT_HELD_SLOT, abilitySlot);
            stack.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int abilitySlot) {
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof ByakuganItem)) return;

        CompoundTag tag = stack.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored here.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilitySlot) return;

        // The count is read before both keys are removed, so onRelease gets the final value, for
        // example 37 after 37 ticks. Removing the keys stops later ticks from advancing the count,
        // and a second release for this slot then does nothing.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        if (abilitySlot < ABILITIES.length) {
            ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, stack, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Ownership, hold bookkeeping and the passive run only when worldIn.f_46443_ is false and
        // the holder is a player.
        if (!worldIn.f_46443_ && entityIn instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Copies carried elsewhere stop here, so only the worn stack advances holds.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
                return;
            }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int activeSlot = tag.m_128451_(NBT_HELD_SLOT);
                // With a getMaxHoldTicks of 100, the count runs from 1 to 100, and onTick runs on
                // every one of those ticks including 100. The cutoff then releases with 100.
                int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);

                if (activeSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[activeSlot];
                    ability.onTick(worldIn, player, stack, ticks);

                    if (ticks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(worldIn, player, stack, ticks);
                    }
                }
            }
            ((net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.HeavenlySpinAbility)ABILITIES[2]).tickPassive(worldIn, player, stack);
        }
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
    }

    @Override
    public boolean m_41465_() { return false; }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }

    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level world, List<Component> lst, TooltipFlag flag) {
        CompoundTag nbt = itemstack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            lst.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored chakra value is truncated for display, so 250.7 shows as 250.
            lst.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            lst.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }

        lst.add(Component.m_237119_());

        // When Screen.m_96638_() returns true, the four skill lines are shown; otherwise one
        // yellow hint line is shown.
        if (Screen.m_96638_()) {
            addDetailedTooltips(lst);
        } else {
            lst.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }

        super.m_7373_(itemstack, world, lst, flag);
    }

    private void addDetailedTooltips(List<Component> lst) {
        lst.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill1")));
        lst.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill2")));
        lst.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill3")));
        lst.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill4")));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A fresh model is built on every call. All seven parts are hidden, and only the
                // HEAD slot shows f_102808_ and f_102809_ again.
                sharingan<LivingEntity> model = new sharingan<>(Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                if (armorSlot == EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = true; model.f_102809_.f_104207_ = true;
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/byakugan_new.png";
    }
}
