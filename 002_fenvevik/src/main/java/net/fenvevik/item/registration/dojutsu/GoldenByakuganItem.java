/*
 * Turns a worn helmet into a three-ability eye item whose held-ability state lives in the helmet
 * stack's tag. onAbilityPress starts a hold when an ability asks for one. Each m_6883_ call for
 * the worn stack advances the count, calls onTick and forces a release at the ability's limit, and
 * onAbilityRelease ends a matching hold early. The same m_6883_ call checks ownership and drives
 * the second ability's passive effect, while the remaining methods build the tooltip, a head-only
 * model and a fixed texture.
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
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan.EyeOfTruthAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan.GoldenPulseAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.golden_byakugan.TenketsuNeedleAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;

/**
 * 金辉白眼头盔物品
 * 拥有金辉脉冲、真实之眼和天穴针三个技能
 */
public class GoldenByakuganItem extends ArmorItem implements IDojutsuItem {

    /**
     * The index equals the key slot number. The instances are static and shared by every stack and
     * player, so per-hold data goes in the stack tag. The passive call below casts index 1, so
     * reordering this array breaks it.
     */
    private static final IEyeAbility[] ABILITIES = {
        new GoldenPulseAbility(),
        new EyeOfTruthAbility(),
        new TenketsuNeedleAbility()
    };

    /**
     * Hold record: the slot index and the ticks counted since the press.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public GoldenByakuganItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean isSneaking) {
        // Acts on the head-slot stack, not on a passed stack, and returns unless that stack is
        // this item and slot is 0 to 2; isSneaking is not used.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof GoldenByakuganItem)) return;
        if (slot < 0 || slot >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[slot];
        boolean held = ability.onPress(player.m_9236_(), player, helmet);
        // Only a true onPress result starts a hold; an existing record is overwritten and its
        // count restarts at 0.
        if (held) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof GoldenByakuganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A missing key reads as 0, so its presence is checked first and a release with nothing
        // held returns here.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The count is read first and both keys are cleared before onRelease, so m_6883_ stops
        // advancing this hold and a repeated release for the slot returns early.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        // onAbilityPress stores only indices inside the array.
        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level, net.minecraft.world.entity.Entity entity, int slotId, boolean isSelected) {
        // Needs level.f_46443_ false and a Player holder; ownership is checked on each such call,
        // whether the stack is worn or not.
        if (!level.f_46443_ && entity instanceof Player player) {
            // 验证 NBT 所有权
            SwordOwnershipHelper.tryAccess(stack, player);
            // 只在装备时 tick
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Hold counting and the Eye of Truth passive run only when the head-slot stack equals
            // this one, and the passive runs on every such call whether a hold is active or not.
            if (helmet.equals(stack)) {
                CompoundTag tag = stack.m_41784_();
                if (tag.m_128441_(NBT_HELD_SLOT)) {
                    int slot = tag.m_128451_(NBT_HELD_SLOT);
                    int ticks = tag.m_128451_(NBT_HELD_TICKS);
                    // Example: the press wrote 0, so the first call writes and passes 1. With
                    // getMaxHoldTicks at 40, the call reaching 40 clears the hold and calls
                    // onRelease with 40, and a later key release then finds no slot key.
                    ticks++;
                    tag.m_128405_(NBT_HELD_TICKS, ticks);

                    if (slot < ABILITIES.length) {
                        IEyeAbility ability = ABILITIES[slot];
                        ability.onTick(level, player, stack, ticks);
                        if (ticks >= ability.getMaxHoldTicks()) {
                            tag.m_128473_(NBT_HELD_SLOT);
                            tag.m_128473_(NBT_HELD_TICKS);
                            ability.onRelease(level, player, stack, ticks);
                        }
                    }
                }
                // 真实之眼被动技能 tick
                ((EyeOfTruthAbility) ABILITIES[1]).tickPassive(level, player, stack);
            }
        }
        // The inherited m_6883_ runs on every call, whatever the branch above decided.
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public boolean m_41465_() { return false; }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable net.minecraft.world.level.Level level, List<Component> tooltip, TooltipFlag flag) {
        // OwnerName selects the owner lines, and OwnerMaxChakra is cast to int, dropping the
        // fraction, so 250.7 shows as 250. Without the key, an awaken line appears instead.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // A blank line comes next, then the skill lines when Screen.m_96638_() is true, or else a
        // yellow shiftpress hint.
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Adds one line per skill in slot order, each a formatted index prefix followed by the
     * translated skill text.
     */
    private void addDetailedTooltips(List<Component> tooltip) {
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.golde_byakugan_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.golde_byakugan_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.golde_byakugan_skill3")));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // Each call builds a fresh model from sharingan.LAYER_LOCATION and sets f_104207_
                // false on all seven listed parts, then back to true on f_102808_ and f_102809_
                // only when the slot is HEAD.
                sharingan<LivingEntity> armorModel = new sharingan<>(Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                armorModel.f_102808_.f_104207_ = false;
                armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = false;
                armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false;
                armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                if (armorSlot == EquipmentSlot.HEAD) {
                    armorModel.f_102808_.f_104207_ = true;
                    armorModel.f_102809_.f_104207_ = true;
                }
                return armorModel;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Returns one texture for every stack, entity, slot and layer type.
        return "fenvevik:textures/models/armor/golden_byakugan.png";
    }
}
