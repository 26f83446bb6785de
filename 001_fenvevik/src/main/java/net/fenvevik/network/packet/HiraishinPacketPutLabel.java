/*
 * Places a Hiraishin kunai marker on the block the player is looking at. The packet carries no
 * payload. handle runs placeHiraishinMarker on the main thread for the sender, which spawns a
 * KunaiHiraishinEntity owned by that player, stamps it as a marker with the current time and plays
 * a sound at its position.
 */
package net.fenvevik.network.packet;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.network.NetworkEvent;
import net.fenvevik.entity.custom.KunaiHiraishinEntity;
import net.fenvevik.init.ItemInit;

public class HiraishinPacketPutLabel {

    public HiraishinPacketPutLabel() { }

    public HiraishinPacketPutLabel(FriendlyByteBuf buf) { }

    public void toBytes(FriendlyByteBuf buf) { }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;
            placeHiraishinMarker(player);
        });
        context.setPacketHandled(true);
    }


    private void placeHiraishinMarker(ServerPlayer player) {
        ItemStack stack = player.m_21205_();
        // Acts only when the m_21205_ stack holds the KUNAI_HIRAISHIN item; any other item ends
        // the request with no effect.
        if (stack.m_41720_() != ItemInit.KUNAI_HIRAISHIN.get()) return;

        // The pick range is 5.0, and any result type other than BLOCK places nothing.
        HitResult hitResult = player.m_19907_(5.0D, 0.0F, false);

        if (hitResult.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hitResult;

            KunaiHiraishinEntity kunai = new KunaiHiraishinEntity(player.m_9236_(), player);
            // Moves the spawn point 0.05 along each component of m_82434_. For example, a
            // component of 1 adds 0.05 on that axis and -1 subtracts 0.05.
            kunai.m_146884_(blockHit.m_82450_().m_82520_(
                    blockHit.m_82434_().m_122429_() * 0.05,
                    blockHit.m_82434_().m_122430_() * 0.05,
                    blockHit.m_82434_().m_122431_() * 0.05
            ));

            kunai.setAsMarker(System.currentTimeMillis());

            kunai.m_5602_(player);
            player.m_9236_().m_7967_(kunai);

            // One item is removed with m_41774_(1) unless the f_35937_ flag is set.
            if (!player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }

            player.m_9236_().m_6263_(null, kunai.m_20185_(), kunai.m_20186_(), kunai.m_20189_(),
                    SoundEvents.f_12515_, SoundSource.PLAYERS, 0.6f, 1.0f);
        }
    }
}
