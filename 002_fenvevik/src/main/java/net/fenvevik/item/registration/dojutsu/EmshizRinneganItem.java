/*
 * Binds four eye abilities, picked by index 0 to 3 from ABILITIES, to a head-slot armor item. It
 * uses the same press, tick and release cycle through two tag keys, but has no passive effect. A
 * press calls onPress, and a hold records the slot and a zero count. The server-side inventory
 * tick advances the count and calls onTick until getMaxHoldTicks is reached. A matching release
 * can end the hold sooner. Either way the keys are cleared before onRelease runs. The armor model
 * shows different parts depending on the slot it is rendered for.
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
import net.fenvevik.client.model.dojutsu.mshma_mshiz;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.izuna_emsh.ChakraDictatorAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_emsh.HiddenRealityAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class EmshizRinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {
    /**
     * Array order is the key-slot binding: index 0 answers the first ability key and index 3 the
     * last.
     */
    private static final IEyeAbility[] ABILITIES = {
            new HiddenRealityAbility(),
            new ChakraDictatorAbility(),
            new ChibakuTenseiAbility(),
            new RinneganPathsAbility()
    };

    /**
     * These keys have the same strings as the other dojutsu item's, so any code reading the held
     * state sees the same layout for both items.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    @Override
    public boolean m_41465_() { return false; }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }

    public EmshizRinneganItem(ArmorMaterial materialIn, Type equipmentSlotIn, Properties builder) {
        super(materialIn, equipmentSlotIn, builder);
    }

    @Override
    public void onAbilityPress(Player player, int abilitySlot, boolean isChanneling) {
        // Only the stack worn on the head can start a hold; any other item in that slot ends the
        // call.
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof EmshizRinneganItem)) return;

        // Slots outside 0 to 3 are ignored before indexing.
        if (abilitySlot < 0 || abilitySlot >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[abilitySlot];
        boolean isHold = ability.onPress(player.m_9236_(), player, stack);

        // A false result from onPress leaves the tag untouched, so that ability fires once and is
        // never ticked.
        if (isHold) {
            stack.m_41784_().m_128405_(NBT_HELD_SLOT, abilitySlot);
            stack.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int abilitySlot) {
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof EmshizRinneganItem)) return;

        CompoundTag tag = stack.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != abilitySlot) return;

        // The count is read first, then both keys are removed before onRelease. That way onRelease
        // sees, say, 12 ticks, and no later tick or repeated release can act on the finished hold.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        if (abilitySlot < ABILITIES.length) {
            ABILITIES[abilitySlot].onRelease(player.m_9236_(), player, stack, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level worldIn, Entity entityIn, int itemSlot, boolean isSelected) {
        // Everything in this branch requires worldIn.f_46443_ to be false and the holder to be a
        // player.
        if (!worldIn.f_46443_ && entityIn instanceof Player player) {
            // Ownership is checked for every copy in the inventory, before the worn-stack test
            // below.
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A non-worn copy calls the superclass tick and returns, so the superclass runs once
            // on this path as well.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
                return;
            }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int activeSlot = tag.m_128451_(NBT_HELD_SLOT);
                // The count goes up by one each tick. With a getMaxHoldTicks of 60, onTick sees
                // ticks 1 to 60, and tick 60 also triggers the release with 60.
                int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);

                if (activeSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[activeSlot];
                    ability.onTick(worldIn, player, stack, ticks);

                    // The cutoff clears the keys exactly like a manual release, so a key release
                    // after it finds no held slot and does nothing.
                    if (ticks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(worldIn, player, stack, ticks);
                    }
                }
            }
        }
        super.m_6883_(stack, worldIn, entityIn, itemSlot, isSelected);
    }

    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level world, List<Component> lst, TooltipFlag flag) {
        CompoundTag nbt = itemstack.m_41783_();
        // Owner lines appear only once the stack has a tag with an OwnerName entry; otherwise one
        // fallback line is shown.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            lst.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The chakra limit is stored as a number and cast to int for display, so 300.9 shows
            // as 300.
            lst.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            lst.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }

        lst.add(Component.m_237119_());

        // When Screen.m_96638_() returns true, four gray skill lines are listed; otherwise a
        // yellow hint replaces them.
        if (Screen.m_96638_()) {
            addDetailedTooltips(itemstack, lst);
        } else {
            lst.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(itemstack, world, lst, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> lst) {
        // Lines are gray translated names with no numeric prefix, two from the izuna_emsh keys and
        // two from the rinnegan keys.
        lst.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill1").m_130940_(ChatFormatting.GRAY));
        lst.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill2").m_130940_(ChatFormatting.GRAY));
        lst.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1").m_130940_(ChatFormatting.GRAY));
        lst.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is built on each call, and all seven parts start hidden so that each
                // slot shows only what its case enables.
                mshma_mshiz<LivingEntity> model =
                        new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // HEAD shows f_102808_ and f_102809_. CHEST shows f_102810_, f_102811_ and
                // f_102812_.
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
                        // LEGS leaves f_102810_ hidden and shows f_102813_ and f_102814_, the same
                        // two parts that FEET shows.
                        model.f_102810_.f_104207_ = false;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                        break;
                    case FEET:
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                        break;
                    // Any other slot returns the model with every part hidden.
                    default:
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One texture path is returned for every stack, entity, slot and layer type.
        return "fenvevik:textures/models/armor/emshiz_rinnegan.png";
    }
}
