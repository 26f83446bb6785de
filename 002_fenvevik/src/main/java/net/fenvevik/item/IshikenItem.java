/*
 * Rare, fire-resistant item that stacks to 1 and defines no use action of its own. Its server-side
 * inventory tick runs the shared ownership check. Its tooltip shows the owner name and chakra
 * limit from the stack tag, or a generic line when there is no owner, followed by a blank line and
 * a shift hint.
 */
package net.fenvevik.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.util.SwordOwnershipHelper;

public class IshikenItem extends Item {

    public IshikenItem() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE).m_41486_());
    }

    @Override public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Runs on the server only, on each tick the stack is in a player's inventory.
        if (!level.f_46443_ && entity instanceof Player player) SwordOwnershipHelper.tryAccess(stack, player);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null && nbt.m_128441_("OwnerName")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownername", nbt.m_128461_("OwnerName")));
            // The stored double is truncated to an int; a missing key reads as 0.
            tooltip.add(Component.m_237110_("tooltip.fenvevik.ownerchakralimit", (int) nbt.m_128459_("OwnerMaxChakra")));
        } else {
            tooltip.add(Component.m_237115_("tooltip.fenvevik.awakeditems"));
        }
        tooltip.add(Component.m_237119_());

        if (Screen.m_96638_()) {
            addDetailedTooltips(stack, tooltip);
        } else {
            // Unlike the technique items, this hint line has no yellow style.
            tooltip.add(Component.m_237115_("tooltip.fenvevik.shiftpress"));
        }

        super.m_7373_(stack, level, tooltip, flag);
    }

    private void addDetailedTooltips(ItemStack stack, List<Component> tooltip) {

    }
}
