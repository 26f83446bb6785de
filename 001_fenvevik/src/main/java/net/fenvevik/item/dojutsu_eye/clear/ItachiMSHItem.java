/*
 * Makes a head-slot armor piece whose four abilities are triggered by slot-numbered key presses
 * and releases, drawn with the sharingan model. A press whose ability wants a hold stores the slot
 * and a zero count in the worn helmet's tag. The server-side tick on that worn stack then advances
 * the count, calls onTick, and ends the hold at the ability's maximum. A release for the same slot
 * ends it sooner. Because the hold state sits in the stack's tag, the shared ability objects carry
 * none of it, and a press, ticks and a release must all act on the same head-slot stack.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.fenvevik.client.model.dojutsu.sharingan;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.interfaces.IGenetic;
import net.fenvevik.procedures.eyes.abillity.IEyeAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.ClearAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_msh.TsukuyomiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Itachi's Mangekyo Sharingan helmet.
 * Ownership and access tracking via IGenetic + SwordOwnershipHelper.
 */
public class ItachiMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    @Override public boolean m_41465_() { return true; }

    /**
     * The array index is the slot number: 0 TsukuyomiAbility, 1 AmaterasuAbility, 2
     * SusanooAbility, 3 ClearAmaterasuAbility, all from the itachi_msh package. Each is one object
     * shared by all players.
     */
    private static final IEyeAbility[] ABILITIES = new IEyeAbility[] {
        new TsukuyomiAbility(),
        new AmaterasuAbility(),
        new SusanooAbility(),
        new ClearAmaterasuAbility()
    };

    /**
     * The presence of EyeHeldSlot alone marks an active hold; EyeHeldTicks always changes along
     * with it.
     */
    private static final String NBT_HELD_SLOT   = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS  = "EyeHeldTicks";

    public ItachiMSHItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    // ── IDojutsuItem ───────────────────────────────────────────────────────

    @Override
    public void onAbilityPress(Player player, int slot, boolean sneaking) {
        // The helmet is read from the head slot, so the stored hold follows the worn stack and not
        // this item object.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Rejects negative slots and slots of 4 or more before an ability is touched.
        if (slot < 0 || slot >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slot];
        // If the ability returns true, a hold starts, for example EyeHeldSlot 1 and EyeHeldTicks 0
        // after pressing slot 1; this replaces any earlier hold. If it returns false, nothing is
        // stored.
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        CompoundTag tag = helmet.m_41784_();
        // An absent tag reads as 0, so presence is checked before the held slot is compared.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The count is taken before the keys are deleted, so onRelease gets how long the key was
        // held.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Removing the keys before the release call means a second release event for this slot
        // returns early, so each hold is released once.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        // Keeps the index in range; a stored slot beyond the list clears the hold without any
        // release call.
        if (slot < ABILITIES.length)
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
    }

    // ── Held ticking ───────────────────────────────────────────────────────

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Only players get the hold logic, and only while f_46443_ is false. The ownership call
        // comes first, so it runs for carried copies that are not worn too.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Ownership check shared with swords
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Copies that are not in the head slot skip the hold logic and only run the base tick,
            // so one hold is never advanced twice.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int s = tag.m_128451_(NBT_HELD_SLOT);
                // The first tick after a press yields 1; each later tick adds one.
                int t = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, t);
                if (s < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[s];
                    ability.onTick(level, player, stack, t);
                    // Ends the hold once the ability's limit is reached. With a limit of 60, the
                    // tick writing 60 runs onTick at 60, then removes both keys and calls
                    // onRelease with 60.
                    if (t >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, t);
                    }
                }
            }
        }
        // Reached by every path except the early return above, including client side and holders
        // that are not players.
        super.m_6883_(stack, level, entity, slot, selected);
    }

    @Override public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }

    @Override
    public ItemStack m_7968_() {
        return super.m_7968_();
    }

    // ── Tooltip ────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tag is fetched without creating it, because an unowned stack may have none.
        // OwnerName decides between the owner lines and the generic awakened-item line.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The double chakra limit is truncated by the int cast; 99.7 shows as 99.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // While Screen.m_96638_() is true the skill list is shown; otherwise a yellow shiftpress
        // hint is added instead.
        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(List<Component> tooltip) {
        // Each entry is a literal grey bracket label, using the § colour code, joined to a
        // translated itachi_msh skill key.
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_msh_skill3")));
    }

    // ── Renderer ───────────────────────────────────────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                          EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // The model is made anew on each call from the sharingan layer and told which
                // entity it is drawing.
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // Every listed part, seven in all, is switched off first, so nothing shows unless
                // the slot is the head.
                model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = false;
                // For the head slot only, f_102808_ and f_102809_ are turned back on.
                if (armorSlot == EquipmentSlot.HEAD)
                    model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = true;
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The path does not depend on any argument.
        return "fenvevik:textures/models/armor/itachi_msh.png";
    }
}
