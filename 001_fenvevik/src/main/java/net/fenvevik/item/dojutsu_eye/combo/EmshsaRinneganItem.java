/*
 * Head-slot armor item that sends numbered ability presses to a fixed table of four eye abilities
 * and keeps at most one held ability in the worn stack's tag. onAbilityPress runs the chosen
 * ability and, if it asks to be held, stores the slot and a zero count under two tag keys. m_6883_
 * then raises that count on each call for the worn copy and forces a release at the ability's
 * maximum, while onAbilityRelease ends the hold early when the same slot is let go. Both release
 * paths remove the keys before calling onRelease, so a hold ends exactly once. On the client, a
 * fresh model is built per render call and shows only the parts for the armor slot; the tooltip
 * shows owner data and, on demand, one line per ability.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.saske_emsh.EntonKagutsuchiAbility;
import net.fenvevik.procedures.eyes.abillity.saske_emsh.SaskeAmaterasuEMSHAbility;
import net.fenvevik.procedures.eyes.abillity.saske_emsh.SasukeRinneganAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

public class EmshsaRinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * The slot number from press and release indexes this array directly, so order is behavior: 0
     * is SaskeAmaterasuEMSHAbility through 3 SasukeRinneganAbility. addDetailedTooltips lists its
     * four lines in the same order. The instances are static and shared by every stack of this
     * item.
     */
    private static final IEyeAbility[] ABILITIES = {
            new SaskeAmaterasuEMSHAbility(),
            new EntonKagutsuchiAbility(),
            new ChibakuTenseiAbility(),
            new SasukeRinneganAbility()
    };

    /**
     * Tag key for the index of the held ability; whether the key exists is what marks a hold as
     * active.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    /**
     * Tag key counting update calls since the hold began; press sets it to 0, and both release
     * paths remove it.
     */
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public EmshsaRinneganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    /**
     * Constant false here, whereas MshitMshobItem returns true from the same method.
     */
    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean shift) {
        // Reads the head-slot stack instead of taking one as a parameter, so a press does nothing
        // unless this item type is worn on the head.
        ItemStack armor = player.m_6844_(EquipmentSlot.HEAD);
        if (!(armor.m_41720_() instanceof EmshsaRinneganItem))
            return;

        // With four abilities, slots such as -1 or 4 return here before any array access.
        if (slot < 0 || slot >= ABILITIES.length)
            return;

        IEyeAbility ability = ABILITIES[slot];
        // onPress returns whether the ability wants a hold; false leaves any existing hold keys
        // untouched.
        boolean isHold = ability.onPress(player.m_9236_(), player, armor);

        // Starting a hold overwrites any earlier one, so pressing slot 2 while slot 0 is held
        // replaces slot 0's keys without calling its onRelease.
        if (isHold) {
            armor.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            armor.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack armor = player.m_6844_(EquipmentSlot.HEAD);
        if (!(armor.m_41720_() instanceof EmshsaRinneganItem))
            return;

        CompoundTag nbt = armor.m_41784_();
        // A missing tag reads as 0, so the key's presence is checked before comparing the slot.
        // Releasing with nothing held does nothing.
        if (!nbt.m_128441_(NBT_HELD_SLOT) || nbt.m_128451_(NBT_HELD_SLOT) != slot)
            return;

        // The count is read before the keys are removed and then passed to onRelease as the hold
        // length.
        int ticks = nbt.m_128451_(NBT_HELD_TICKS);
        // With the keys gone, a repeated release of the same slot fails the presence check and
        // returns early.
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
                // tryAccess runs for every player-held copy, worn or not, before the head check.
                SwordOwnershipHelper.tryAccess(stack, player);

                ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
                // Only the copy that head.equals matches does hold counting; other copies call
                // super and return.
                if (!head.equals(stack)) {
                    super.m_6883_(stack, level, entity, slot, selected);
                    return;
                }

                // Tick the held ability and release it once its maximum hold time is reached.
                CompoundTag nbt = stack.m_41784_();
                if (nbt.m_128441_(NBT_HELD_SLOT)) {
                    int heldSlot = nbt.m_128451_(NBT_HELD_SLOT);
                    // Example: press stores 0, so the first call writes 1 and passes 1 to onTick;
                    // if getMaxHoldTicks is 100, the hundredth call releases with 100.
                    int heldTicks = nbt.m_128451_(NBT_HELD_TICKS) + 1;
                    nbt.m_128405_(NBT_HELD_TICKS, heldTicks);

                    if (heldSlot < ABILITIES.length) {
                        IEyeAbility ability = ABILITIES[heldSlot];
                        ability.onTick(level, player, stack, heldTicks);
                        // The keys are cleared before onRelease, as in onAbilityRelease, so a
                        // later key release of this slot finds no hold and does nothing.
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
        // This accessor can return null, hence the check; OwnerMaxChakra is cast to int, so 150.7
        // shows as 150.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // When Screen.m_96638_ is false, only the yellow shiftpress hint is added in place of the
        // four skill lines.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Ignores stack and always adds the same four gray lines.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill1")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.saske_emsh_skill2")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.sasuke_rinnegan_skill")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                    EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A new model is built from the baked layer on each call, and setCurrentEntity
                // ties it to the entity being drawn.
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // All seven part flags are cleared first, so only the parts named in the matching
                // case end up true; slots outside the four cases get all seven false.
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
        // Returns the same texture path whatever the stack, entity, slot or type.
        return "fenvevik:textures/models/armor/emshsa_rinnegan.png";
    }
}
