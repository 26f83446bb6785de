/*
 * Head-slot armor item that maps numbered ability presses onto three eye abilities and tracks one
 * held ability in the worn stack's tag. A press runs the ability and, if it wants a hold, records
 * the slot with a zero count. The update method raises that count for the worn copy and releases
 * at the ability's maximum, and onAbilityRelease ends the hold early for the matching slot. Both
 * release paths remove the two keys before onRelease, so a hold is released once. Unlike
 * EmshsaRinneganItem, it returns true from m_41465_, and its m_142522_ follows stack.m_41768_().
 */
package net.fenvevik.item.dojutsu_eye.combo;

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
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.KamuiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class MshitMshobItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * Slot numbers index this array directly: 0 AmaterasuAbility, 1 SusanooAbility, 2
     * KamuiAbility. Any slot from 3 up is rejected on press, and the three tooltip lines follow
     * this order.
     */
    private static final IEyeAbility[] ABILITIES = {
            new AmaterasuAbility(),
            new SusanooAbility(),
            new KamuiAbility()
    };

    /**
     * Tag key for the held ability's index; its presence means a hold is in progress.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    /**
     * Tag key for the number of update calls since the hold began; it is reset to 0 on press.
     */
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public MshitMshobItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public boolean m_41465_() {
        return true;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        // Returns whatever stack.m_41768_() gives for this stack, instead of a constant.
        return stack.m_41768_();
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean shift) {
        // Uses the head-slot stack, not a parameter, so the press does nothing unless this item
        // type is worn there.
        ItemStack armor = player.m_6844_(EquipmentSlot.HEAD);
        if (!(armor.m_41720_() instanceof MshitMshobItem))
            return;

        // Guards the array index; with three entries, 3 and any negative slot return here.
        if (slot < 0 || slot >= ABILITIES.length)
            return;

        IEyeAbility ability = ABILITIES[slot];
        // A true result means the ability expects release events; false leaves any current hold
        // keys as they are.
        boolean isHold = ability.onPress(player.m_9236_(), player, armor);

        // Writing both keys replaces an earlier hold without calling that ability's onRelease.
        if (isHold) {
            armor.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            armor.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack armor = player.m_6844_(EquipmentSlot.HEAD);
        if (!(armor.m_41720_() instanceof MshitMshobItem))
            return;

        CompoundTag nbt = armor.m_41784_();
        // An absent slot key would read as 0, so its presence is checked before the slot match.
        if (!nbt.m_128441_(NBT_HELD_SLOT) || nbt.m_128451_(NBT_HELD_SLOT) != slot)
            return;

        // The count is captured before the keys are removed, because onRelease needs it as the
        // hold length.
        int ticks = nbt.m_128451_(NBT_HELD_TICKS);
        // Removing the keys first makes a second release of the same slot fail the presence check.
        nbt.m_128473_(NBT_HELD_SLOT);
        nbt.m_128473_(NBT_HELD_TICKS);

        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, armor, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_) {
            if (entity instanceof Player player) {
                // Applies to every player-held copy, including ones carried but not worn.
                SwordOwnershipHelper.tryAccess(stack, player);

                ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
                // Only the copy that head.equals matches advances the hold; other copies call
                // super and leave.
                if (!head.equals(stack)) {
                    super.m_6883_(stack, level, entity, slot, selected);
                    return;
                }

                // Tick the held ability and release it once its maximum hold time is reached.
                CompoundTag nbt = stack.m_41784_();
                if (nbt.m_128441_(NBT_HELD_SLOT)) {
                    int heldSlot = nbt.m_128451_(NBT_HELD_SLOT);
                    // Example: a press leaves 0, so the first call stores 1; with a
                    // getMaxHoldTicks of 40, the fortieth call calls onTick with 40 and then
                    // releases with 40.
                    int heldTicks = nbt.m_128451_(NBT_HELD_TICKS) + 1;
                    nbt.m_128405_(NBT_HELD_TICKS, heldTicks);

                    if (heldSlot < ABILITIES.length) {
                        IEyeAbility ability = ABILITIES[heldSlot];
                        ability.onTick(level, player, stack, heldTicks);
                        // onTick always runs before this check, so the final count is seen by
                        // onTick and then by onRelease.
                        if (heldTicks >= ability.getMaxHoldTicks()) {
                            nbt.m_128473_(NBT_HELD_SLOT);
                            nbt.m_128473_(NBT_HELD_TICKS);
                            ability.onRelease(level, player, stack, heldTicks);
                        }
                    }
                }
            }
        }
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The tag may be missing, hence the null check; OwnerMaxChakra is truncated to int for
        // display.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // Without Screen.m_96638_ being true, only the yellow shiftpress hint is shown instead of
        // the skill lines.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Ignores stack and always adds the three gray skill lines in ABILITIES order.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill2")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill3")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.obito_msh_skill1")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A fresh model is made from the baked layer on each call and bound to the entity
                // being drawn.
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // All part flags are reset first, so each case only needs to switch on its own
                // parts; any slot outside the four cases leaves all seven false.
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
                    default -> {
                    }
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Fixed texture path for every stack, entity, slot and type.
        return "fenvevik:textures/models/armor/mshit_mshob.png";
    }
}
