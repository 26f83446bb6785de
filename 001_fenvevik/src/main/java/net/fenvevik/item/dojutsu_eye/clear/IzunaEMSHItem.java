/*
 * Makes a head-slot armor piece with three slot-numbered eye abilities, drawn with the sharingan
 * model. Press and release first confirm that the head-slot stack is this item. A press then
 * starts a hold by writing EyeHeldSlot and a zero EyeHeldTicks into that stack's tag when the
 * ability asks for one. Each server tick on the worn stack raises the count, calls onTick, and
 * ends the hold once the ability's maximum is reached. A release for the held slot ends it with
 * the count reached so far.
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
import net.fenvevik.procedures.eyes.abillity.itachi_msh.SusanooAbility;
import net.fenvevik.procedures.eyes.abillity.izuna_emsh.ChakraDictatorAbility;
import net.fenvevik.procedures.eyes.abillity.izuna_emsh.EntonKagutsuchiAbility;
import net.fenvevik.util.player.SwordOwnershipHelper;

/**
 * Izuna's Eternal Mangekyo Sharingan helmet.
 * Ownership and access tracking via IGenetic + SwordOwnershipHelper.
 */
public class IzunaEMSHItem extends ArmorItem implements IDojutsuItem, IGenetic {

    /**
     * The slot sent with a key maps by index: 0 EntonKagutsuchiAbility, 1 ChakraDictatorAbility, 2
     * SusanooAbility. The Susanoo class is the one from the itachi_msh package. The instances are
     * shared, so hold state stays in the stack's tag.
     */
    private static final IEyeAbility[] ABILITIES = new IEyeAbility[] {
        new EntonKagutsuchiAbility(),
        new ChakraDictatorAbility(),
        new SusanooAbility()
    };

    /**
     * The slot key being present marks a hold; both keys are set on a press and removed together
     * when the hold ends.
     */
    private static final String NBT_HELD_SLOT  = "EyeHeldSlot";
    private static final String NBT_HELD_TICKS = "EyeHeldTicks";

    public IzunaEMSHItem(ArmorMaterial material, Type type, Properties properties) {
        super(material, type, properties);
    }

    @Override public boolean m_41465_() { return false; }
    @Override public boolean m_142522_(ItemStack stack) { return false; }

    // ── IDojutsuItem ───────────────────────────────────────────────────────

