/*
 * Gives a head-slot armor item three eye abilities that key handlers reach by index 0 to 2. A
 * press runs the ability and, when it asks to be held, writes the index and a zero tick count onto
 * the worn stack's tag. Every inventory tick of that worn stack increments the count, feeds it to
 * the ability, and finishes the hold once the ability's maximum is reached. A matching key release
 * finishes the hold sooner with the count so far. The tooltip, a slot-dependent model with chosen
 * parts enabled, and a fixed texture complete the item.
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
import net.fenvevik.procedures.eyes.abillity.itachi_msh.TsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.ChakraSyncAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.izuna_msh.GhostShiftAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class MshizMshitItem extends ArmorItem implements IDojutsuItem, IGenetic {
    /**
     * These ability instances are shared across all items of this class. The index of each is both
     * the key slot number and the value stored during a hold.
     */
    private static final IEyeAbility[] ABILITIES = {
            new GhostShiftAbility(),
            new ChakraSyncAbility(),
            new TsukuyomiAbility()
    };

    /**
     * A hold is running exactly while the slot key exists, and the ticks key holds the inventory
     * ticks counted since the press.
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

    public MshizMshitItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
        super(pMaterial, pType, pProperties);
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean shiftHeld) {
        // Presses act only on the stack in the head slot, and only if it is this item.
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof MshizMshitItem)) return;

        // Any index outside 0 to 2 is ignored.
        if (slot >= 0 && slot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[slot];
            // When onPress returns true, a hold begins at tick 0 and overwrites any hold already
            // recorded.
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
        if (!(stack.m_41720_() instanceof MshizMshitItem)) return;

        CompoundTag tag = stack.m_41784_();
        // With no hold stored the release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;

        // The ticks are captured before both keys are removed; for example, a press followed by
        // seven ticks and then a release passes 7.
        int heldTicks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);

        // Only the upper bound is checked, as stored indexes were range-checked when pressed.
        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, stack, heldTicks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Hold processing needs f_46443_ to be false and the holder to be a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Runs ahead of the worn check, so any copy in the inventory reaches it.
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmetStack = player.m_6844_(EquipmentSlot.HEAD);
            // A stack that does not equal the head-slot stack exits here after its superclass
            // call, so only the worn item advances a hold.
            if (!helmetStack.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }

            CompoundTag tag = stack.m_41784_();

            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // Increment first, then report, so onTick starts at 1. With a maximum of 60, ticks
                // 1 to 59 only call onTick; tick 60 removes the keys and calls onRelease with 60,
                // and any later key release is ignored.
                int ticks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);

                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, ticks);

                    // The >= comparison also ends the hold on the first tick when the maximum is 0
                    // or negative.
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
        // A stack without a tag skips the owner lines and shows the generic line instead.
        CompoundTag nbt = itemstack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[] { nbt.m_128461_("OwnerName") }));
            // The chakra value is cut down to an int before display; 120.5 shows as 120.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit",
                    new Object[] { Integer.valueOf((int) nbt.m_128459_("OwnerMaxChakra")) }));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // When this is true, the three skill lines are shown; otherwise a single yellow hint line
        // is shown.
        if (Screen.m_96638_()) {
            addDetailedTooltips(itemstack, list);
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(itemstack, world, list, flag);
    }

    /**
     * These keys are fixed text; the tooltip order does not follow ABILITIES if that array is
     * reordered.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_msh_skill1")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_msh_skill2")
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill1")
                .m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity living, ItemStack stack, EquipmentSlot slot,
                    HumanoidModel<?> defaultModel) {
                // A new model is created from the baked layer per call, so flag edits never
                // persist into the next call.
                mshma_mshiz<LivingEntity> armorModel = new mshma_mshiz<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                // All seven parts start with f_104207_ false, and the switch below sets only the
                // parts for the given slot.
                armorModel.f_102808_.f_104207_ = false;
                armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = false;
                armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false;
                armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                // HEAD sets the first two parts, CHEST sets f_102810_ to f_102812_, and LEGS and
                // FEET each set f_102813_ and f_102814_. A hand slot matches no case, so its model
                // has every part cleared.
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
        // The same texture path is returned for every slot and layer type.
        return "fenvevik:textures/models/armor/mshiz_mshit.png";
    }
}
