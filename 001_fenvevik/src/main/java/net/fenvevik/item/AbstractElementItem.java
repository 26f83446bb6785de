/*
 * Base class for items that grant a fixed set of technique keys, supplied by each subclass through
 * getJutsuList. Every inventory tick, when level.f_46443_ is false, the stack and its holding
 * player are passed to SwordOwnershipHelper.tryAccess. The tooltip reads owner fields from the
 * stack tag. When Screen.m_96638_() is true, it also lists each technique key, coloured from the
 * local player's NINJA_DATA capability and the stack's SelectedJutsuIndex.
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
import net.fenvevik.util.jutsu.JutsuRegistry;
import net.fenvevik.util.player.SwordOwnershipHelper;
import net.fenvevik.world.cap.NinjaDataProvider;

import org.jetbrains.annotations.Nullable;

/**
 * Subclasses only supply the technique list; the constructor fixes the item properties, including
 * Rarity.RARE, for all of them.
 */
public abstract class AbstractElementItem extends Item {
    public AbstractElementItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    // Каждый наследник обязан сказать, какие техники ему доступны
    public abstract String[] getJutsuList();

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        // The helper is called only for Player holders, so other entities carrying the stack are
        // ignored.
        if (!level.f_46443_ && entity instanceof Player player) {
            SwordOwnershipHelper.tryAccess(stack, player);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41784_();
        // Owner lines appear only once OwnerName is present; OwnerMaxChakra is read as a double
        // and cast to int, so 1234.9 shows as 1234.
        if (nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", new Object[]{nbt.m_128461_("OwnerName")}));
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", new Object[]{Integer.valueOf((int)nbt.m_128459_("OwnerMaxChakra"))}));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }

        tooltip.add(Component.m_237119_());  // Пустая строка

        if (Screen.m_96638_()) {  // Проверка SHIFT
            // The player comes from the Minecraft singleton; if it is null or lacks the
            // capability, nothing follows the blank line.
            Player player = net.minecraft.client.Minecraft.m_91087_().f_91074_;
            if (player != null) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(data -> {
                    String[] jutsus = this.getJutsuList();
                    // An index outside 0..length-1 highlights no entry.
                    int selectedIndex = nbt.m_128451_("SelectedJutsuIndex");

                    for (int i = 0; i < jutsus.length; i++) {
                        String jutsuKey = jutsus[i];
                        int reqXp = JutsuRegistry.getRequiredXp(jutsuKey);
                        boolean isLearned = data.isTechniqueLearned(jutsuKey);
                        double currentXp = data.getJutsuXp(jutsuKey);

                        MutableComponent jutsuName = Component.m_237115_(jutsuKey);
                        ChatFormatting color;
                        // An unlearned entry stays GRAY even when selected, so selection only
                        // shows for learned keys.
                        if (!isLearned) {
                            color = ChatFormatting.GRAY;
                            jutsuName.m_130946_(" (Не изучено)"); // Добавляем пояснение
                        } else if (currentXp < reqXp) {
                            // В процессе изучения — цвет при отсутствии выбора = серый
                            color = (i == selectedIndex) ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY;
                            // %.0f rounds the XP, so 37.6 of 100 renders " [38/100]".
                            jutsuName.m_130946_(String.format(" [%.0f/%d]", currentXp, reqXp));
                        } else {
                            // Полностью знает — цвет при отсутствии выбора = тёмно-бирюзовый
                            color = (i == selectedIndex) ? ChatFormatting.GOLD : ChatFormatting.DARK_AQUA;
                            // Only a fully known, selected entry gets the " <<" marker.
                            if (i == selectedIndex) {
                                jutsuName.m_130946_(" <<");
                            }
                        }
                        // The colour is applied after the suffix is appended, so the suffix shares
                        // the entry's colour.
                        tooltip.add(jutsuName.m_130940_(color));
                    }
                });
            }
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress").m_130940_(ChatFormatting.YELLOW));
        }
    }
}
