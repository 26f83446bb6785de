/*
 * A helmet eye item whose four abilities live in one static array indexed by the ability slot
 * number. A press on the head-slot stack calls onPress, and a true result stores the slot and a
 * zero tick counter in that stack's tag. Each inventory tick of the worn stack, when f_46443_ is
 * false, advances the counter, calls onTick, and force-releases at getMaxHoldTicks.
 * onAbilityRelease ends the hold earlier, but only for the matching slot. The same tick also runs
 * the spin passive and, while active, the X-ray tick. Because the ability instances are shared by
 * every stack and player, per-use state must sit in the stack tag.
 */
package net.fenvevik.item.dojutsu_eye.clear;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.HeavenlySpinAbility;
import net.fenvevik.procedures.eyes.abillity.byakugan.SixtyFourPalmsAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.VacuumPalmAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.byakugan.XRayVisionAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Бьякуган — шлем-глаз с четырьмя способностями.
 */
public class ByakuganItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * The ability order here fixes both the slot numbers and the index 2 and 0 casts and calls in
     * the tick method, so reordering breaks those lookups.
     */
    private static final IEyeAbility[] ABILITIES = {
        new XRayVisionAbility(),
        new SixtyFourPalmsAbility(),
        new HeavenlySpinAbility(),
        new VacuumPalmAbility()
    };
    /**
     * These two keys are the only hold state. Their absence means nothing is being held.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";


    public ByakuganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
        super(material, type, props);
    }

    @Override
    public void onAbilityPress(Player player, int itemSlot, boolean isShift) {
        // Both press and release act on the head-slot stack, not on this instance, and do nothing
        // unless that stack is a ByakuganItem.
        ItemStack ba = player.m_6844_(EquipmentSlot.HEAD);
        if (!(ba.m_41720_() instanceof ByakuganItem)) return;
        
        // Slots such as -1 or 4 are ignored silently.
        if (itemSlot >= 0 && itemSlot < ABILITIES.length) {
            IEyeAbility ability = ABILITIES[itemSlot];
            boolean hold = ability.onPress(player.m_9236_(), player, ba);
            // A true result overwrites any hold already stored, so the earlier ability gets no
            // onRelease call.
            if (hold) {
                ba.m_41784_().m_128405_(NBT_HELD_SLOT, itemSlot);
                ba.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
            }
        }
    }

    @Override
    public void onAbilityRelease(Player player, int itemSlot) {
        ItemStack ba = player.m_6844_(EquipmentSlot.HEAD);
        if (!(ba.m_41720_() instanceof ByakuganItem)) return;
        
        CompoundTag nbt = ba.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored.
        if (!nbt.m_128441_(NBT_HELD_SLOT) || nbt.m_128451_(NBT_HELD_SLOT) != itemSlot) return;
        
        int ticks = nbt.m_128451_(NBT_HELD_TICKS);
        // The keys are cleared before onRelease runs, so the next inventory tick no longer
        // advances this hold.
        nbt.m_128473_(NBT_HELD_SLOT);
        nbt.m_128473_(NBT_HELD_TICKS);
        
        if (itemSlot < ABILITIES.length) {
            ABILITIES[itemSlot].onRelease(player.m_9236_(), player, ba, ticks);
        }
    }

    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot,
                           boolean selected) {
        // Holders other than a Player, or calls where f_46443_ is true, only reach the trailing
        // super call.
        if (!world.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(itemstack, player);
            ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
            // A stack carried anywhere but the head slot gets the ownership check, then super,
            // then returns early, so it never ticks abilities.
            if (!head.equals(itemstack)) {
                super.m_6883_(itemstack, world, entity, slot, selected);
                return;
            }

        // Таймер удержания способности
        CompoundTag nbt = itemstack.m_41784_();
        if (nbt.m_128441_(NBT_HELD_SLOT)) {
            int heldSlot = nbt.m_128451_(NBT_HELD_SLOT);
            // The counter rises before onTick, so the first tick after a press sees 1. With
            // getMaxHoldTicks 40, the 40th tick calls onTick(40), clears both keys, then calls
            // onRelease(40).
            int heldTicks = nbt.m_128451_(NBT_HELD_TICKS) + 1;
            nbt.m_128405_(NBT_HELD_TICKS, heldTicks);
            
            // A stored slot outside the array keeps its keys and keeps counting, but no ability is
            // called.
            if (heldSlot < ABILITIES.length) {
                IEyeAbility ability = ABILITIES[heldSlot];
                ability.onTick(world, player, itemstack, heldTicks);
                
                if (heldTicks >= ability.getMaxHoldTicks()) {
                    nbt.m_128473_(NBT_HELD_SLOT);
                    nbt.m_128473_(NBT_HELD_TICKS);
                    ability.onRelease(world, player, itemstack, heldTicks);
                }
            }
        }
        
        // Вызов tickPassive вынесен за проверку слота, так как это пассивный скилл
        HeavenlySpinAbility heavenlySpin = (HeavenlySpinAbility) ABILITIES[2];
        // This runs on every tick of the worn stack, held or not, and the cast depends on
        // HeavenlySpinAbility staying at index 2.
        heavenlySpin.tickPassive(world, player, itemstack);

        if (XRayVisionAbility.isActive(itemstack)) {
            // The X-ray tick receives player.f_19797_ instead of a hold counter.
            ABILITIES[0].onTick(world, player, itemstack, player.f_19797_);
        }
        }
        // Both the worn path and the non-player path reach super exactly once.
        super.m_6883_(itemstack, world, entity, slot, selected);
    }

    @Override
    public boolean m_41465_() { return false; }

    @Override
    public boolean m_142522_(ItemStack stack) { return false; }


    @Override
    public void m_7373_(ItemStack stack, @Nullable Level levelIn,
                        List<Component> tooltip, TooltipFlag flagIn) {
        // The tag may be null here, so an untouched stack falls through to the awakened line.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            // Берем максимальную чакру специально у владельца
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{Integer.valueOf((int)nbt.m_128459_("OwnerMaxChakra"))}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        tooltip.add(Component.m_237119_()); // Просто пустая строка

        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        
        super.m_7373_(stack, levelIn, tooltip, flagIn);
    }

    /**
     * The four lines are fixed and read neither the stack nor the player.
     */
    private void addDetailedTooltips(List<Component> tooltip) {
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill3")));
        tooltip.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.byakugan_skill4")));
        
    }

    @Override
    public void initializeClient(java.util.function.Consumer<net.minecraftforge.client.extensions.common.IClientItemExtensions> consumer) {
        consumer.accept(new net.minecraftforge.client.extensions.common.IClientItemExtensions() {
            @Override
            public net.minecraft.client.model.HumanoidModel<?> getHumanoidArmorModel(net.minecraft.world.entity.LivingEntity entityLiving, net.minecraft.world.item.ItemStack itemStack, net.minecraft.world.entity.EquipmentSlot armorSlot, net.minecraft.client.model.HumanoidModel<?> _default) {
                // A new model is built from the baked layer on every call and bound to the
                // rendered entity.
                net.fenvevik.client.model.dojutsu.sharingan<net.minecraft.world.entity.LivingEntity> model = new net.fenvevik.client.model.dojutsu.sharingan<>(net.minecraft.client.Minecraft.m_91087_().m_167973_().m_171103_(net.fenvevik.client.model.dojutsu.sharingan.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                model.f_102808_.f_104207_ = false;
                model.f_102809_.f_104207_ = false;
                model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = false;
                model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = false;
                model.f_102814_.f_104207_ = false;
                // In any slot but HEAD, all seven listed parts stay with f_104207_ set to false.
                if (armorSlot == net.minecraft.world.entity.EquipmentSlot.HEAD) {
                    model.f_102808_.f_104207_ = true;
                    model.f_102809_.f_104207_ = true;
                }
                return model;
            }
        });
    }

    /**
     * The same texture path is returned for every slot and layer type.
     */
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        return "fenvevik:textures/models/armor/byakugan.png";
    }
}
