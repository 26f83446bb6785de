/*
 * Builds client-side tooltip lines for items that carry an array of jutsu keys, showing each key's
 * progress from the local player's NinjaData capability. When Screen.m_96638_ is false, only a
 * yellow hint line is added. Otherwise one line per key is appended in array order, and the key
 * whose index matches the stack's SelectedJutsuIndex tag is highlighted. getJutsuState classifies
 * a single key with the same learned and XP thresholds that the tooltip uses.
 */
package net.fenvevik.client;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.util.jutsu.JutsuState;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

@OnlyIn(Dist.CLIENT)
public class ClientTooltipHelper {

    public static void handleJutsuTooltip(ItemStack stack, List<Component> tooltip, String[] jutsus) {
        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip, jutsus);
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
    }

    public static JutsuState getJutsuState(NinjaData cap, String jutsuKey) {
        // An unlearned key is LOCKED whatever XP is stored. A learned key is LEARNING while its XP
        // is strictly below the registry requirement and MASTERED once it reaches it, so 99.5 of
        // 100 is still LEARNING.
        if (!cap.isTechniqueLearned(jutsuKey)) {
            return JutsuState.LOCKED;
        }
        double currentXp = cap.getJutsuXp(jutsuKey);
        double reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
        if (currentXp < reqXp) {
            return JutsuState.LEARNING;
        }
        return JutsuState.MASTERED;
    }

    private static void addDetailedTooltips(ItemStack stack, List<Component> tooltip, String[] jutsus) {
        // The selected index is read as an int from the stack's tag and compared against array
        // positions. A value outside 0 to length-1 therefore highlights no line.
        int selectedIndex = stack.m_41784_().m_128451_("SelectedJutsuIndex");
        Player player = Minecraft.m_91087_().f_91074_;
        // With no local player, or when the capability is absent, nothing at all is appended to
        // the tooltip.
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            for (int i = 0; i < jutsus.length; i++) {
                String jutsuKey = jutsus[i];
                boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                double currentXp = cap.getJutsuXp(jutsuKey);
                int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);

                MutableComponent statusText = Component.m_237113_("");
                ChatFormatting color;

                if (!isLearned) {
                    color = ChatFormatting.GRAY;
                    statusText.m_130946_(" §7(------)");
                } else if (currentXp < reqXp) {
                    color = ChatFormatting.AQUA;
                    // %.0f rounds the stored XP, so 37.6 of 100 is shown as [38/100 XP] while the
                    // key still counts as learning.
                    statusText.m_130946_(String.format(" §b[%.0f/%d XP]", currentXp, reqXp));
                } else {
                    // Only a mastered key changes colour when selected, gold versus dark aqua;
                    // locked and learning keys keep gray or aqua either way.
                    color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                    statusText.m_130946_(" §2[MASTER]");
                }

                MutableComponent jutsuName = Component.m_237115_("tooltip.fenvevik." + jutsuKey).m_130940_(color);
                jutsuName.m_7220_(statusText);

                MutableComponent finalLine = Component.m_237113_("");
                // The selected line is wrapped in bold gold arrows, and every other line gets
                // three leading spaces instead.
                if (i == selectedIndex) {
                    finalLine.m_130946_("§l§6 > ").m_7220_(jutsuName).m_130946_(" §l§6 <");
                } else {
                    finalLine.m_130946_("   ").m_7220_(jutsuName);
                }
                tooltip.add(finalLine);
            }
        });
    }
}
