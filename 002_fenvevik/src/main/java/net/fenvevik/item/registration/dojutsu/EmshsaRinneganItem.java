/*
 * Wearable eye item that runs four abilities by slot index from the stack worn on the head, with
 * press, hold and release stages. A press that the ability wants held writes the index and a zero
 * count into two tag entries. From then on, each inventory tick on the worn stack raises the
 * count, calls onTick and ends the hold once the ability's maximum is reached. A key release for
 * the same index ends it sooner. Tooltip and client model code show owner data and the slot's
 * model parts.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh.EntonKagutsuchiEMSHAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.saske_emsh.SaskeAmaterasuEMSHAbility;
import net.fenvevik.util.SwordOwnershipHelper;

public class EmshsaRinneganItem extends ArmorItem implements IDojutsuItem {

    /**
     * Table looked up by the slot number given to press and release, covering indices 0 to 3.
     * These instances are shared by every stack, so any state tied to one stack is kept in that
     * stack's tag.
     */
    private static final IEyeAbility[] ABILITIES = {
        new SaskeAmaterasuEMSHAbility(),
        new EntonKagutsuchiEMSHAbility(),
        new ChibakuTenseiAbility(),
        new RinneganPathsAbility()
    };

    /**
     * Tag key holding the held ability's index. Its presence is what the tick method checks to
     * decide whether a hold is running.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    public EmshsaRinneganItem(ArmorMaterial material, ArmorItem.Type type,
            Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Ignores the call unless the head slot holds a stack of this class and the index falls inside
     * the table. Only when onPress returns true are the index and a zero count written,
     * overwriting any hold already stored. A false result leaves nothing to tick, so the ability
     * runs once per press.
     */
    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof EmshsaRinneganItem)) return;
        if (slotIndex >= 0 && slotIndex < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[slotIndex];
            boolean hold = ability.onPress(player.m_9236_(), player, helmet);
            if (hold) {
                helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
                helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    /**
     * The stored index is read with m_128451_ and compared with the released one; a mismatch
     * returns without touching the current hold. On a match, the counted ticks are read, both keys
     * are removed, and onRelease runs with that count.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof EmshsaRinneganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        if (tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    /**
     * Runs its logic only when f_46443_ is false and the entity is a player. The count is raised
     * before onTick sees it, so ticks run 1, 2, 3 after a press. For example, with a maximum of
     * 20, onRelease receives 20 on the twentieth tick, and the hold is already gone when the key
     * is later let go.
     */
    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity,
            int itemSlot, boolean isSelected) {
        if (!world.f_46443_ && entity instanceof Player player) {
            // Called for every carried copy of this item on each qualifying tick, before the check
            // for the worn stack.
            SwordOwnershipHelper.tryAccess(stack, player);

            // Only the stack worn in the head slot drives held abilities
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Any stack that is not the head-slot one only gets the parent tick and returns, so
            // super runs once on every path.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, world, entity, itemSlot, isSelected);
                return;
            }

            // --- Тик удержания способности ---
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(world, player, stack, heldTicks);
                    // Reaching the limit clears both keys before onRelease, in the same order as
                    // the key-release path, so an ability is not released a second time by this
                    // loop.
                    if (heldTicks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(world, player, stack, heldTicks);
                    }
                }
            }
        }
        super.m_6883_(stack, world, entity, itemSlot, isSelected);
    }

    /**
     * OwnerName in the tag switches the top lines between the owner's name plus a chakra limit and
     * a single awakened-item line. The limit is cast to int, so 99.7 shows as 99. The detailed
     * skill lines appear only while Shift is down.
     */
    @Override
    public void m_7373_(ItemStack itemstack,  @Nullable Level world,
            List<Component> list, TooltipFlag flag) {
        CompoundTag nbt = itemstack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername",
                    nbt.m_128461_("OwnerName")));
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        if (Screen.m_96638_()) {
            addDetailedTooltips(itemstack, list);
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress")
                    .m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(itemstack, world, list, flag);
    }

    private void addDetailedTooltips(ItemStack itemstack, List<Component> list) {
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill1")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill2")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Creates the model from the baked mshma_mshiz layer on each call, hides all seven parts, and
     * then reveals only those for the rendered slot. HEAD shows two parts, CHEST three, and LEGS
     * and FEET share the last two.
     */
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving,
                    ItemStack itemStack, EquipmentSlot armorSlot,
                    HumanoidModel<?> _default) {
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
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
                        model.f_102810_.f_104207_ = false;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                        break;
                    case FEET:
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                        break;
                    default:
                        break;
                }
                return model;
            }
        });
    }

    /**
     * Uses the same texture path for every slot and layer type.
     */
    public String getArmorTexture(ItemStack itemstack, Entity entity,
            EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/emshsa_rinnegan.png";
    }
}
