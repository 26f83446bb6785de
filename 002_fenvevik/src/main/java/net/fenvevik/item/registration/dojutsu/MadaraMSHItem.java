/*
 * Turns a head-slot armor item into a holder for three eye abilities chosen by index 0 to 2. A key
 * press reaches onAbilityPress, which starts an ability and, if the ability asks to be held,
 * records its index and a zero tick count on the worn stack's tag. The per-tick inventory callback
 * raises that count, passes each tick to the ability and ends the hold itself once the ability's
 * maximum is reached, while onAbilityRelease ends it early. The same callback also runs a passive
 * tick of the first ability and, while the second reports itself active, that ability's tick. The
 * remaining overrides supply tooltip text, the worn model and a fixed texture.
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
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.KaitenRewindAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.SakiYomiAbility;
import net.fenvevik.procedures.eyes.abillity.clean_eyes.madara_msh.TokiGireAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;

/**
 * Madara MSH helmet.
 * Three abilities: Kaiten, Saki Yomi, Toki-Gire.
 */
public class MadaraMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * One instance of each ability is shared by every helmet of this class. An ability's array
     * position is the slot number the press and release handlers receive, and the tick code casts
     * positions 0 and 1 to their concrete classes, so reordering the array breaks those casts.
     */
    private static final IEyeAbility[] ABILITIES = {
            new KaitenRewindAbility(),
            new SakiYomiAbility(),
            new TokiGireAbility()
    };

    /**
     * Tag keys on the worn stack: the held ability's index and the ticks counted so far. Having
     * the slot key present is what marks a running hold.
     */
    private static final String NBT_HELD_SLOT = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    @Override
    public boolean m_41465_() { return true; }

    @Override
    public boolean m_142522_(ItemStack stack) { return true; }

    public MadaraMSHItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties props) {
        super(material, type, props);
    }

    @Override
    public void onAbilityPress(Player player, int slot, boolean shiftHeld) {
        // Reads the head-slot stack rather than the held item, so presses act only while this
        // helmet is worn; anything else in that slot returns early.
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof MadaraMSHItem)) return;
        // Out-of-range indexes such as -1 or 3 are ignored rather than indexed.
        if (slot < 0 || slot >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slot];
        // onPress reports whether the ability wants to be held. True starts a hold at tick 0, and
        // a later hold press overwrites any stored hold; for example, a running slot 2 hold is
        // replaced by slot 0.
        boolean hold = ability.onPress(player.m_9236_(), player, stack);
        if (hold) {
            stack.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            stack.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack stack = player.m_6844_(EquipmentSlot.HEAD);
        if (!(stack.m_41720_() instanceof MadaraMSHItem)) return;
        CompoundTag tag = stack.m_41784_();
        // A missing slot key means nothing is held, so such a release is ignored.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The count is read before the keys are removed, so the ability gets the ticks already
        // elapsed; for example, a press followed by five inventory ticks and then a release passes
        // 5.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        // Only an upper bound is checked here, because a stored slot came from onAbilityPress,
        // which already rejected negatives.
        if (slot < ABILITIES.length) {
            ABILITIES[slot].onRelease(player.m_9236_(), player, stack, ticks);
        }
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs for every inventory slot, but the ability logic runs only when f_46443_ is false
        // and the holder is a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Runs before the worn check, so it applies to a copy carried anywhere in the
            // inventory, not only to a worn one.
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmetStack = player.m_6844_(EquipmentSlot.HEAD);
            // A stack that does not equal the head-slot stack stops here after its superclass
            // call, so a spare helmet in the hotbar never ticks abilities.
            if (!helmetStack.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }

            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int holdSlot = tag.m_128451_(NBT_HELD_SLOT);
                // The count rises before onTick, so the first tick after a press reports 1. With a
                // maximum of 40, ticks 1 to 39 only call onTick; at 40 the keys are removed and
                // onRelease gets 40, and a key release after that finds no slot key and does
                // nothing.
                int holdTicks = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, holdTicks);
                if (holdSlot < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[holdSlot];
                    ability.onTick(level, player, stack, holdTicks);
                    if (holdTicks >= ability.getMaxHoldTicks()) {
                        // Keys are cleared before onRelease, the same order onAbilityRelease uses.
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, holdTicks);
                    }
                }
            }

            ((KaitenRewindAbility) ABILITIES[0]).tickPassive(level, player, stack);

            // Runs on every tick while worn, whether or not a hold is running, and passes whatever
            // count the tag holds at this point rather than a count of its own.
            if (SakiYomiAbility.isActive(stack)) {
                SakiYomiAbility syAbility = (SakiYomiAbility) ABILITIES[1];
                syAbility.onTick(level, player, stack, tag.m_128451_(NBT_HELD_TICKS));
            }
        }
        // Reached on every path except the early return above, which makes its own superclass
        // call.
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
        // The tag can be absent on a fresh stack, so it is null-checked before any owner data is
        // read.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            list.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            // The stored chakra value is truncated by the int cast; for example, 150.9 is shown as
            // 150.
            list.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int) nbt.m_128459_("OwnerMaxChakra")}));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        list.add(Component.m_237119_());
        // When this is true, three numbered skill lines appear in ABILITIES order; otherwise a
        // single yellow hint line appears.
        if (Screen.m_96638_()) {
            list.add(Component.m_237113_("\u00a77[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill1")));
            list.add(Component.m_237113_("\u00a77[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill2")));
            list.add(Component.m_237113_("\u00a77[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.madara_msh_skill3")));
        } else {
            list.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, list, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                           EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is built from the baked layer on each call, so the flags set below
                // never carry over between calls.
                sharingan<LivingEntity> armorModel = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                // All seven parts get f_104207_ false first, and only the head slot turns the
                // first two back on. Worn in any other slot, this model has every part off.
                armorModel.f_102808_.f_104207_ = false; armorModel.f_102809_.f_104207_ = false;
                armorModel.f_102810_.f_104207_ = false; armorModel.f_102811_.f_104207_ = false;
                armorModel.f_102812_.f_104207_ = false; armorModel.f_102813_.f_104207_ = false;
                armorModel.f_102814_.f_104207_ = false;
                if (armorSlot == EquipmentSlot.HEAD) {
                    armorModel.f_102808_.f_104207_ = true; armorModel.f_102809_.f_104207_ = true;
                }
                return armorModel;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same texture is returned for every slot and layer type.
        return "fenvevik:textures/models/armor/madara_msh.png";
    }
}
