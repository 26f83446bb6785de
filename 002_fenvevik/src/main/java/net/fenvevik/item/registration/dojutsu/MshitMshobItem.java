/*
 * Equips a head-slot armor item with three eye abilities addressed by index, started by key
 * presses and ended either by a key release or by a tick limit. A press runs the chosen ability
 * and, if the ability wants to be held, stores its index and a zero tick count on the worn stack's
 * tag. Each inventory tick of the worn stack then raises that count, passes it to the ability and
 * closes the hold at the ability's maximum. onAbilityRelease closes the hold early with the count
 * reached so far. The rest builds tooltip text, a per-slot model with selected parts switched on,
 * and a fixed texture path.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.obito_msh.KamuiAbility;
import net.fenvevik.util.SwordOwnershipHelper;

public class MshitMshobItem extends ArmorItem implements IDojutsuItem {
    /**
     * One instance of each ability is shared by every item of this class. An ability's position is
     * the slot number delivered by the key handlers and stored while a hold runs.
     */
    private static final IEyeAbility[] ABILITIES = {
            new AmaterasuAbility(),
            new SusanooAbility(),
            new KamuiAbility()
    };

    /**
     * The slot key's presence marks a running hold, and the ticks key counts the inventory ticks
     * since the press.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    /**
     * Both overrides return a fixed false for every stack.
     */
    @Override
    public boolean m_41465_() {
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }

    public MshitMshobItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean shiftHeld) {
        // Only the stack worn in the head slot is acted on; if another item sits there, the method
        // returns without effect.
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof MshitMshobItem)) return;

        // Indexes outside 0 to 2 fall through and do nothing.
        if (slot >= 0 && slot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[slot];
            // A true result starts a hold at tick 0 and replaces any hold already stored on the
            // tag.
            boolean hold = ability.onPress(player.m_9236_(), player, stack);
            if (hold) {
                stack.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
                stack.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof MshitMshobItem)) return;

        CompoundTag tag = stack.m_41784_();
        // A release for a slot other than the stored one returns early, so letting go of key 1
        // leaves a slot 0 hold running.
        if (tag.m_128451_(NBT_HELD_SLOT) != slot) return;

        // The count is read before both keys are removed, so the ability gets the elapsed ticks; a
        // press followed by three ticks and then a release passes 3.
        int heldTicks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        // Only the upper bound is checked, since stored slots passed the range check when they
        // were pressed.
        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, stack, heldTicks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The hold logic runs only when f_46443_ is false and the holder is a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Runs before the worn check, so it applies to this item wherever it sits in the
            // inventory.
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmetStack = player.m_6844_(EquipmentSlot.HEAD);
            // A stack not equal to the head-slot stack returns here after its own superclass call,
            // so only the worn copy advances holds.
            if (!helmetStack.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }

            CompoundTag tag = stack.m_41784_();

            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // Counting starts from the stored 0, so the first tick after a press is 1. With a
                // maximum of 20, onTick sees 1 to 20, and at 20 the hold closes and onRelease gets
                // 20.
                int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);

                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, ticks);

                    // Using >= means a maximum of 0 or below still closes the hold on the first
                    // tick.
                    if (ticks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, ticks);
                    }
                }
            }
        }
        // Reached on every path except the early return above, which makes its own superclass
        // call.
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override
    public void m_7373_(ItemStack itemstack, @Nullable Level world, List<Component> list, TooltipFlag flag) {
        // The tag may be missing on a new stack, hence the null check before reading owner data.
        CompoundTag nbt = itemstack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[] { nbt.m_128461_("OwnerName") }));
            // The chakra value is truncated to a whole number before display; for example, 99.7 is
            // shown as 99.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    new Object[] { Integer.valueOf((int) nbt.m_128459_("OwnerMaxChakra")) }));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // When this is true, three skill lines are shown; otherwise a yellow hint line is shown.
        if (Screen.m_96638_()) {
            addDetailedTooltips(itemstack, list);
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(itemstack, world, list, flag);
    }

    /**
     * The three gray lines use fixed keys and are not read from ABILITIES, so reordering the array
     * leaves the tooltip order unchanged.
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
        consumer.accept(
                new IClientItemExtensions() {
                    public HumanoidModel<?> getHumanoidArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot,
                            HumanoidModel<?> defaultModel) {
                        // A fresh model is built from the baked layer on every call, so the flag
                        // changes below stay local to this result.
                        mshma_mshiz<LivingEntity> armorModel = new mshma_mshiz<>(
                                Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                        // Every part's f_104207_ is cleared first, so each case only has to set
                        // the parts it wants.
                        armorModel.f_102808_.f_104207_ = false;
                        armorModel.f_102809_.f_104207_ = false;
                        armorModel.f_102810_.f_104207_ = false;
                        armorModel.f_102811_.f_104207_ = false;
                        armorModel.f_102812_.f_104207_ = false;
                        armorModel.f_102813_.f_104207_ = false;
                        armorModel.f_102814_.f_104207_ = false;
                        // For CHEST, f_102810_, f_102811_ and f_102812_ are set; LEGS and FEET
                        // both set f_102813_ and f_102814_. A slot not listed, such as a hand
                        // slot, keeps all seven parts cleared.
                        switch (slot) {
                            case HEAD:
                                armorModel.f_102808_.f_104207_ = true;
                                armorModel.f_102809_.f_104207_ = true;
                                break;
                            case CHEST:
                                armorModel.f_102810_.f_104207_ = true;
                                armorModel.f_102811_.f_104207_ = true;
                                armorModel.f_102812_.f_104207_ = true;
                                break;
                            case LEGS:
                                armorModel.f_102810_.f_104207_ = false;
                                armorModel.f_102813_.f_104207_ = true;
                                armorModel.f_102814_.f_104207_ = true;
                                break;
                            case FEET:
                                armorModel.f_102813_.f_104207_ = true;
                                armorModel.f_102814_.f_104207_ = true;
                                break;
                        }
                        return armorModel;
                    }
                });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One texture path serves every slot and layer type.
        return "fenvevik:textures/models/armor/mshit_mshob.png";
    }
}
