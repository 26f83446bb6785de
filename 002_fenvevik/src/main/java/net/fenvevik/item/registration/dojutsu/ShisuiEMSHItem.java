/*
 * Implements a head-slot eye item with two ability slots, using the same press, hold and release
 * cycle as the four-slot helmet. When an ability accepts a press, the slot and a zero count are
 * stored in the worn helmet's NBT. Each server tick advances that count and forwards it, and the
 * hold ends on key release or at the ability's limit. On top of that, every server tick on the
 * worn helmet also drives the first ability for as long as its own active state on the stack
 * holds. The tooltip and head-only client model follow the same pattern as the other helmet.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh.KotoamatsukamiMugenAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.shisui_emsh.SusanooTsukumoAbility;
import net.fenvevik.util.SwordOwnershipHelper;

/**
 * Shisui EMSH helmet item with two eye abilities.
 *
 *   Slot 0 — Kotoamatsukami Mugen
 *   Slot 1 — Susanoo Tsukumo
 */
public class ShisuiEMSHItem extends ArmorItem implements IDojutsuItem {

    /**
     * Key slot numbers index this array directly. Index 0 is also called by the Kotoamatsukami
     * tick in m_6883_, so that ability must stay first.
     */
    private static final IEyeAbility[] ABILITIES = {
        new KotoamatsukamiMugenAbility(),
        new SusanooTsukumoAbility(),
    };

    /**
     * These NBT keys on the helmet stack record the current hold. The presence of the slot key is
     * what marks a hold in progress.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ShisuiEMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Both inherited flag overrides return false, the opposite of SaskeMSHItem.
     */
    @Override public boolean m_41465_() { return false; }
    @Override public boolean m_142522_(ItemStack stack) { return false; }

    /**
     * Only slots 0 and 1 exist here, and any other number is ignored. A true result from onPress
     * starts a hold at zero ticks on the worn helmet, replacing any hold already recorded.
     */
    @Override
    public void onAbilityPress(Player player, int skillSlot, boolean shiftHeld) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ShisuiEMSHItem)) return;

        if (skillSlot >= 0 && skillSlot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[skillSlot];
            boolean shouldTick = ability.onPress(player.m_9236_(), player, helmet);
            if (shouldTick) {
                helmet.m_41784_().m_128405_(NBT_HELD_SLOT, skillSlot);
                helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    /**
     * Returns early unless this item is worn and the recorded slot matches. The count is read
     * before the keys are cleared and then passed to onRelease.
     */
    @Override
    public void onAbilityRelease(Player player, int skillSlot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ShisuiEMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        if (tag.m_128451_(NBT_HELD_SLOT) != skillSlot) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (skillSlot < ABILITIES.length) {
            ABILITIES[skillSlot].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    /**
     * Server-side tick. It applies the ownership helper, advances a recorded hold, then runs the
     * Kotoamatsukami tick, all only when this stack is the worn helmet.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // When this stack is not in the head slot, neither the hold nor Kotoamatsukami
            // advances, and super still runs exactly once.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot  = tag.m_128451_(NBT_HELD_SLOT);
                // Example: a hold stored at 5 becomes 6 here and is written back, and 6 is what
                // onTick and the cap check see.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // Reaching the ability's hold limit ends the hold as a key release would, with
                    // the keys cleared before onRelease.
                    if (heldTicks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, heldTicks);
                    }
                }
            }
            // Tick Kotoamatsukami while it is active
            if (KotoamatsukamiMugenAbility.isActive(stack)) {
                // Runs after the hold handling, so it reads the count just written, or 0 once no
                // hold is recorded, because a missing int key reads as 0. It depends on isActive
                // rather than on a key hold, so it continues for as long as that check reports
                // true.
                ABILITIES[0].onTick(level, player, stack, tag.m_128451_(NBT_HELD_TICKS));
            }
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    /**
     * Same layout as the other helmet's tooltip. Here two numbered lines match the two array
     * slots: [1] for slot 0 and [2] for slot 1.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The chakra limit is stored as a double and truncated to int for display.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("\u00a77[1] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.shisui_emsh_skill1")));
            tooltip.add(Component.m_237113_("\u00a77[2] ").m_7220_(
                    Component.m_237115_("tooltip.fenvevik.sharingan.shisui_emsh_skill2")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * The model is built fresh on every call from the baked layer.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot slot, HumanoidModel<?> defaultModel) {
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                // All parts are hidden and only the two head parts are turned back on for the head
                // slot, so any other slot yields an empty model.
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                if (slot == EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                }
                return model;
            }
        });
    }

    /**
     * The texture path is fixed, whatever the stack, entity, slot or layer type.
     */
    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/shisui_emsh.png";
    }
}
