/*
 * Server-side handler for a payload-less request to leave jinchuriki mode. If the sender's
 * capability says the mode is on, it puts ItemStack.f_41583_ into the chest slot, clears the mode
 * flag, resets the current state to 0, recomputes chakra regeneration from the clan and syncs the
 * capability. Otherwise it does nothing and sends no sync.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.event.ModEvents;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class C2STailsModeOff {

    public C2STailsModeOff() {}

    public C2STailsModeOff(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(capability -> {
                NinjaData cap = (NinjaData) capability;
                boolean inMode = cap.isInJinchurikiMode();
                if (inMode) {
                    ItemStack stack = ItemStack.f_41583_;
                    String clan = cap.getClan();
                    player.m_8061_(EquipmentSlot.CHEST, stack);
                    cap.setInJinchurikiMode(false);
                    cap.setNowJinchurikiState(0);
                    cap.setChakraRegenSpeedByClan(clan);
                    // Syncing last means the client receives the mode flag, state and regen values
                    // only after all three are reset.
                    ModEvents.syncCap(player, cap);

                }
            });
        });
        context.setPacketHandled(true);
        return true;
    }
}
