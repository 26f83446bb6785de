/*
 * Removes Amaterasu fire blocks around the player who sent the packet. The packet carries no data,
 * so the decode constructor and toBytes are empty. handle queues the work on the server thread and
 * first checks the item in the player's head slot against the dojutsu item types. It then tests
 * every position offset from -4 to +4 on each axis around the player's position.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.init.BlockInit;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.dojutsu_eye.clear.ItachiMSHItem;
import net.fenvevik.item.registration.dojutsu.SaskeEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.SaskeMSHItem;

public class C2SAmaterasuClear {
    // No data needed
    public C2SAmaterasuClear() {}
    // Decode constructor
    public C2SAmaterasuClear(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null)
                return;
            // Only players wearing a dojutsu helmet may clear the fire
            ItemStack helmet = player.m_6844_(EquipmentSlot.HEAD);
            Item item = helmet.m_41720_();
            // Any one of the four item types passes the check. Any other head item, including an
            // empty slot, ends the handler with nothing changed.
            if (!(item instanceof IDojutsuItem
                    || helmet.m_41720_() instanceof ItachiMSHItem
                    || helmet.m_41720_() instanceof SaskeMSHItem
                    || helmet.m_41720_() instanceof SaskeEMSHItem))
                return;
            Level level = player.m_9236_();
            BlockPos center = player.m_20183_();
            int radius = 4;
            BlockPos minPos = center.m_7918_(-radius, -radius, -radius);
            BlockPos maxPos = center.m_7918_(radius, radius, radius);
            // The scan runs only while the level's f_46443_ flag is false.
            if (!level.f_46443_) {
                for (BlockPos pos : BlockPos.m_121940_(minPos, maxPos)) {
                    // A position is tested only when its m_123331_ value against the center is at
                    // most 16, which is 4 * 4.
                    if (pos.m_123331_(center) <= (radius * radius)) {
                        // Check if it matches the Amaterasu fire block
                        if (level.m_8055_(pos).m_60713_(BlockInit.AMATERASU_FIRE.get())) {
                            // Each matching fire block is replaced with the default state of
                            // Blocks.f_50016_, using flag 3. Other blocks in range are left as
                            // they are.
                            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
                        }
                    }
                }
            }
        });
        // The packet is marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}
