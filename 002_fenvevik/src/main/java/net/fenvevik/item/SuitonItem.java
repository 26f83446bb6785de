/*
 * Rare single item that selects one of eight water technique keys through the SelectedJutsuIndex
 * tag and forwards use to the matching shared IJutsuHandler. onStart may begin a held use, each
 * held tick goes to onTick with the elapsed ticks, and letting go calls onRelease, with
 * getDuration setting the use length. Each inventory tick where f_46443_ is false checks owner
 * access, grants water_sphere once water_prison is known, and runs the hiding_in_mist passive
 * tick. That same tick clears the HIM_Active flag when another technique is selected. The tooltip
 * adds learning progress plus hiding_in_mist and water_sphere status, and isHidingInMistActive
 * lets other code read that flag from a player's inventory.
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
import net.fenvevik.procedures.dojutsu.ability.suiton.HidingInMistJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterCannonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterDragonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterPrisonJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSharkJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterShockwaveJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterSphereJutsu;
import net.fenvevik.procedures.dojutsu.ability.suiton.WaterStreamJutsu;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

public class SuitonItem extends Item {

    /**
     * Positions here are the SelectedJutsuIndex values and also the tooltip order. A key without a
     * HANDLERS entry makes getHandler return null for that slot.
     */
    public static final String[] JUTSUS = {
            "water_cannon",     // 0
            "water_dragon",     // 1
            "water_prison",     // 2
            "water_sphere",     // 3
            "water_shark",      // 4
            "water_shockwave",  // 5
            "water_stream",     // 6
            "hiding_in_mist"    // 7
    };

    /**
     * Map.of accepts up to ten pairs, so these eight fit. Each handler instance is shared by all
     * stacks of this item.
     */
    private static final Map<String, IJutsuHandler> HANDLERS = Map.of(
            "water_cannon", new WaterCannonJutsu(),
            "water_dragon", new WaterDragonJutsu(),
            "water_prison", new WaterPrisonJutsu(),
            "water_sphere", new WaterSphereJutsu(),
            "water_shark", new WaterSharkJutsu(),
            "water_shockwave", new WaterShockwaveJutsu(),
            "water_stream", new WaterStreamJutsu(),
            "hiding_in_mist", new HidingInMistJutsu()
    );

    public SuitonItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Nullable
    private IJutsuHandler getHandler(ItemStack stack) {
        // A missing index reads as 0, which selects water_cannon. Anything outside 0..7 gives
        // null.
        int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        if (index >= 0 && index < JUTSUS.length) {
            return HANDLERS.get(JUTSUS[index]);
        }
        return null;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        IJutsuHandler handler = getHandler(stack);
        // With no handler, the use passes and nothing is started.
        if (handler == null) return InteractionResultHolder.m_19098_(stack);

        // The held use begins only when onStart accepts, and that held use is what drives the tick
        // and release callbacks.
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
            // The countdown is turned into elapsed ticks: a duration of 60 with 45 remaining gives
            // 15.
            int ticksUsed = handler.getDuration() - remainingUseDuration;
            handler.onTick(level, player, stack, ticksUsed);
        }
    }

    @Override
    public void m_5551_(ItemStack stack, Level level, LivingEntity entity, int timeCharged) {
        if (entity instanceof Player player) {
            IJutsuHandler handler = getHandler(stack);
            // Release is routed to the handler selected at that moment, if there is one.
            if (handler != null) handler.onRelease(level, player, stack);
        }
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.BOW; }

    @Override
    public int m_8105_(ItemStack stack) {
        IJutsuHandler handler = getHandler(stack);
        // Falls back to 72000 ticks when no handler is selected.
        return handler != null ? handler.getDuration() : 72000;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // All upkeep runs only when f_46443_ is false and the entity is a player.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);

            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                // water_sphere is granted on the first tick after water_prison is learned. The
                // learned check keeps the chat message from repeating on later ticks.
                if (cap.isTechniqueLearned("water_prison") && !cap.isTechniqueLearned("water_sphere")) {
                    cap.learnTechnique("water_sphere");
                    player.m_5661_(Component.m_237113_("§3[Суйтон] §bИзучена техника: §fВодяная сфера!"), false);
                }
            });

            int index = stack.m_41784_().m_128451_("SelectedJutsuIndex");
            // An out-of-range index maps to an empty key, which counts as "not hiding_in_mist"
            // below.
            String current = (index >= 0 && index < JUTSUS.length) ? JUTSUS[index] : "";

            // The passive tick runs on every inventory tick, whatever is selected. It runs before
            // the flag is cleared, so it still sees HIM_Active as true on the tick the player
            // switches away.
            IJutsuHandler handler = HANDLERS.get("hiding_in_mist");
            if (handler instanceof HidingInMistJutsu him) {
                him.tickPassive(level, player, stack);
                // Selecting any other technique switches hiding_in_mist off. The flag is written
                // only when it is set, so a tag that is already false is left untouched.
                if (!current.equals("hiding_in_mist")) {
                    if (stack.m_41784_().m_128471_("HIM_Active")) stack.m_41784_().m_128379_("HIM_Active", false);
                }
            }
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        // The null check covers stacks without a tag. The stored chakra limit is a double and is
        // shown truncated to an int.
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }

        tooltip.add(Component.m_237119_());

        // The detailed list appears only while m_96638_ is true.
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }

        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        // Learning data is read from the viewing client player's capability. Without such a
        // player, the list is skipped entirely.
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < JUTSUS.length; i++) {
                String jutsuKey = JUTSUS[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

                ChatFormatting color;
                MutableComponent statusText = Component.m_237113_("");

                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    // %.0f rounds half up, so 12.5 XP out of 50 shows as [13/50 XP].
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }

                // The toggle state for hiding_in_mist comes from the stack's HIM_Active flag and
                // is shown only once the technique is learned.
                if (jutsuKey.equals("hiding_in_mist") && isLearned) {
                    boolean active = stack.m_41784_().m_128471_("HIM_Active");
                    statusText.m_130946_(active ? " §a[ВКЛ]" : " §7[ВЫКЛ]");
                }

                if (jutsuKey.equals("water_sphere") && isLearned) {
                    // A stored sphere entity id of 0, which is also what a missing key reads as,
                    // means no sphere and appends nothing. Any nonzero id adds the active marker.
                    boolean active = stack.m_41784_().m_128451_("WSphere_EntityId") != 0;
                    statusText.m_130946_(active ? " §a[АКТИВНА]" : "");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected line is framed by markers on both sides; the others are indented
                // three spaces.
                if (i == selectedIndex) finalLine.m_130946_("§l§3 > ").m_7220_(jutsuName).m_130946_(" §l§3 <");
                else finalLine.m_130946_("   ").m_7220_(jutsuName);

                tooltip.add(finalLine);
            }
        });
    }

    /**
     * Walks f_35974_ in order and answers from the first SuitonItem found, so any later Suiton
     * stacks are never checked. Returns false when no Suiton stack is present.
     */
    public static boolean isHidingInMistActive(Player player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof SuitonItem) return HidingInMistJutsu.isActive(stack);
        }
        return false;
    }
}
