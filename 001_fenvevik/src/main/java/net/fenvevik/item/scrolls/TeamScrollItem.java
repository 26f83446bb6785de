/*
 * Ties a scroll to the first player who carries it and lets any player who uses it join that
 * owner's team. The tick hook stamps Owner and OwnerDisplay into the stack's tag once, on the
 * branch where level.f_46443_ is false. Use reads them back, stores Owner as the team in NinjaData
 * and syncs the capability, and the tooltip shows OwnerDisplay.
 */
package net.fenvevik.item.scrolls;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class TeamScrollItem extends Item {
    public TeamScrollItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC));
    }

    /**
     * Writes both keys only while Owner is absent, so the first player whose inventory ticks the
     * stack keeps ownership and later holders do not overwrite it.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            CompoundTag nbt = stack.m_41784_();
            if (!nbt.m_128441_("Owner")) {
                nbt.m_128359_("Owner", player.m_6302_());
                nbt.m_128359_("OwnerDisplay", player.m_7755_().getString());
            }
        }
    }

    /**
     * Without NinjaData it returns m_19098_ and never reads the stack. A stack with no tag or no
     * Owner returns m_19100_. The team key is the Owner string, and OwnerDisplay only fills the
     * message.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Optional<NinjaData> ninjaCap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve();
        if (ninjaCap.isPresent()) {
            NinjaData cap = ninjaCap.get();
            if (!level.f_46443_) {
                CompoundTag nbt = stack.m_41783_();
                if (nbt == null || !nbt.m_128441_("Owner")) {
                    return InteractionResultHolder.m_19100_(stack);
                }
                String ownerName = nbt.m_128461_("Owner");
                String ownerDisplay = nbt.m_128461_("OwnerDisplay");
                cap.setTeam(ownerName);
                player.m_213846_(Component.m_237110_("message.fenvevik.team_created", ownerDisplay));
                if (player instanceof ServerPlayer serverPlayer) {
                    ModEvents.syncCap(serverPlayer, cap);
                }
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * m_41782_ is checked before m_41783_ is read, so an unstamped stack adds no tooltip line.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerDisplay")) {
            tooltip.add(Component.m_237110_("tooltip.fenvevik.team.owner", stack.m_41783_().m_128461_("OwnerDisplay"))
                    .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.BOLD));
        }
    }
}
