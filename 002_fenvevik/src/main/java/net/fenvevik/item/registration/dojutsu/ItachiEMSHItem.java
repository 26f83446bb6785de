/*
 * Turns a worn helmet into a four-ability eye item, keeping at most one held ability per stack in
 * the stack's tag. A key press calls the ability's onPress and, if it asks to be held, records the
 * slot with a count of 0. Each m_6883_ call for the worn stack raises the count, calls onTick and
 * forces a release at getMaxHoldTicks, and a matching key release ends the hold early with the
 * count so far. The remaining methods supply the tooltip, a head-only model and a fixed texture.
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
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh.AbsoluteTsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh.ClearAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_emsh.SusanooAbility;
import net.fenvevik.util.SwordOwnershipHelper;

/**
 * 鼬 EMSH 头盔
 * 拥有绝对月读、天照、须佐能乎、清除天照四个技能
 */
public class ItachiEMSHItem extends ArmorItem implements IDojutsuItem {

    /**
     * Array position is the key slot number, 0 to 3. These instances are static and shared across
     * all stacks and players, which is why hold data sits in each stack's tag.
     */
    private static final IEyeAbility[] ABILITIES = {
        new AbsoluteTsukuyomiAbility(),
        new AmaterasuAbility(),
        new SusanooAbility(),
        new ClearAmaterasuAbility()
    };

    // 持续型按住的槽位与 tick 数
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ItachiEMSHItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(net.minecraft.world.entity.player.Player player, int slot, boolean isSneaking) {
        // Reads the head-slot stack itself and quits unless it holds this item and slot indexes
        // the array; isSneaking is ignored.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ItachiEMSHItem)) return;
        if (slot < 0 || slot >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[slot];
        boolean held = ability.onPress(player.m_9236_(), player, helmet);
        // A false onPress leaves the tag untouched; true replaces any earlier record and restarts
        // the count at 0.
        if (held) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(net.minecraft.world.entity.player.Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ItachiEMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // An absent slot key means no hold is active, so the release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The count is read before both keys are cleared, and clearing comes before onRelease, so
        // the next m_6883_ call no longer advances this hold.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        // Slots recorded by onAbilityPress are already in range.
        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level,
                        net.minecraft.world.entity.Entity entity, int slotId, boolean isSelected) {
        // Runs only when level.f_46443_ is false and the holder is a Player; the ownership check
        // runs here whether or not the stack is worn.
        if (!level.f_46443_ && entity instanceof net.minecraft.world.entity.player.Player player) {
            // 验证 NBT 所有权
            SwordOwnershipHelper.tryAccess(stack, player);
            // 验证是否装备在头部
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Held-ability ticking is skipped unless the head-slot stack equals this stack.
            if (helmet.equals(stack)) {
                CompoundTag tag = stack.m_41784_();
                if (tag.m_128441_(NBT_HELD_SLOT)) {
                    int slot = tag.m_128451_(NBT_HELD_SLOT);
                    // Worked count: the press stored 0, so the first call stores and passes 1. If
                    // getMaxHoldTicks returns 100, the hundredth call clears the keys and calls
                    // onRelease with 100, and the later key release then returns early.
                    int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                    tag.m_128405_(NBT_HELD_TICKS, ticks);

                    if (slot < ABILITIES.length) {
                        IEyeAbility ability = ABILITIES[slot];
                        ability.onTick(level, player, stack, ticks);
                        // A limit of 0 or below also ends the hold on the first call, since the
                        // count is already 1 by then.
                        if (ticks >= ability.getMaxHoldTicks()) {
                            tag.m_128473_(NBT_HELD_SLOT);
                            tag.m_128473_(NBT_HELD_TICKS);
                            ability.onRelease(level, player, stack, ticks);
                        }
                    }
                }
            }
        }
        // The inherited m_6883_ runs for every call, worn or not.
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public boolean m_41465_() { return false; }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }

    @Override
    public void m_7373_(ItemStack stack, @Nullable net.minecraft.world.level.Level level, List<net.minecraft.network.chat.Component> tooltip, TooltipFlag flag) {
        // Owner lines need an OwnerName key, and the chakra value is cast to int, so 99.9 displays
        // as 99. A stack without the key shows an awaken prompt instead.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // A blank separator comes next, then the skill lines if Screen.m_96638_() is true, or a
        // yellow shiftpress hint otherwise.
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(List<Component> tooltip) {
        // Each line joins a formatted index prefix to a translated itachi_emsh skill key.
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill3")));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // Builds a new model per call from sharingan.LAYER_LOCATION. It sets f_104207_
                // false on the seven listed parts and back to true on f_102808_ and f_102809_, and
                // only for the head slot.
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
        // Fixed texture path, independent of stack, entity, slot and type.
        return "fenvevik:textures/models/armor/itachi_emsh.png";
    }
}
