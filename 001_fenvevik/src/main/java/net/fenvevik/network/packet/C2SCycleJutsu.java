/*
 * Moves the player's selected jutsu index forward or back through the jutsu list for their stored
 * element. If the player wears a SandGroundItem chest piece, that item then switches its own
 * jutsu. The only data is the direction, written and read as one boolean. The index is kept in the
 * player's persistent data under JUTSU_NUM, and the list comes from ElementUtils using the ELEMENT
 * string stored there.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.item.registration.SandGroundItem;
import net.fenvevik.network.utils.ElementUtils;

public class C2SCycleJutsu {
    private final boolean isEhead;

    public C2SCycleJutsu(boolean isEhead) {
        this.isEhead = isEhead;
    }

    public C2SCycleJutsu(FriendlyByteBuf buf) {
        this.isEhead = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(isEhead);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null)
                return;
            String elementName = player.getPersistentData().m_128461_("ELEMENT");
            String[] jutsuArray = ElementUtils.getJutsusByElement(elementName);
            // A null or empty list leaves JUTSU_NUM untouched, but the chest check below still
            // runs.
            if (jutsuArray != null && jutsuArray.length > 0) {
                int length = jutsuArray.length;
                int currentIndex = player.getPersistentData().m_128451_("JUTSU_NUM");
                if (isEhead) {
                    // scroll up (next item)
                    currentIndex = (currentIndex + 1) % length;
                } else {
                    // scroll down (previous item, with negative wrap-around
                    // protection)
                    currentIndex = (currentIndex - 1 + length) % length;
                }
                // Example with 5 jutsus: going down from 0 gives (0 - 1 + 5) % 5 = 4, and going up
                // from 4 gives (4 + 1) % 5 = 0. A stored value that is not negative always comes
                // out in 0..length-1, even if it was past the end of the list.
                player.getPersistentData().m_128405_("JUTSU_NUM", currentIndex);
            }
            ItemStack chest = player.m_6844_(EquipmentSlot.CHEST);
            // This check runs whether or not a jutsu list was found, so the sand item switches
            // even for a player with no element jutsus.
            if (chest.m_41720_() instanceof SandGroundItem) {
                SandGroundItem.switchJutsu(player);
            }
        });
        context.setPacketHandled(true);
        // Returns true as soon as the work is queued, whatever the queued work later does.
        return true;
    }
}
