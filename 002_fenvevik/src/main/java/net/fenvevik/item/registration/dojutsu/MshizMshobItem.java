/*
 * Wearable head-slot eye item that maps three ability slots to fixed ability objects and tracks a
 * press-and-hold cycle in the worn stack's tag. onAbilityPress starts a hold when the chosen
 * ability's onPress returns true, storing the slot and a zero tick count. m_6883_ then advances
 * that count on each call while the stack is the head-slot stack, feeding onTick and forcing a
 * release at getMaxHoldTicks; onAbilityRelease ends the hold early. The two tag entries are the
 * only state these methods share, so a press must come before ticks or a release act on anything.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.ChakraSyncAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.GhostShiftAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.KamuiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshizMshobItem extends ArmorItem implements IDojutsuItem, IGenetic {

    public boolean m_41465_() {
        return false;
    }

    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    /**
     * The array index is the slot number used by press, tick and release: 0 is GhostShiftAbility,
     * 1 ChakraSyncAbility, 2 KamuiAbility. Being static, one set of ability objects serves every
     * stack of this item.
     */
    private static final IEyeAbility[] ABILITIES = {
        new GhostShiftAbility(),
        new ChakraSyncAbility(),
        new KamuiAbility()
    };

    /**
     * Keys of the active hold; the slot key's presence marks a hold in progress, and both entries
     * are written and removed together.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public MshizMshobItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Acts only when the head-slot stack is this item type, so a press while wearing another
     * helmet is ignored. Out-of-range slots are dropped, and an onPress returning false stores
     * nothing. Example: slot 2 runs KamuiAbility.onPress; if it returns true the tag gets slot 2
     * and ticks 0, overwriting any hold already stored.
     */
    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshizMshobItem)) return;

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
     * Releasing a slot other than the stored one returns early, so the active hold keeps running.
     * The entries are removed before onRelease runs, and ticks is the count reached so far, e.g.
     * 15 after fifteen m_6883_ calls.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshizMshobItem)) return;

        CompoundTag tag = helmet.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;

        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    /**
     * Hold logic runs only when level.f_46443_ is false, the entity is a Player and the stack
     * equals the head-slot stack; any other stack gets SwordOwnershipHelper.tryAccess and the
     * parent call only. On every path the parent m_6883_ runs exactly once.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // The count is incremented before onTick, so the first call after a press passes
                // 1. Example: with getMaxHoldTicks of 40, the 40th call ticks, then releases with
                // 40.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);

                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // Entries are cleared before onRelease, as in onAbilityRelease, so a later key
                    // release for the same slot finds no hold and does nothing.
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
        // The tag can be null here, so a stack with no OwnerName shows the awakeditems line in
        // place of owner details.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The int cast drops any fraction of the stored chakra limit, so 150.7 shows as 150.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int)nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        
        // When Screen.m_96638_() is true the three skill lines replace the yellow shiftpress hint.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Lines appear in the same order as ABILITIES slots 0 to 2.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_msh_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_msh_skill2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.obito_msh_skill1").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {

            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack, EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is built from mshma_mshiz.LAYER_LOCATION on every call, and all
                // seven parts are hidden first so only those switched on for armorSlot are drawn;
                // a slot with no case gets a model with every part hidden.
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;

                // HEAD shows two parts, CHEST three, while LEGS and FEET show the same pair of
                // parts.
                switch (armorSlot) {
                    case HEAD -> {
                        model.f_102808_.f_104207_ = true;
                        model.f_102809_.f_104207_ = true;
                    }
                    case CHEST -> {
                        model.f_102810_.f_104207_ = true;
                        model.f_102811_.f_104207_ = true;
                        model.f_102812_.f_104207_ = true;
                    }
                    case LEGS -> {
                        model.f_102810_.f_104207_ = false;
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                    case FEET -> {
                        model.f_102813_.f_104207_ = true;
                        model.f_102814_.f_104207_ = true;
                    }
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One texture for every slot, entity and layer type.
        return "fenvevik:textures/models/armor/mshiz_mshob.png";
    }
}
