/*
 * Implements a held item that carries five lightning techniques and hands its use cycle to one
 * handler, chosen by the stack's SelectedJutsuIndex tag. getHandler maps that integer through
 * JUTSUS to a shared HANDLERS instance. The use-start, per-tick and release overrides each repeat
 * this lookup and delegate to the handler, and the use length comes from the same handler. Each
 * server-side inventory tick runs SwordOwnershipHelper access, then the lightning_chakra_mode
 * passive while that technique is selected, then the chidori passive every time. The tooltip shows
 * owner data from the stack and, for the local client player, learning and XP progress for each
 * technique.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.fenvevik.procedures.dojutsu.ability.IJutsuHandler;
import net.fenvevik.procedures.dojutsu.ability.raiton.ChidoriJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.KirinJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningBeastJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningChakraModeJutsu;
import net.fenvevik.procedures.dojutsu.ability.raiton.LightningPantherJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class RaitonItem extends Item {
    /**
     * Order matters: SelectedJutsuIndex is a position in this array, so reordering or inserting
     * entries changes which technique an existing stack has selected. The tooltip also lists the
     * techniques in this order.
     */
    public static final String[] JUTSUS = { "chidori", "lightning_beast","lightning_panther", "lightning_chakra_mode", "kirin" };

    /**
     * Built once per class, so a single handler instance serves every stack and every player
     * holding this item. Each key must match a JUTSUS entry, or getHandler returns null for that
     * index.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "chidori", new ChidoriJutsu(),
            "lightning_beast", new LightningBeastJutsu(),
            "lightning_panther", new LightningPantherJutsu(),
            "lightning_chakra_mode", new LightningChakraModeJutsu(),
            "kirin", new KirinJutsu()
    );

    public RaitonItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // The bounds check gives null for any index outside 0 to JUTSUS.length - 1, such as -1 or
        // 5; every caller treats null as nothing selected.
        if (index >= 0 && index < JUTSUS.length) return HANDLERS.get(JUTSUS[index]);
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no valid selection the hand is not put into use, so no tick or release callbacks
        // follow.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // m_6672_ marks the hand as in use only when the handler's onStart accepts, and that
        // drives the per-tick and release methods below. A rejected start returns a result that
        // depends on level.f_46443_.
        if (handler.onStart(level, player, stack)) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_5929_(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler == null) return;
            // Converts the remaining count into ticks elapsed since the start: with a handler
            // duration of 100 and 97 remaining, onTick receives 3.
            handler.onTick(level, player, stack, handler.getDuration() - remainingUseDuration);
        }
    }

    /**
     * Re-resolves the handler from the current index at release and lets it finish the technique;
     * as in the tick method, entities that are not players are ignored.
     */
    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // Falls back to 72000 when no handler resolves, so the use length stays defined even for
        // an invalid index.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // All passive work is skipped unless level.f_46443_ is false and the holder is a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            // Passive: Lightning Chakra Mode
            int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
            // The lightning_chakra_mode passive runs only while that technique is the selected
            // one.
            if (index < JUTSUS.length && JUTSUS[index].equals("lightning_chakra_mode")) {
                IJutsuHandler handler = HANDLERS.get("lightning_chakra_mode");
                if (handler instanceof LightningChakraModeJutsu lcm) {
                    lcm.tickPassive(level, player, stack);
                }
            } else if (stack.m_41784_().m_128471_("LCM_Active")) {
                stack.m_41784_().m_128379_("LCM_Active", false);
            }

            // Passive: Chidori ticks regardless of the selected jutsu
            IJutsuHandler chidoriHandler = HANDLERS.get("chidori");
            if (chidoriHandler instanceof ChidoriJutsu chidori) {
                chidori.tickPassive(level, player, stack);
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // The tag may be absent (nbt null). Owner lines appear only once OwnerName is stored, and
        // the chakra limit is truncated to int, so 149.7 shows as 149.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{(int)nbt.m_128459_("OwnerMaxChakra")}));
        } else tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        tooltip.add(Component.m_237119_());
        // When Screen.m_96638_() is true, the per-technique list replaces the yellow hint line.
        if (Screen.m_96638_()) addDetailedTooltips(stack, tooltip);
        else tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Progress comes from the local client player, not from the stack's owner; with no player
        // loaded the list is left out.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                // There are three states. Not learned shows grey with dashes. Learned with XP
                // below the registry requirement shows aqua, where 12.6 of 50 reads [13/50 XP]
                // because %.0f rounds. Mastered shows gold when selected and dark aqua otherwise.
                if (!isLearned) { color = ChatFormatting.GRAY; statusText.m_130946_(" §7(------)"); }
                else if (currentXp < reqXp) { color = ChatFormatting.AQUA; statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp)); }
                else { color = i == selectedIndex ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA; statusText.m_130946_(" §2[MASTER]"); }

                // Only the chakra mode line gets an on/off label, read from the same LCM_Active
                // flag that the server passive maintains.
                if (jutsuKey.equals("lightning_chakra_mode") && isLearned) {
                    boolean active = stack.m_41784_().m_128471_("LCM_Active");
                    statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);
                MutableComponent line = Component.m_237113_("");
                // The selected technique is wrapped in bold markers on both sides; the others are
                // indented by three spaces.
                if (i == selectedIndex) line.m_130946_("§l§b > ").m_7220_(jutsuName).m_130946_(" §l§b <");
                else line.m_130946_("   ").m_7220_(jutsuName);
                tooltip.add(line);
            }
        });
    }

    public static boolean isLightningChakraModeActive(Player player) {
        // Returns the flag of the first RaitonItem stack found in this inventory list and ignores
        // any later ones; returns false when none is present.
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof RaitonItem) return stack.m_41784_().m_128471_("LCM_Active");
        }
        return false;
    }
}
