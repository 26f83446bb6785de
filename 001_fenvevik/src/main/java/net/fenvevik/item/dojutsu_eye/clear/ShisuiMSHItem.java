/*
 * Helmet item that maps two numbered ability slots to KotoamatsukamiAbility and SusanooAbility and
 * runs their press, hold and release cycle through the worn stack's tag. onAbilityPress starts a
 * hold by storing the slot and a zero counter. m_6883_ then raises the counter once per call while
 * the stack is the head-slot stack, feeds it to onTick and forces a release at the ability's max
 * hold time. onAbilityRelease ends the hold early with the count reached. The same tick also runs
 * Kotoamatsukami's chakra upkeep, and the class supplies the owner/skill tooltip plus a head-only
 * model and fixed texture.
 */
package net.fenvevik.item.dojutsu_eye.clear;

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
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_msh.KotoamatsukamiAbility;
import net.fenvevik.procedures.eyes.abillity.shisui_msh.SusanooAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Shisui's Mangekyō Sharingan helmet item.
 *
 * <p>Abilities:
 * <ul>
 *   <li>Slot 0 — {@link KotoamatsukamiAbility}
 *   <li>Slot 1 — {@link SusanooAbility}
 * </ul>
 */
public class ShisuiMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * One instance per slot, shared by every stack of this item; the array index is the slot
     * number, so order here fixes which key press triggers which ability. Per-stack hold progress
     * is kept in the stack tag, not in these objects.
     */
    private static final IEyeAbility[] ABILITIES = {
        new KotoamatsukamiAbility(),
        new SusanooAbility()
    };

    /**
     * Both keys exist only while a hold is active: EyeHeldSlot says which slot is held and
     * EyeHeldTicks how many tick calls it has lasted. Press writes them, and tick and release read
     * and remove them.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ShisuiMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
        super(material, type, props);
    }

    @Override public boolean m_41465_() { return true; }
    /**
     * Unlike m_41465_, this result is not fixed but taken from the stack's own m_41768_.
     */
    @Override public boolean m_142522_(ItemStack stack) { return stack.m_41768_(); }

    // -----------------------------------------------------------------------
    // IDojutsuItem
    // -----------------------------------------------------------------------

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean shiftHeld) {
        // Acts on the head-slot stack, not on any stack passed in, and does nothing unless that
        // stack is this item type.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ShisuiMSHItem)) return;
        // Slot must be 0 or 1 here; any other index is dropped before touching the array.
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slotIndex];
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        // onPress returning false means a one-shot use, so no hold state is written. True starts a
        // hold, for example slot 1 stores EyeHeldSlot=1 and EyeHeldTicks=0, overwriting any hold
        // already in progress.
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * Ends a hold early, for example when the key is let go. The recorded tick count is passed to
     * onRelease so the ability can scale its effect by how long it was held.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof ShisuiMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A release for a slot that is not the one being held, or with no hold active, is ignored.
        // That includes a hold that m_6883_ already ended at its max ticks.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Keys are cleared before onRelease runs, so the same hold cannot be released a second
        // time by either path.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        if (slotIndex < ABILITIES.length)
            ABILITIES[slotIndex].onRelease(player.m_9236_(), player, helmet, ticks);
    }

    // -----------------------------------------------------------------------
    // Tick
    // -----------------------------------------------------------------------

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean held) {
        // Work is done only when level.f_46443_ is false and the holder is a player. Ownership
        // access is attempted on every such call, even when the stack is not worn.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack wearing = player.m_6844_(EquipmentSlot.HEAD);
            // A copy carried elsewhere in the inventory skips hold tracking and chakra upkeep.
            // super still runs exactly once on this path because of the early return.
            if (!wearing.equals(stack)) { super.m_6883_(stack, level, entity, slot, held); return; }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int slotIdx = tag.m_128451_(NBT_HELD_SLOT);
                // The counter is stored before onTick, so the first tick after a press reports 1,
                // the next 2, and so on.
                int ticks   = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);
                if (slotIdx < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[slotIdx];
                    ability.onTick(level, player, stack, ticks);
                    // Forced release once the limit is reached. With a limit of 40, the 40th tick
                    // sends onTick(40) and then onRelease(40), clearing the keys first so a later
                    // key-up finds nothing to release.
                    if (ticks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, ticks);
                    }
                }
            }
            // Runs on every worn tick, whether or not a slot is held.
            KotoamatsukamiAbility.chakraTick(player, stack);
        }
        super.m_6883_(stack, level, entity, slot, held);
    }

    // -----------------------------------------------------------------------
    // Tooltip
    // -----------------------------------------------------------------------

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world,
            List<Component> list, TooltipFlag flag) {
        // The tag may be absent here, so it is null-checked rather than created.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // Stored as a double and truncated for display, for example 150.7 shows as 150.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // When Screen.m_96638_ is true, one line per slot is listed, numbered from 1 to match
        // slots 0 and 1. Otherwise only the yellow shiftpress hint is shown.
        if (Screen.m_96638_()) {
            list.add(Component.m_237113_("§7[1] ")
                    .m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_msh_skill1")));
            list.add(Component.m_237113_("§7[2] ")
                    .m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.shisui_msh_skill2")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, world, list, flag);
    }

    // -----------------------------------------------------------------------
    // Client rendering
    // -----------------------------------------------------------------------

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entity, ItemStack stack,
                    EquipmentSlot slot, HumanoidModel<?> _default) {
                // A new model is baked from sharingan.LAYER_LOCATION on every call and bound to
                // the entity being drawn.
                sharingan<LivingEntity> armorModel = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                armorModel.setCurrentEntity(entity);
                // All seven parts are hidden first so that, outside the head slot, the returned
                // model draws nothing.
                armorModel.f_102808_.f_104207_ = false;
                armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = false;
                armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false;
                armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                // Only for HEAD are f_102808_ and f_102809_ shown again.
                if (slot == EquipmentSlot.HEAD) {
                    armorModel.f_102808_.f_104207_ = true;
                    armorModel.f_102809_.f_104207_ = true;
                }
                return armorModel;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // Same texture path for every slot, entity and layer type.
        return "fenvevik:textures/models/armor/shisui_msh.png";
    }
}
