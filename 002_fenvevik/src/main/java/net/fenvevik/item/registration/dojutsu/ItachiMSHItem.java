/*
 * Makes a worn helmet dispatch four eye abilities by key slot, storing the single active hold in
 * the helmet stack's tag. Pressing runs onPress and, on a true result, records the slot at count
 * 0. Every m_6883_ call for the worn stack adds one, calls onTick and ends the hold itself at
 * getMaxHoldTicks, while releasing the matching key ends it sooner. Both ways clear the record
 * before calling onRelease with the count reached, and the remaining methods provide the tooltip,
 * a head-only model and a texture.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.ClearAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.TsukuyomiAbility;
import net.fenvevik.util.SwordOwnershipHelper;

/**
 * 鼬 MSH 头盔
 * 拥有月读、天照、须佐能乎、清除天照四个技能
 */
public class ItachiMSHItem extends ArmorItem implements IDojutsuItem {

    /**
     * The slot number from the key equals the array index, 0 to 3. The instances are static and
     * shared by all stacks and players, so this class keeps hold data in the tag instead.
     */
    private static final IEyeAbility[] ABILITIES = {
        new TsukuyomiAbility(),
        new AmaterasuAbility(),
        new SusanooAbility(),
        new ClearAmaterasuAbility()
    };

    /**
     * Keys for the slot being held and the ticks since its press; a stack carries at most one
     * hold.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ItachiMSHItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(net.minecraft.world.entity.player.Player player, int slot, boolean isSneaking) {
        // Uses whatever is in the head slot, and only if it is this item; out-of-range slots are
        // dropped before any ability runs, and isSneaking plays no part.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ItachiMSHItem)) return;
        if (slot < 0 || slot >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[slot];
        boolean held = ability.onPress(player.m_9236_(), player, helmet);
        // Only a true onPress records a hold; a hold already in progress is replaced and its count
        // reset to 0.
        if (held) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(net.minecraft.world.entity.player.Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ItachiMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A missing slot key reads 0, so the key must be present before the slot is compared.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The count is read first, then both keys are cleared, then onRelease is called, so the
        // hold is over before the ability reacts and m_6883_ will not advance it again.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, net.minecraft.world.level.Level level,
                        net.minecraft.world.entity.Entity entity, int slotId, boolean isSelected) {
        // Skipped when level.f_46443_ is true and for non-player holders; ownership is checked on
        // each remaining call, worn or not.
        if (!level.f_46443_ && entity instanceof net.minecraft.world.entity.player.Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Counting continues only while the head-slot stack equals this one.
            if (helmet.equals(stack)) {
                CompoundTag tag = stack.m_41784_();
                if (tag.m_128441_(NBT_HELD_SLOT)) {
                    int slot = tag.m_128451_(NBT_HELD_SLOT);
                    // Example: the press stored 0, so later calls read 1, 2, 3 and pass each value
                    // to onTick. If getMaxHoldTicks returns 60, call 60 clears the keys and calls
                    // onRelease with 60, while a key release before that passes its own smaller
                    // count.
                    int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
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
            }
        }
        // The inherited m_6883_ always runs, whatever happened above.
        super.m_6883_(stack, level, entity, slotId, isSelected);
    }

    @Override
    public boolean m_41465_() { return true; }

    @Override
    public boolean m_142522_(ItemStack stack) { return true; }

    /**
     * Returns false whatever the two stacks are.
     */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }

    @Override
    public ItemStack m_7968_() {
        // Returns the inherited default stack unchanged, adding no keys of its own.
        ItemStack stack = super.m_7968_();
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable net.minecraft.world.level.Level level, List<Component> tooltip, TooltipFlag flag) {
        // With OwnerName present, the owner's name and OwnerMaxChakra cast to int appear, so 120.5
        // shows as 120; otherwise an awaken prompt appears.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // A blank spacer comes next; if Screen.m_96638_() is true the skill lines follow, and if
        // false a yellow shiftpress hint follows.
        tooltip.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(List<Component> tooltip) {
        // Each line is a formatted index prefix plus a translated itachi_msh skill key.
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill3")));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // Each call builds a new model from sharingan.LAYER_LOCATION, sets f_104207_ false
                // on the seven listed parts, and sets it true again on f_102808_ and f_102809_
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
        // Constant texture path for any stack, entity, slot or type.
        return "fenvevik:textures/models/armor/itachi_msh.png";
    }
}
