/*
 * Stores the sender's chosen jutsu slot on the server. The client index is wrapped into the jutsu
 * list for the element kept in the player's persistent data and saved as JUTSU_NUM. Afterwards, if
 * the chest slot holds a SandGroundItem, that item is asked to switch jutsu.
 */
package net.fenvevik.network.packet.c2s;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.utils.ElementUtils;

/**
 * Packet for correct processing of selected jutsu
 */
public class C2SSelectJutsu {

    private final int index;

    public C2SSelectJutsu(int index) {
        this.index = index;
    }

    public C2SSelectJutsu(FriendlyByteBuf buf) {
        this.index = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(index);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            String element = player.getPersistentData().m_128461_("ELEMENT");
            // When the element has no list, either null or empty, JUTSU_NUM keeps its previous
            // value.
            String[] jutsus = ElementUtils.getJutsusByElement(element);

            if (jutsus != null && jutsus.length > 0) {
                // floorMod wraps any client index into range, negatives included: with 4 jutsus,
                // index 5 gives 1 and index -1 gives 3.
                int safeIndex = Math.floorMod(index, jutsus.length);
                player.getPersistentData().m_128405_("JUTSU_NUM", safeIndex);
            }

            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            // Runs whether or not JUTSU_NUM was updated above.
            if (chest.m_41720_() instanceof SandGroundItem) {
                SandGroundItem.switchJutsu(player);
            }
        });
        context.setPacketHandled(true);
        return true;
    }
}
