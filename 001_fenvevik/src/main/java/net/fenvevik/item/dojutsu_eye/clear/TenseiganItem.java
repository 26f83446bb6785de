/*
 * Helmet item that binds three numbered ability slots (sphere, chakra mode, gravity) and tracks a
 * held slot in the worn stack's tag. A press may start a hold. Each later m_6883_ call on the
 * head-slot stack counts a tick, forwards it to the held ability and ends the hold at the
 * ability's limit. An explicit release ends the hold early. Both m_41465_ and m_142522_ are fixed
 * to false. Unlike the tick of the other eye item, no per-tick upkeep runs when nothing is held.
 * It also builds the owner/skill tooltip and supplies a head-only armor model with a fixed texture
 * on the client.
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
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganChakraModeAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganGravityAbility;
import net.fenvevik.procedures.eyes.abillity.tenseigan.TenseiganSphereAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Tenseigan helmet item — cannot be depleted and never shows a durability bar.
 *
 * <p>Abilities:
 * <ul>
 *   <li>Slot 0 — {@link TenseiganSphereAbility}
 *   <li>Slot 1 — {@link TenseiganChakraModeAbility}
 *   <li>Slot 2 — {@link TenseiganGravityAbility}
 * </ul>
 */
public class TenseiganItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * Index is the key slot: 0 sphere, 1 chakra mode, 2 gravity. These instances are shared by all
     * stacks, while each stack's hold progress lives in its own tag.
     */
    private static final IEyeAbility[] ABILITIES = {
        new TenseiganSphereAbility(),
        new TenseiganChakraModeAbility(),
        new TenseiganGravityAbility()
    };

    /**
     * Present only during a hold. Press writes them, tick advances EyeHeldTicks, and release or
     * the tick limit removes both.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public TenseiganItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
        super(material, type, props);
    }

    @Override public boolean m_41465_() { return false; }
    @Override public boolean m_142522_(ItemStack stack) { return false; }

    // -----------------------------------------------------------------------
    // IDojutsuItem
    // -----------------------------------------------------------------------

    @Override
    public void onAbilityPress(Player player, int slotIndex, boolean shiftHeld) {
        // Only a TenseiganItem worn in the head slot can trigger abilities; the call ignores which
        // stack the key was routed from.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof TenseiganItem)) return;
        // Valid slots are 0 to 2; any other index returns without effect.
        if (slotIndex < 0 || slotIndex >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slotIndex];
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        // A true result begins a hold, for example slot 2 gives EyeHeldSlot=2 and EyeHeldTicks=0.
        // A new press replaces any earlier hold without releasing it.
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slotIndex);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    /**
     * Finishes the active hold with the ticks counted so far and passes them to the ability.
     */
    @Override
    public void onAbilityRelease(Player player, int slotIndex) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        if (!(helmet.m_41720_() instanceof TenseiganItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // Nothing happens unless a hold exists and it belongs to this exact slot. A key-up
        // arriving after the tick limit already ended the hold is therefore a no-op.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slotIndex) return;
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Removal comes before onRelease so a hold is released at most once.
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
        // Ability processing needs level.f_46443_ to be false and a Player holder. Ownership
        // access is tried before the worn check, so it also happens for stacks that are only
        // carried.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            // Only process abilities while this item is worn in the helmet slot
            ItemStack wearing = player.m_6844_(EquipmentSlot.HEAD);
            if (!wearing.equals(stack)) {
                super.m_6883_(stack, level, entity, slot, held);
                return;
            }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int slotIdx = tag.m_128451_(NBT_HELD_SLOT);
                // Incremented before onTick, so the ability sees 1 on the first tick after a
                // press.
                int ticks   = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, ticks);
                if (slotIdx < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[slotIdx];
                    ability.onTick(level, player, stack, ticks);
                    // At the limit the hold ends here. If getMaxHoldTicks returned 60, the 60th
                    // call would run onTick(60), remove both keys, then call onRelease(60).
                    if (ticks >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, ticks);
                    }
                }
            }
        }
        // Reached when the outer condition fails or the worn-stack processing finishes. The
        // not-worn path calls super itself and returns, so super runs once per call.
        super.m_6883_(stack, level, entity, slot, held);
    }

    // -----------------------------------------------------------------------
    // Tooltip
    // -----------------------------------------------------------------------

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level world,
            List<Component> list, TooltipFlag flag) {
        // m_41783_ may return null for a stack without a tag, hence the check before reading the
        // owner fields.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The double chakra limit is cast down, so 99.9 displays as 99.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // The three skill lines, numbered 1 to 3 for slots 0 to 2, appear only when
        // Screen.m_96638_ is true. Otherwise a single yellow hint line takes their place.
        if (Screen.m_96638_()) {
            list.add(Component.m_237113_("§7[1] ")
                    .m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill1")));
            list.add(Component.m_237113_("§7[2] ")
                    .m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill2")));
            list.add(Component.m_237113_("§7[3] ")
                    .m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.tenseigan_skill3")));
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
                // Builds a fresh model per render request from the baked sharingan layer and
                // points it at the current entity.
                sharingan<LivingEntity> armorModel = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                armorModel.setCurrentEntity(entity);
                // All seven parts start hidden, so any slot other than HEAD renders an empty
                // model.
                armorModel.f_102808_.f_104207_ = false;
                armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = false;
                armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false;
                armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                // The head slot re-enables just f_102808_ and f_102809_.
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
        // Fixed path, independent of stack, slot or layer type.
        return "fenvevik:textures/models/armor/tenseigan.png";
    }
}
