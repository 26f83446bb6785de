/*
 * Defines a four-ability eye armor item driven by a press, hold and release cycle kept in the worn
 * stack's tag. A press runs the slot's onPress, and a true result stores the slot with a zero
 * count. Each m_6883_ call on the worn stack then adds one to the count and calls onTick.
 * onRelease ends the hold on the matching key release or once the count reaches getMaxHoldTicks.
 * The armor model shows different parts for each armor slot.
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
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinne_sharingan.GodTreeAbility;
import net.fenvevik.procedures.eyes.abillity.rinne_sharingan.InfiniteTsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.ChibakuTenseiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.rinnegan.RinneganPathsAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

public class RinnesharinganRinneganItem extends ArmorItem implements IDojutsuItem, IGenetic {

	@Override
	public boolean m_41465_() {
		return false;
	}

	@Override
	public boolean m_142522_(ItemStack stack) {
		return false;
	}

    /**
     * The array position is the slotIndex: 0 and 1 are InfiniteTsukuyomi and GodTree, 2 and 3 are
     * ChibakuTensei and RinneganPaths. Because the array is static, every stack shares these
     * instances.
     */
    private static final IEyeAbility[] ABILITIES = {
        new InfiniteTsukuyomiAbility(),
        new GodTreeAbility(),
        new ChibakuTenseiAbility(),
        new RinneganPathsAbility()
    };

    /**
     * Kept in each stack's tag, so one stack carries at most one hold; removing both keys marks it
     * ended.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public RinnesharinganRinneganItem(final ArmorMaterial material, final Type type, final Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean isShift) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Reads the head slot, so carrying this item without wearing it makes every press a no-op.
        if (!(helmet.m_41720_() instanceof RinnesharinganRinneganItem)) return;
        // Slots outside 0 to 3 are dropped before indexing.
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slotIndex];
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        // A true result overwrites any stored hold and resets its count, without sending onRelease
        // to the earlier ability. A false result stores nothing.
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * A release for a slot other than the held one is ignored, and so is one with no hold stored.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof RinnesharinganRinneganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // The stored slot must equal slotIndex, so releasing key 3 during a slot-0 hold leaves the
        // hold running.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        // Read before the keys are removed. For example, a release after five m_6883_ increments
        // passes 5.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Removing the keys first means the timer in m_6883_ stops even if onRelease throws.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length) {
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            // Called for every player-carried stack of this item, before the check for whether it
            // is the one worn.
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A stack other than the worn one runs the superclass hook here and returns, so super
            // still runs once per call.
            if (!helmet.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, selected);
                return;
            }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int heldSlot = tag.m_128451_(NBT_HELD_SLOT);
                // The new count is saved before onTick, so the first call after a press reports 1.
                int heldTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, heldTicks);
                if (heldSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[heldSlot];
                    ability.onTick(level, player, stack, heldTicks);
                    // When the count reaches the ability's maximum, for example 40 on the fortieth
                    // call, the keys are cleared and onRelease receives that count. A later key
                    // release then finds nothing stored.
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
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The int cast drops any fractional part of OwnerMaxChakra.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // The skill list appears when Screen.m_96638_ is true; otherwise a yellow shiftpress hint
        // is shown instead.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    /**
     * Adds four gray skill lines in ABILITIES order. The last two reuse the rinnegan_skill1 and
     * rinnegan_skill2 keys, matching the ChibakuTensei and RinneganPaths entries at indices 2 and
     * 3. No bracketed number prefixes these lines.
     */
    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnesharingan_skill2").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill1").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.fenvevik.sharingan.rinnegan_skill2").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                         EquipmentSlot armorSlot, HumanoidModel<?> defaultModel) {
                // A new mshma_mshiz model is baked on every call, so the visibility flags set
                // below start fresh each time.
                mshma_mshiz<LivingEntity> model = new mshma_mshiz<>(Minecraft.m_91087_().m_167973_().m_171103_(mshma_mshiz.LAYER_LOCATION));
                // Default: Hide everything
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // Each armor slot turns on only its own parts after all seven were hidden. Slots
                // with no case, such as the hand slots, render nothing.
                switch (armorSlot) {
                    case HEAD -> {
                        model.f_102808_.f_104207_ = true; // Head
                        model.f_102809_.f_104207_ = true; // HeadWear
                    }
                    case CHEST -> {
                        model.f_102810_.f_104207_ = true; // Body
                        model.f_102811_.f_104207_ = true; // RightArm
                        model.f_102812_.f_104207_ = true; // LeftArm
                    }
                    case LEGS -> {
                        model.f_102810_.f_104207_ = false; // Body
                        model.f_102813_.f_104207_ = true; // RightLeg
                        model.f_102814_.f_104207_ = true; // LeftLeg
                    }
                    // FEET shows the same two leg parts as LEGS, so leg and foot pieces look alike
                    // in this model.
                    case FEET -> {
                        model.f_102813_.f_104207_ = true; // RightLeg
                        model.f_102814_.f_104207_ = true; // LeftLeg
                    }
                }
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One texture serves every slot, entity and type.
        return "fenvevik:textures/models/armor/rinnesharingan_rinnegan.png";
    }
}