    @Override
    public void onAbilityPress(Player player, int slot, boolean sneaking) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // Stops unless the head-slot stack is an IzunaEMSHItem, so the hold keys are never written
        // into another item's tag.
        if (!(helmet.m_41720_() instanceof IzunaEMSHItem)) return;
        // Slots outside 0 to 2 are ignored.
        if (slot < 0 || slot >= ABILITIES.length) return;
        IEyeAbility ability = ABILITIES[slot];
        // A true result starts a hold: pressing slot 0 stores EyeHeldSlot 0 and EyeHeldTicks 0,
        // replacing any earlier hold. A false result leaves the tag alone.
        boolean hold = ability.onPress(player.m_9236_(), player, helmet);
        if (hold) {
            helmet.m_41784_().m_128405_(NBT_HELD_SLOT, slot);
            helmet.m_41784_().m_128405_(NBT_HELD_TICKS, 0);
        }
    }

    @Override
    public void onAbilityRelease(Player player, int slot) {
        ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
        // The same item check as on press, so a release while another helmet is worn changes
        // nothing.
        if (!(helmet.m_41720_() instanceof IzunaEMSHItem)) return;
        CompoundTag tag = helmet.m_41784_();
        // A release with nothing held, or for another slot, does nothing.
        if (!tag.m_128441_(NBT_HELD_SLOT) || tag.m_128451_(NBT_HELD_SLOT) != slot) return;
        // Read before removal, so onRelease sees the full count.
        int ticks = tag.m_128451_(NBT_HELD_TICKS);
        // Clearing before the release call means a duplicate release for the same slot returns at
        // the check above, and the release runs once per hold.
        tag.m_128473_(NBT_HELD_SLOT);
        tag.m_128473_(NBT_HELD_TICKS);
        // A stored slot of 3 or more only clears the keys and triggers no release.
        if (slot < ABILITIES.length)
            ABILITIES[slot].onRelease(player.m_9236_(), player, helmet, ticks);
    }

    // ── Held ticking ───────────────────────────────────────────────────────

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The hold logic runs for players only, while f_46443_ is false. tryAccess is called for
        // every carried copy before the head-slot test.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            // Only the stack in the head slot advances the hold; any other copy just runs the base
            // tick and returns.
            if (!helmet.equals(stack)) { super.m_6883_(stack, level, entity, slot, selected); return; }
            CompoundTag tag = stack.m_41784_();
            if (tag.m_128441_(NBT_HELD_SLOT)) {
                int s = tag.m_128451_(NBT_HELD_SLOT);
                // The first tick after a press gives 1, so onTick counts from 1 upward.
                int t = tag.m_128451_(NBT_HELD_TICKS) + 1;
                tag.m_128405_(NBT_HELD_TICKS, t);
                if (s < ABILITIES.length) {
                    IEyeAbility ability = ABILITIES[s];
                    ability.onTick(level, player, stack, t);
                    // Once the count reaches the ability's limit, the keys are cleared and
                    // onRelease is called with that count. With a limit of 20, tick 20 runs onTick
                    // and then onRelease, both with 20.
                    if (t >= ability.getMaxHoldTicks()) {
                        tag.m_128473_(NBT_HELD_SLOT);
                        tag.m_128473_(NBT_HELD_TICKS);
                        ability.onRelease(level, player, stack, t);
                    }
                }
            }
        }
        // Runs for client side, players and other holders alike, unless the early return above was
        // taken.
        super.m_6883_(stack, level, entity, slot, selected);
    }

    // ── Tooltip ────────────────────────────────────────────────────────────

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level,
                                List<Component> tooltip, TooltipFlag flag) {
        // The tag is read without creating one. Owner lines need OwnerName to be present;
        // otherwise the generic awakened-item line is shown.
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The chakra limit is truncated to an int, so 250.5 shows as 250.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());
        // Four skill lines are added while Screen.m_96638_() is true, each a grey bracketed number
        // using the § code plus a translated izuna_emsh key; otherwise a yellow shiftpress hint is
        // added.
        if (Screen.m_96638_()) {
            tooltip.add(Component.m_237113_("§7[1] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill1")));
            tooltip.add(Component.m_237113_("§7[2] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill2")));
            tooltip.add(Component.m_237113_("§7[3] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill3")));
            tooltip.add(Component.m_237113_("§7[4] ").m_7220_(Component.m_237115_("tooltip.fenvevik.sharingan.izuna_emsh_skill4")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }

    // ── Renderer ───────────────────────────────────────────────────────────

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public HumanoidModel<?> getHumanoidArmorModel(LivingEntity entityLiving, ItemStack itemStack,
                                                           EquipmentSlot armorSlot, HumanoidModel<?> _default) {
                // A new model is built from the sharingan layer on every call and bound to the
                // entity being drawn.
                sharingan<LivingEntity> model = new sharingan<>(
                        Minecraft.m_91087_().m_167973_().m_171103_(sharingan.LAYER_LOCATION));
                model.setCurrentEntity(entityLiving);
                // All seven listed parts start hidden, so slots other than the head draw nothing.
                model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = model.f_102810_.f_104207_ = false;
                model.f_102811_.f_104207_ = model.f_102812_.f_104207_ = false;
                model.f_102813_.f_104207_ = model.f_102814_.f_104207_ = false;
                // The head slot re-enables f_102808_ and f_102809_ only.
                if (armorSlot == EquipmentSlot.HEAD)
                    model.f_102808_.f_104207_ = model.f_102809_.f_104207_ = true;
                return model;
            }
        });
    }

    @Override
    public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type) {
        // One fixed texture path is returned for every stack, entity, slot and type.
        return "fenvevik:textures/models/armor/izuna_emsh.png";
    }
}
