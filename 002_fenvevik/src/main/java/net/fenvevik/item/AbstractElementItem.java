/*
 * Base for the mod's element items; subclasses only supply an ordered list of jutsu keys. On each
 * server-side inventory tick, the stack and the player holding it are passed to
 * SwordOwnershipHelper.tryAccess. The tooltip reads owner details stored in the stack's NBT. With
 * Shift held, it also reads the local player's NinjaData to show each jutsu's learning and XP
 * progress, highlighting the entry whose position equals the stored "SelectedJutsuIndex".
 */
package net.fenvevik.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.util.JutsuRegistry;
import net.fenvevik.util.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractElementItem extends Item {

    public AbstractElementItem() {
        // Every subclass gets these shared properties, including a stack limit of 1 and
        // Rarity.RARE; this constructor gives subclasses no way to change them.
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
                .m_41486_());
    }

    /**
     * Array order matters because positions are compared with "SelectedJutsuIndex". Each entry
     * also serves as translation key, JutsuRegistry key and capability key at once.
     */
    public abstract String[] getJutsuList();

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41784_();
        
        if (nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored chakra limit is a double that is truncated for display, so 149.7 shows as
            // 149.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        
        tooltip.add(Component.m_237119_());

        if (Screen.m_96638_()) {
            Player player = Minecraft.m_91087_().f_91074_;
            // With no local player, the tooltip ends after the owner lines and the blank spacer,
            // and no Shift hint is shown.
            if (player == null) return;
            
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                String[] jutsus = getJutsuList();
                // A missing key reads as 0, so on a stack with no stored selection the first jutsu
                // is treated as selected.
                int selectedIndex = nbt.m_128451_("SelectedJutsuIndex");
                
                for (int i = 0; i < jutsus.length; i++) {
                    String jutsuKey = jutsus[i];
                    int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                    boolean isLearned = cap.isTechniqueLearned(jutsuKey);
                    double currentXp = cap.getJutsuXp(jutsuKey);
                    
                    MutableComponent jutsuName = Component.m_237115_(jutsuKey);
                    ChatFormatting color;
                    
                    if (!isLearned) {
                        color = ChatFormatting.GRAY;
                        jutsuName.m_130946_(" (Не изучено)");
                    } else if (currentXp < reqXp) {
                        color = (i == selectedIndex) ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY;
                        // %.0f rounds the XP: with 42.6 of 100 required, this shows " [43/100]".
                        jutsuName.m_130946_(String.format(" [%.0f/%d]", currentXp, reqXp));
                    } else {
                        // Fully trained jutsus are gold with a " <<" marker when selected, and
                        // dark aqua otherwise.
                        color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                        if (i == selectedIndex) {
                            jutsuName.m_130946_(" <<");
                        }
                    }
                    
                    tooltip.add(jutsuName.m_130940_(color));
                }
            });
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
