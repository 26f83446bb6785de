/*
 * Wearable eye item whose worn head-slot stack runs four abilities picked by slot index, each
 * through press, hold and release stages. onAbilityPress starts an ability and, if the ability
 * asks to be held, stores its index and a zero tick count in the stack's tag. The inventory tick
 * on the worn stack then counts ticks, feeds them to onTick and ends the hold at the ability's
 * maximum. onAbilityRelease ends it sooner with the ticks counted so far. The rest builds the
 * owner tooltip and picks the armor model parts and texture.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_emsh.AmenotokotachiAbility;
import net.fenvevik.procedures.eyes.abillity.madara_emsh.SusanooChronosAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class EmshmaRinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * Indexed by the slot number passed to press and release, so the valid indices are 0 to 3. The
     * instances are static and shared by every stack, so each stack's hold state has to live in
     * its tag and not in them.
     */
    private static final IEyeAbility[] ABILITIES = {
        new AmenotokotachiAbility(),
        new SusanooChronosAbility(),
        new ChibakuTenseiAbility(),
        new RinneganPathsAbility()
    };

    /**
     * The tag key for the held ability's index; while this key is present, a hold is in progress.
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

    public EmshmaRinneganItem(ArmorMaterial material, ArmorItem.Type type,
            Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Acts only when a stack of this class is worn on the head and the index is within the table;
     * any other index is ignored. A true result from onPress means the ability wants holding, so
     * the index and a zero count are written, replacing any earlier hold. A false result leaves
     * the tag unchanged, and the ability finishes on the press alone.
     */
    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof EmshmaRinneganItem)) return;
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
     * Ends a hold early only when the released index matches the stored one, and hands onRelease
     * the ticks counted so far. A release for a different index leaves the current hold running.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof EmshmaRinneganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Both keys are removed before onRelease, so the callback and the next inventory tick both
        // find no hold in progress.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    /**
     * Does its work only when f_46443_ is false and the holder is a player. The count is
     * incremented before onTick, so the first tick after a press reports 1. For example, with
     * getMaxHoldTicks of 40, ticks 1 to 39 only call onTick. At 40 the keys are removed and
     * onRelease gets 40, so a later key release finds no slot key and returns.
     */
    @Override
    public void m_6883_(ItemStack stack, Level world, Entity entity,
            int itemSlot, boolean isSelected) {
        if (!world.f_46443_ && entity instanceof Player player) {
            // Runs on every such tick for any carried copy, before the head-slot check, so worn
            // and unworn stacks both pass through it.
            SwordOwnershipHelper.tryAccess(stack, player);

            // Only the stack worn in the head slot drives held abilities
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Stacks other than the worn one run the parent tick and return here, so each path
            // calls super exactly once.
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
                    // At or past the limit, the keys are cleared before onRelease, in the same
                    // order as a manual release. The hold then ends a single time, whether by
                    // timeout or by key.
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
     * The owner lines appear only when the tag holds OwnerName. The chakra limit is read as a
     * double and cast, so 150.9 shows as 150. An empty line follows, then either the skill lines
     * while Shift is held or a yellow hint.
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
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_emsh_skill1")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_emsh_skill2")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1")
                .m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2")
                .m_130940_(ChatFormatting.GRAY));
    }

    /**
     * Builds a new mshma_mshiz model from its baked layer on every call. All seven parts are
     * hidden first, and then only the parts for the slot being drawn are shown. Any slot outside
     * the four cases returns the model with every part hidden.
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
     * Returns one texture path regardless of slot, entity or layer type.
     */
    public String getArmorTexture(ItemStack itemstack, Entity entity,
            EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/emshma_rinnegan.png";
    }
}
