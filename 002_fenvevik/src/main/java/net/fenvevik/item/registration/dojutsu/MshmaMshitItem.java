/*
 * Runs three eye abilities from the helmet stack. They are kept in a fixed array and picked by
 * slot index. A key press calls that ability's onPress. If the ability asks for a hold, the slot
 * and a tick counter are saved in the helmet's tag. Each server inventory tick runs ability 0's
 * passive, then advances the counter and calls onTick until the ability's maximum hold length
 * forces onRelease. An earlier key release ends the hold with the ticks counted so far. The class
 * also builds an owner-aware tooltip and a client armor model that shows only the parts for the
 * worn slot.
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
import net.fenvevik.procedures.eyes.abillity.itachi_msh.TsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.KaitenRewindAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.SakiYomiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshmaMshitItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * Static, so every stack and every player share these instances. The index is the slot number
     * passed to onAbilityPress. Index 0 must stay a KaitenRewindAbility, because the tick handler
     * casts it.
     */
    private static final IEyeAbility[] ABILITIES = {
        new KaitenRewindAbility(),
        new SakiYomiAbility(),
        new TsukuyomiAbility()
    };

    /**
     * The two keys are always added and removed as a pair. EyeHeldSlot being present is the only
     * sign that a hold is in progress.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public boolean m_41465_() { return false; }
    public boolean m_142522_(ItemStack stack) { return false; }

    public MshmaMshitItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        // Works only on the stack in the head slot. An out-of-range slot is rejected here, before
        // it can index the array.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshmaMshitItem)) return;
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[slotIndex];
        // Only a true result from onPress starts a hold. The counter starts at 0, and the tick
        // handler raises it to 1 on the next server tick.
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshmaMshitItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // With no hold stored the release is ignored, so no onRelease runs with 0 ticks.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        // The keys are read and cleared before onRelease runs, so the tick handler cannot release
        // the same hold a second time. For example, a release after 12 ticks passes 12.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only server-side ticks for a player do any work. Everything else falls through to the
        // superclass call at the end.
        if (!level.f_46443_ && entity instanceof Player player) {

            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // The passive runs only while this very stack is worn. The head slot is then read
            // again in case the passive changed what is worn. Hold ticking must only touch the
            // stack that is still on the head.
            if (helmet.equals(stack)) ((KaitenRewindAbility) ABILITIES[0]).tickPassive(level, player, stack);
            helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot  = tag.m_128451_(NBT_HELD_SLOT);
                // Example with getMaxHoldTicks() of 40: the stored count goes 1, 2, ... 40. At 40
                // both keys are removed and onRelease receives 40, so a later key release finds
                // nothing and does nothing.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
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
    public void m_7373_(ItemStack stack, @Nullable Level level,
                        List<Component> tooltip, TooltipFlag flag) {
        // The owner lines need both a tag and an OwnerName entry. OwnerMaxChakra is read as a
        // double and cast, so 1499.9 shows as 1499.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_(
                "tooltip.fenvevik.ownername",
                nbt.m_128461_("OwnerName")
            ));
            tooltip.add(Component.m_237110_(
                "tooltip.fenvevik.ownerchakralimit",
                (int) nbt.m_128459_("OwnerMaxChakra")
            ));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress")
                .m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack,
                                     List<Component> tooltip) {
        tooltip.add(Component.m_237115_(
            "tooltip.fenvevik.sharingan.madara_msh_skill1")
            .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(
            "tooltip.fenvevik.sharingan.madara_msh_skill2")
            .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(
            "tooltip.fenvevik.sharingan.itachi_msh_skill1")
            .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(
                    LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot,
                    HumanoidModel<?> _default) {
                // Each call bakes a fresh model from the layer. All seven parts are hidden first,
                // and the switch then turns on only the parts for armorSlot. LEGS and FEET enable
                // the same two parts.
                mshma_mshiz<LivingEntity> model =
                    new mshma_mshiz<>(
                        Minecraft.m_91087_()
                            .m_167973_()
                            .m_171103_(
                                mshma_mshiz
                                    .LAYER_LOCATION));
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                switch (armorSlot) {
                    case HEAD  -> {
                        model.f_102808_.f_104207_ = true;
                        model.f_102809_.f_104207_ = true;
                    }
                    case CHEST -> {
                        model.f_102810_.f_104207_ = true;
                        model.f_102811_.f_104207_ = true;
                        model.f_102812_.f_104207_ = true;
                    }
                    case LEGS  -> {
                        model.f_102810_.f_104207_ = false;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                    case FEET  -> {
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                }
                return model;
            }
        });
    }

    @Override
    @SuppressWarnings("deprecation")
    public String getArmorTexture(ItemStack stack, Entity entity,
                                  EquipmentSlot slot, String type) {
        // The same texture path is returned whatever the slot or layer type.
        return "fenvevik:textures/models/armor/mshma_mshit.png";
    }
}
