/*
 * Client-to-server packet whose single boolean picks one of two actions, run on the server thread
 * for the sending player. When true, it spends 1000 chakra from the player's NinjaData capability
 * to give one barrier item, then calls ModEvents.syncCap with the changed capability. When false,
 * it scans positions around the player and replaces each barrier block whose block entity records
 * this player's UUID string as owner. toBytes and the buffer constructor must keep the boolean in
 * step.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.items.ItemHandlerHelper;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.BarrierBlockEntity;
import net.fenvevik.event.ModEvents;
import net.fenvevik.init.BlockInit;
import net.fenvevik.init.ItemInit;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2SSylingBarrierStatus {
    private final boolean isCreate;

    public C2SSylingBarrierStatus(boolean isCreate) {
        this.isCreate = isCreate;
    }

    public C2SSylingBarrierStatus(FriendlyByteBuf buf) {
        this.isCreate = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(isCreate);
    }

    /**
     * The capability and world work is queued onto the main thread, and the packet is marked
     * handled at once, before that work runs.
     */
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            if (isCreate) {
                player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                    NinjaData cap = (NinjaData) capability;
                    double curChakra = cap.getChakra();
                    // Exactly 1000 is enough: a player with 1000 gets the item and is left with 0,
                    // while one with 999.5 gets nothing and loses nothing.
                    if (curChakra >= 1000) {
                        ItemStack barrierStack = new ItemStack(ItemInit.BARRIER.get(), 1);
                        ItemHandlerHelper.giveItemToPlayer(player, barrierStack);
                        cap.setChakra(curChakra - 1000);
                        ModEvents.syncCap(player, cap);
                    }
                });
            } else {
                Level level = player.m_9236_();
                BlockPos center = player.m_20183_();
                // With radius 2 the scanned box spans 5 x 5 x 5 = 125 positions, which the
                // radius-squared test below cuts down further.
                int radius = 2;
                BlockPos minPos = center.m_7918_(-radius, -radius, -radius);
                BlockPos maxPos = center.m_7918_(radius, radius, radius);

                if (!level.f_46443_) {
                    String playerStrUUID = player.m_20149_();
                    for (BlockPos pos : BlockPos.m_121940_(minPos, maxPos)) {
                        // The m_123331_ value is compared with radius * radius, which is 4 here,
                        // not with radius itself.
                        if (pos.m_123331_(center) <= (radius * radius)) {
                            if (level.m_8055_(pos).m_60713_(BlockInit.BARRIER.get())) {
                                if (level.m_7702_(pos) instanceof BarrierBlockEntity barrier) {
                                    String ownerUUID = barrier.getOwnerUUID();
                                    // A barrier with a null or empty owner is never removed
                                    // through this packet.
                                    if (ownerUUID != null && !ownerUUID.isEmpty()) {
                                        if (ownerUUID.equals(playerStrUUID)) {
                                            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
