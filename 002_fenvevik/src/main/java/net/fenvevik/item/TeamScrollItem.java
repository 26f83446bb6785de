/*
 * Binds a scroll to the first player who carries it, then lets any player with NinjaData use it to
 * join a team named after that owner. m_6883_ writes the Owner and OwnerDisplay tags once. m_7203_
 * reads those tags to call setTeam and resyncs through ModEvents.syncChakra. m_7373_ shows
 * OwnerDisplay in the tooltip, so use and tooltip only find an owner after the carry tick has run.
 */
package net.fenvevik.item;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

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
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.EPIC));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean isSelected) {
        if (!level.f_46443_ && entity instanceof Player player) {
            CompoundTag nbt = stack.m_41784_();
            // The tags are written only while Owner is absent, so the first holder stays the owner
            // for good and later holders change nothing.
            if (!nbt.m_128441_("Owner")) {
                nbt.m_128359_("Owner", player.m_6302_());
                nbt.m_128359_("OwnerDisplay", player.m_7755_().getString());
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        Optional<NinjaData> ninjaCap = player.getCapability(NinjaDataProvider.NINJA_DATA).resolve();
        if (ninjaCap.isPresent()) {
            NinjaData cap = ninjaCap.get();
            if (!level.f_46443_) {
                // m_41783_ is used here rather than m_41784_, so a stack whose tag was never
                // written yields null and is handled below as having no owner.
                CompoundTag nbt = stack.m_41783_();
                if (nbt != null && nbt.m_128441_("Owner")) {
                    String ownerName = nbt.m_128461_("Owner");
                    String ownerDisplay = nbt.m_128461_("OwnerDisplay");

                    if (!cap.inTeam()) {
                        // The team is keyed by the stored Owner string, not the display name;
                        // OwnerDisplay only fills the chat message. The scroll is not used up, so
                        // another player who is not yet in a team can use it too.
                        cap.setTeam(ownerName);
                        player.m_213846_(Component.m_237110_("message.fenvevik.team_created", ownerDisplay));
                        if (player instanceof ServerPlayer serverPlayer) {
                            ModEvents.syncChakra(serverPlayer, cap);
                        }
                    } else {
                        player.m_213846_(Component.m_237115_("message.fenvevik.team_exists"));
                    }
                } else {
                    // Without an Owner tag nothing changes and m_19100_ is returned instead of the
                    // result that ends the other branches.
                    return InteractionResultHolder.m_19100_(stack);
                }
            }
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        if (stack.m_41782_() && stack.m_41783_().m_128441_("OwnerDisplay")) {
            tooltip.add(Component.m_237113_("§7Владелец: §6" + stack.m_41783_().m_128461_("OwnerDisplay")));
        } else {
            tooltip.add(Component.m_237113_("§8[Владелец не определен]"));
        }
    }
}
