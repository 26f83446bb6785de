/*
 * Drives three eye abilities from the stack worn on the head. The first two match the other
 * Mangekyō item, and slot 2 is GhostShiftAbility. On a press, an ability that wants a hold gets
 * its slot index and a zeroed counter saved in the helmet tag. Server inventory ticks advance that
 * counter and call onTick, and the hold ends on a key release or when the ability's maximum hold
 * length is reached. The tooltip shows owner data and, with Shift held, the skill keys. The client
 * model shows only the parts for the slot being rendered.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.GhostShiftAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.KaitenRewindAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.SakiYomiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshmaMshizItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * One static array for all stacks. Any state these abilities keep in their own fields is
     * shared across players. The tick handler assumes entry 0 is a KaitenRewindAbility.
     */
    private static final IEyeAbility[] ABILITIES = {
        new KaitenRewindAbility(),
        new SakiYomiAbility(),
        new GhostShiftAbility()
    };

    /**
     * Present only during a hold. Both keys are written together on press and removed together on
     * release or timeout.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public boolean m_41465_() { return false; }
    public boolean m_142522_(ItemStack stack) { return false; }

    public MshmaMshizItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        // Abilities fire only from the head slot. A slot outside 0..2 is dropped before the array
        // is read.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshmaMshizItem)) return;
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;

        IEyeAbility ability = ABILITIES[slotIndex];
        // A false result leaves the tag untouched. Such a press is one-shot, and no release
        // callback follows.
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * A mismatched slot is ignored, and so is a release while no EyeHeldSlot is stored.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof MshmaMshizItem)) return;
        CompoundTag tag = helmet.m_41784_();
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        // The tag is cleared before the callback. Once onRelease runs, a repeated release or the
        // next tick sees no hold and stays silent.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Client-side ticks and non-player holders skip straight to the superclass call.
        if (!level.f_46443_ && entity instanceof Player player) {

            // Runs for this stack wherever it sits in the inventory, not only when worn.
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // The passive needs this exact stack on the head. The slot is fetched again
            // afterwards, so if the passive altered the worn item, the hold logic does not run on
            // a stack that is no longer worn.
            if (helmet.equals(stack)) ((KaitenRewindAbility) ABILITIES[0]).tickPassive(level, player, stack);
            helmet = player.m_6844_(EquipmentSlot.HEAD);
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot  = tag.m_128451_(NBT_HELD_SLOT);
                // The count is stored before onTick, so each tick sees the updated value. With a
                // limit of 20, onTick gets 1 through 20, and at 20 the hold is cleared and
                // onRelease gets 20.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                // A stored slot of 3 or more still has its ticks counted but never reaches an
                // ability.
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
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // OwnerName decides which branch is shown. The chakra limit is truncated to an int, so
        // 800.7 appears as 800.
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
        // With Shift down, the three gray skill lines replace the yellow hint.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_msh_skill1").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is baked for every call. All seven parts start hidden, and the
                // switch shows the two, three or two parts that belong to armorSlot.
                mshma_mshiz<LivingEntity> model =
                new mshma_mshiz<>(
                        Minecraft.m_91087_().m_167973_()
                        .m_171103_(mshma_mshiz.LAYER_LOCATION));
                
                    model.f_102808_.f_104207_ = false;
                    model.f_102809_.f_104207_ = false;
                    model.f_102810_.f_104207_ = false;
                    model.f_102811_.f_104207_ = false;
                    model.f_102812_.f_104207_ = false;
                    model.f_102813_.f_104207_ = false;
                    model.f_102814_.f_104207_ = false;
                    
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
    @SuppressWarnings("deprecation")
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The slot and layer type do not change the texture.
        return "fenvevik:textures/models/armor/mshma_mshiz.png";
    }
}
