/*
 * Builds one Forge SimpleChannel and registers each of the mod's network messages on it, pairing
 * every message class with its encoder, decoder, handler and the one direction it may travel. init
 * must run before any message is sent, because a class that was never registered has no id on the
 * channel. Ids come from the order of the registerMessage calls, so client and server must run the
 * same init for the numbers to line up. sendToServer and sendToPlayer are thin wrappers over the
 * shared INSTANCE for the two directions.
 */
package net.fenvevik.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.fenvevik.network.packet.C2SDoubleJumpPacket;
import net.fenvevik.network.packet.C2SEyeAbilityPacket;
import net.fenvevik.network.packet.C2STransformationMovePacket;
import net.fenvevik.network.packet.PacketC2FlyControl;
import net.fenvevik.network.packet.PacketCycleJutsu;
import net.fenvevik.network.packet.PacketFalseDarknessImpact;
import net.fenvevik.network.packet.PacketSandUse;
import net.fenvevik.network.packet.S2CChidoriAuraPacket;
import net.fenvevik.network.packet.S2CGateAuraParticlePacket;
import net.fenvevik.network.packet.S2CLightningBeastParticlePacket;
import net.fenvevik.network.packet.S2CPaperDispersePacket;
import net.fenvevik.network.packet.S2CPaperWrapPacket;
import net.fenvevik.network.packet.S2CSpawnLightningArcPacket;
import net.fenvevik.network.packet.S2CStormNightImpactPacket;
import net.fenvevik.network.packet.S2CThunderCloudWavePacket;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both predicates accept a peer only when the version string it reports equals "1", so
     * changing PROTOCOL_VERSION makes builds with different values refuse each other's channel.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("fenvevik", "main"), 
        () -> PROTOCOL_VERSION, 
        PROTOCOL_VERSION::equals, 
        PROTOCOL_VERSION::equals
    );

    /**
     * Shared counter that id() advances; it holds the next free discriminator and only ever grows.
     */
    private static int packetId = 0;
    /**
     * Post-increment returns the current value and then bumps the counter, so the first
     * registration gets 0, the second 1, and so on.
     */
    private static int id() { return packetId++; }

    /**
     * Twenty registrations in a fixed order give ids 0 to 19: PacketSyncNinjaData is 0,
     * WallClimbPacket 1, PacketCycleJutsu 5 and S2CPaperWrapPacket 19. Inserting or moving a call
     * shifts the id of every message after it, so a client and server built with different orders
     * would decode each other's bytes with the wrong class.
     */
    public static void init() {
        // Instance-style registration: toBytes is the encoder, the FriendlyByteBuf constructor is
        // the decoder, and the handler receives the message as its receiver object; this one is
        // accepted only from server to client.
        INSTANCE.registerMessage(id(), PacketSyncNinjaData.class, 
            PacketSyncNinjaData::toBytes, 
            PacketSyncNinjaData::new, 
            PacketSyncNinjaData::handle, 
            Optional.of(NetworkDirection.PLAY_TO_CLIENT));
            
            // Static-style registration: encode(msg, buf) writes and decode(buf) rebuilds the
            // message, the same shape used below for C2STransformationMovePacket,
            // PacketC2FlyControl and the two paper packets.
            INSTANCE.registerMessage(id(), WallClimbPacket.class, 
        WallClimbPacket::encode, 
        WallClimbPacket::decode, 
        WallClimbPacket::handle, 
        Optional.of(NetworkDirection.PLAY_TO_SERVER));
        
        INSTANCE.registerMessage(id(), PacketFumaTransform.class,
        PacketFumaTransform::toBytes,
        PacketFumaTransform::new,
        PacketFumaTransform::handle,
        Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(id(), HiraishinPacket.class, 
            HiraishinPacket::toBytes, 
            HiraishinPacket::new, 
            HiraishinPacket::handle, 
            Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(id(), C2SLearnTechniquePacket.class, 
            C2SLearnTechniquePacket::toBytes, 
            C2SLearnTechniquePacket::new, 
            C2SLearnTechniquePacket::handle, 
            Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(id(), PacketCycleJutsu.class, 
            PacketCycleJutsu::toBytes, 
            PacketCycleJutsu::new, 
            PacketCycleJutsu::handle, 
            Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.registerMessage(id(), PacketFalseDarknessImpact.class,
                PacketFalseDarknessImpact::toBytes,
                PacketFalseDarknessImpact::new,
                PacketFalseDarknessImpact::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id(), S2CSpawnLightningArcPacket.class,
                S2CSpawnLightningArcPacket::toBytes,
                S2CSpawnLightningArcPacket::new,
                S2CSpawnLightningArcPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id(), S2CThunderCloudWavePacket.class,
                S2CThunderCloudWavePacket::toBytes,
                S2CThunderCloudWavePacket::new,
                S2CThunderCloudWavePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id(), S2CStormNightImpactPacket.class,
                S2CStormNightImpactPacket::toBytes,
                S2CStormNightImpactPacket::new,
                S2CStormNightImpactPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), S2CChidoriAuraPacket.class,
                S2CChidoriAuraPacket::toBytes,
                S2CChidoriAuraPacket::new,
                S2CChidoriAuraPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id(), S2CLightningBeastParticlePacket.class,
                S2CLightningBeastParticlePacket::toBytes,
                S2CLightningBeastParticlePacket::new,
                S2CLightningBeastParticlePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        // Client steering input for a ridden mob; its handler ignores senders who are not the
        // rider recorded on that mob.
        INSTANCE.registerMessage(id(), C2STransformationMovePacket.class,
                C2STransformationMovePacket::encode,
                C2STransformationMovePacket::decode,
                C2STransformationMovePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        INSTANCE.registerMessage(id(), PacketC2FlyControl.class,
                PacketC2FlyControl::encode,
                PacketC2FlyControl::decode,
                PacketC2FlyControl::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
        
        INSTANCE.registerMessage(id(), PacketSandUse.class, 
        PacketSandUse::toBytes, 
        PacketSandUse::new, 
        PacketSandUse::handle, 
        Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(id(), S2CGateAuraParticlePacket.class,
                S2CGateAuraParticlePacket::toBytes,
                S2CGateAuraParticlePacket::new,
                S2CGateAuraParticlePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id(), C2SDoubleJumpPacket.class, C2SDoubleJumpPacket::toBytes,
                C2SDoubleJumpPacket::new, C2SDoubleJumpPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));
        
        INSTANCE.registerMessage(id(), C2SEyeAbilityPacket.class, C2SEyeAbilityPacket::toBytes,
                C2SEyeAbilityPacket::new, C2SEyeAbilityPacket::handle, Optional.of(NetworkDirection.PLAY_TO_SERVER));

        INSTANCE.registerMessage(id(), S2CPaperDispersePacket.class,
                S2CPaperDispersePacket::encode,
                S2CPaperDispersePacket::decode,
                S2CPaperDispersePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));

        INSTANCE.registerMessage(id(), S2CPaperWrapPacket.class,
                S2CPaperWrapPacket::encode,
                S2CPaperWrapPacket::decode,
                S2CPaperWrapPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    
    }

    /**
     * Meant to be called on the client; msg must be an instance of a class registered above with
     * PLAY_TO_SERVER.
     */
    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }
    
    /**
     * Targets exactly one connection, that of the given player, by wrapping the player in the
     * supplier that PacketDistributor.PLAYER.with expects.
     */
    public static void sendToPlayer(Object msg, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
