/*
 * A request with no payload that a client sends so the server removes amaterasu fire blocks around
 * the sender. On the server thread the handler checks that the head slot holds one of the listed
 * eye items. It then scans a 9 by 9 by 9 cube centred on the player and replaces each fire block
 * that lies within a sphere of radius 4 with air.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.init.BlockInit;
import net.fenvevik.item.dojutsu_eye.IDojutsuItem;
import net.fenvevik.item.dojutsu_eye.clear.ItachiMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.SaskeEMSHItem;
import net.fenvevik.item.dojutsu_eye.clear.SaskeMSHItem;

/**
 * Пакет уничтожения всего огня Аматэрасу в радиусе 4 блоков.
 */
public class C2SAmaterasuClear {

    public C2SAmaterasuClear() {}

    /** Декодирование пакета. */
    public C2SAmaterasuClear(FriendlyByteBuf buf) {}

    /** Кодирование пакета. */
    public void toBytes(FriendlyByteBuf buf) {}

    /** Обработчик пакета на сервере. */
    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The world edits are queued with enqueueWork so they run on the main server thread rather
        // than the network thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ItemStack helmet = player.getItemBySlot(EquipmentSlot.HEAD);

            // Any one of the four type checks is enough; a helmet that matches none ends the
            // handler with nothing changed.
            boolean hasDojutsu =
                    helmet.getItem() instanceof IDojutsuItem ||
                            helmet.getItem() instanceof ItachiMSHItem ||
                            helmet.getItem() instanceof SaskeMSHItem ||
                            helmet.getItem() instanceof SaskeEMSHItem;

            if (!hasDojutsu) return;

            Level level = player.level();
            BlockPos center = player.blockPosition();
            int radius = 4;

            // Corners of the bounding cube; betweenClosed includes both ends, so each axis spans 9
            // positions.
            BlockPos minPos = center.offset(-radius, -radius, -radius);
            BlockPos maxPos = center.offset(radius, radius, radius);

            if (!level.isClientSide) {
                for (BlockPos pos : BlockPos.betweenClosed(minPos, maxPos)) {
                    // Trims the cube to a sphere by squared distance. With radius 4 the limit is
                    // 16, so an offset of (4,0,0) counts while (3,3,0), at 18, is skipped.
                    if (pos.distSqr(center) <= radius * radius) {
                        if (level.getBlockState(pos).is(BlockInit.AMATERASU_FIRE.get())) {
                            // Flag 3 updates neighbours and sends the change to clients.
                            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
                        }
                    }
                }
            }
        });
        // The packet is marked handled straight away, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}
