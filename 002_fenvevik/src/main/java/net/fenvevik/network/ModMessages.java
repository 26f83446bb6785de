/*
 * Builds the mod's Forge SimpleChannel named fenvevik:messages and exposes static send helpers for
 * it. register() must run before any send call, since INSTANCE stays null until then. Message ids
 * come from a counter in registration order, so the order of the messageBuilder calls decides each
 * id and must match on client and server.
 */
package net.fenvevik.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.fenvevik.network.packet.PacketChooseClan;
import net.fenvevik.network.packet.PacketOpenGui;
import net.fenvevik.network.packet.S2CSharinganTargetPacket;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ModMessages {
    private static SimpleChannel INSTANCE;
    /**
     * Counter behind id(). Each call returns the current value and then advances it, giving
     * PacketSyncNinjaData 0, PacketChooseClan 1, PacketOpenGui 2 and S2CSharinganTargetPacket 3.
     */
    private static int packetId = 0;
    private static int id() { return packetId++; }

    public static void register() {
        // Both accepted-version checks return true for any string, so a peer reporting a protocol
        // other than "1.0" is still accepted.
        SimpleChannel channel = NetworkRegistry.ChannelBuilder
                .named(new ResourceLocation("fenvevik", "messages"))
                .networkProtocolVersion(() -> "1.0")
                .clientAcceptedVersions(s -> true)
                .serverAcceptedVersions(s -> true)
                .simpleChannel();

        channel.messageBuilder(net.fenvevik.network.packet.PacketSyncNinjaData.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(net.fenvevik.network.packet.PacketSyncNinjaData::new)
                .encoder(net.fenvevik.network.packet.PacketSyncNinjaData::toBytes)
                .consumerMainThread(net.fenvevik.network.packet.PacketSyncNinjaData::handle)
                .add();

        // INSTANCE is set after the first message and before the rest. The later messageBuilder
        // calls go to the same channel object, so all four messages end up on it.
        INSTANCE = channel;

        channel.messageBuilder(PacketChooseClan.class, id(), NetworkDirection.PLAY_TO_SERVER)
                .decoder(PacketChooseClan::new)
                .encoder(PacketChooseClan::toBytes)
                .consumerMainThread(PacketChooseClan::handle)
                .add();

        channel.messageBuilder(PacketOpenGui.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(PacketOpenGui::new)
                .encoder(PacketOpenGui::toBytes)
                .consumerMainThread(PacketOpenGui::handle)
                .add();

        channel.messageBuilder(S2CSharinganTargetPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
                .decoder(S2CSharinganTargetPacket::new)
                .encoder(S2CSharinganTargetPacket::toBytes)
                .consumerMainThread(S2CSharinganTargetPacket::handle)
                .add();
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Sends the player's chakra, chakra XP and clan read from the NinjaDataProvider capability. If
     * the player lacks the capability, nothing is sent.
     */
    public static void sendToPlayer(ServerPlayer player) {
        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
            sendToPlayer(new net.fenvevik.network.packet.PacketSyncNinjaData(ninjaData.getChakra(), ninjaData.getChakraXP(), ninjaData.getClan()), player);
        });
    }
}
