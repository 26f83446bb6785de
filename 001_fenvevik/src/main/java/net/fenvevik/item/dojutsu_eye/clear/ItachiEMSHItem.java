/*
 * Makes a head-slot armor piece that runs four eye abilities from key presses and releases, and
 * draws itself with the sharingan model. A press picks an ability by slot index. If the ability
 * asks to be held, the slot and a zero tick count are written into the worn helmet's tag under
 * EyeHeldSlot and EyeHeldTicks. While those keys exist, the server-side tick on the worn stack
 * counts up and feeds onTick, and it ends the hold itself once the ability's maximum is reached. A
 * matching release ends the hold early. The tooltip shows owner details from the tag and, on
 * request, the skill lines.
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
import net.fenvevik.procedures.eyes.abillity.itachi_emsh.AbsoluteTsukuyomiAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_emsh.AmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_emsh.ClearAmaterasuAbility;
import net.fenvevik.procedures.eyes.abillity.itachi_emsh.SusanooAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Itachi's Eternal Mangekyo Sharingan helmet.
 * Ownership and access tracking via IGenetic + SwordOwnershipHelper.
 */
public class ItachiEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * The position in this array is the slot number sent with a press or release: 0
     * AbsoluteTsukuyomiAbility, 1 AmaterasuAbility, 2 SusanooAbility, 3 ClearAmaterasuAbility. One
     * instance of each is shared by every stack and player, so a hold's slot and tick count live
     * in the helmet's tag, not in these objects.
     */
    private static final IEyeAbility[] ABILITIES = new IEyeAbility[] {
        new AbsoluteTsukuyomiAbility(),
        new AmaterasuAbility(),
        new SusanooAbility(),
        new ClearAmaterasuAbility()
    };

    /**
     * Both keys are written together on a press and removed together when the hold ends; the slot
     * key being present is what marks a hold as active.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public ItachiEMSHItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    // ── IDojutsuItem ───────────────────────────────────────────────────────

    @Override
    public void onAbilityPress(Player player, int slot, boolean sneaking) {
        // The hold is stored in whatever stack sits in the head slot, not in this item instance.
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Negative slots and slots of 4 or more are ignored before any ability runs.
        if (slot < 0 || slot >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slot];
        // The return value picks the mode: false is a one-shot use and stores nothing, true starts
        // a hold. Pressing slot 2 with a true result stores EyeHeldSlot 2 and EyeHeldTicks 0,
        // replacing any hold already running.
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        CompoundTag tag  = helmet.m_41784_();
        // A missing tag would read as 0, so its presence is checked before the slot is compared.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // The tick count is read before the keys are removed, so the release receives the full
        // hold length.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // The keys are cleared before onRelease runs, so a repeated release for the same slot
        // finds no hold and returns; each hold fires its release once.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        // Guards the array index: a stored slot past the ability list only clears the keys and
        // fires no release.
        if (slot < ABILITIES.length)
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
    }

    // ── Held ticking ───────────────────────────────────────────────────────

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Hold timing runs only for players and only when f_46443_ is false. The ownership call
        // runs for every carried copy, worn or not, before the head-slot test.
        if (!level.f_46443_ && entity instanceof Player player) {
            // Ownership check shared with swords
            SwordOwnershipHelper.tryAccess(stack, player);

            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // A copy carried elsewhere in the inventory must not advance the hold, so only the
            // stack in the head slot goes on; other copies just get the base behaviour.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int s = tag.m_128451_(NBT_HELD_SLOT);
                // Counting starts at 1 on the first tick after the press, so onTick sees 1, 2, 3
                // and so on.
                int t = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, t);
                if (s < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[s];
                    ability.onTick(level, player, stack, t);
                    // Reaching the limit ends the hold as if it were released. With a limit of 40,
                    // the tick that writes 40 calls onTick with 40, then clears the keys and calls
                    // onRelease with 40, and a later key release finds nothing held.
                    if (t >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, t);
                    }
                }
            }
        }
        // The base tick runs on each path that reaches the end, including client side and holders
        // that are not players.
        super.m_6883_(stack, level, entity, slot, selected);
    }


    @Override
    public boolean m_41465_(){
        return false;
    }

    @Override
    public boolean m_142522_(ItemStack stack) {
        return false;
    }
    // ── Tooltip ────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tag is read without creating one, because a fresh stack may have none. Owner lines
        // appear only once OwnerName is set; otherwise a generic awakened-item line is shown.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored chakra limit is cast to int, which truncates: 149.9 shows as 149.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        // An empty line separates the owner information from the skill section.
        tooltip.add(Component.m_237119_());
        // Skill lines appear only while Screen.m_96638_() is true; otherwise a yellow hint line
        // keyed shiftpress takes their place.
        if (Screen.m_96638_()) {
            addDetailedTooltips(tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(List<Component> tooltip) {
        // Each line joins a literal grey bracketed number, coloured with the § code, to a
        // translated skill description.
        tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill1")));
        tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill2")));
        tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.itachi_emsh_skill3")));
    }

    // ── Renderer ───────────────────────────────────────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // A new model is built on every call from the layer at sharingan.LAYER_LOCATION and bound
        // to the entity being drawn.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                          EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // All seven listed parts are hidden first, so in any slot other than the head this
                // model draws nothing.
                model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = false;
                // Only for the head slot are f_102808_ and f_102809_ made visible again.
                if (armorSlot == EquipmentSlot.HEAD)
                    model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = true;
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // The same texture is returned whatever the stack, entity, slot or type.
        return "fenvevik:textures/models/armor/itachi_emsh.png";
    }
}
