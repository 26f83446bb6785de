/*
 * Creates the mod's single network channel and registers every packet type on it, each with a
 * decoder, an encoder and a handler run on the main thread, plus two helpers for sending. Packet
 * ids come from a shared counter that advances once per registration, so each id depends only on
 * the order of the calls in init. Client and server must run that same order for a number on the
 * wire to map back to the same class. init has to run before any send, and server-bound and
 * client-bound packets share one id space.
 */
package net.fenvevik.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.fenvevik.network.packet.S2CPaperWrapPacket;
import net.fenvevik.network.packet.S2CStormNightImpactPacket;
import net.fenvevik.network.packet.WallClimbPacket;
import net.fenvevik.network.packet.c2s.C2SAmaterasuClear;
import net.fenvevik.network.packet.c2s.C2SDojutsuPacket;
import net.fenvevik.network.packet.c2s.C2SElementChoise;
import net.fenvevik.network.packet.c2s.C2SEyeAbilityPacket;
import net.fenvevik.network.packet.c2s.C2SEyePosition;
import net.fenvevik.network.packet.c2s.C2SEyesStateChoise;
import net.fenvevik.network.packet.c2s.C2SFruitGrowing;
import net.fenvevik.network.packet.c2s.C2SHiraishin;
import net.fenvevik.network.packet.c2s.C2SJutsuKeyUse;
import net.fenvevik.network.packet.c2s.C2SLearnTechniquePacket;
import net.fenvevik.network.packet.c2s.C2SModesAbility;
import net.fenvevik.network.packet.c2s.C2SSelectJutsu;
import net.fenvevik.network.packet.c2s.C2SSylingBarrierStatus;
import net.fenvevik.network.packet.c2s.C2STailsModeControll;
import net.fenvevik.network.packet.c2s.C2STransformationMovePacket;
import net.fenvevik.network.packet.c2s.C2SUnlockSkillPacket;
import net.fenvevik.network.packet.c2s.PacketAirJumpRequest;
import net.fenvevik.network.packet.c2s.PacketC2FlyControl;
import net.fenvevik.network.packet.c2s.PacketChooseClan;
import net.fenvevik.network.packet.c2s.PacketFumaTransform;
import net.fenvevik.network.packet.c2s.PacketOpenGui;
import net.fenvevik.network.packet.c2s.PacketSandUse;
import net.fenvevik.network.packet.c2s.PacketShowXpNotification;
import net.fenvevik.network.packet.s2c.PacketSyncNinjaData;
import net.fenvevik.network.packet.s2c.S2CDisplayBijuImage;
import net.fenvevik.network.packet.s2c.S2CSharinganTargetPacket;
import net.fenvevik.network.packet.s2c.S2CShowJutsuMsg;
import net.fenvevik.network.packet.s2c.S2CSlotNumSynchro;
import net.fenvevik.network.packet.s2c.S2CVisualEffectPacket;

/**
 * Suppresses warnings for members marked for removal that this class uses; it has no effect on
 * behaviour.
 */
@SuppressWarnings("removal")
public class PacketHandler {
    /**
     * Both acceptor predicates compare against this exact string, so a peer announcing anything
     * else, such as "v2", is refused; change it together with any change to a packet's byte
     * layout.
     */
    private static final String PROTOCOL_VERSION = "v1";
    /**
     * Channel id fenvevik:main; every packet below shares it.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("fenvevik", "main"),
            () -> PROTOCOL_VERSION,
            (version) -> PROTOCOL_VERSION.equals(version),
            (version) -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Next id to hand out. It is never reset, so a second init call would start at 32 instead of 0
     * and give every packet a new number.
     */
    private static int packetId = 0;
    /**
     * Post-increment returns the current value and then advances it: the first call yields 0, the
     * second 1, and so on.
     */
    private static int id() { return packetId++; }

    /**
     * Each registration pairs a class with a direction: PLAY_TO_SERVER handlers run on the server
     * for packets from a client, and PLAY_TO_CLIENT handlers run on the client. consumerMainThread
     * queues the handler onto the receiving side's main thread instead of the network thread, so
     * handlers can touch world and player state.
     */
    public static void init() {
        // Id 0, client-bound. It is built from the buffer by its constructor and written by
        // toBytes, the pattern most registrations here follow.
        INSTANCE.messageBuilder(PacketSyncNinjaData.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(PacketSyncNinjaData::new)
            .encoder(PacketSyncNinjaData::toBytes)
            .consumerMainThread(PacketSyncNinjaData::handle)
            .add();
        
        // Id 1, server-bound. Inserting a registration above any line shifts the id of every
        // packet after it, which is harmless only while both sides run this exact code.
        INSTANCE.messageBuilder(PacketFumaTransform.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(PacketFumaTransform::new)
            .encoder(PacketFumaTransform::toBytes)
            .consumerMainThread(PacketFumaTransform::handle)
            .add();
        
        // Id 2, server-bound; its handler runs on the server main thread for the client that sent
        // it.
        INSTANCE.messageBuilder(C2SHiraishin.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SHiraishin::new)
            .encoder(C2SHiraishin::toBytes)
            .consumerMainThread(C2SHiraishin::handle)
            .add();

        // Id 3, server-bound.
        INSTANCE.messageBuilder(C2SLearnTechniquePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SLearnTechniquePacket::new)
            .encoder(C2SLearnTechniquePacket::toBytes)
            .consumerMainThread(C2SLearnTechniquePacket::handle)
            .add();

        // Id 4, server-bound.
        INSTANCE.messageBuilder(C2SSelectJutsu.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SSelectJutsu::new)
            .encoder(C2SSelectJutsu::toBytes)
            .consumerMainThread(C2SSelectJutsu::handle)
            .add(); 
      
        // Id 5. Uses static decode and encode methods instead of a constructor and toBytes; the
        // builder only needs one function that reads the packet from the buffer and one that
        // writes it back.
        INSTANCE.messageBuilder(C2STransformationMovePacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2STransformationMovePacket::decode)
            .encoder(C2STransformationMovePacket::encode)
            .consumerMainThread(C2STransformationMovePacket::handle)
            .add();
        
        // Id 6, with the same decode/encode shape as id 5.
        INSTANCE.messageBuilder(PacketC2FlyControl.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(PacketC2FlyControl::decode)
            .encoder(PacketC2FlyControl::encode)
            .consumerMainThread(PacketC2FlyControl::handle)
            .add();  

        // Id 7, server-bound, back to the constructor and toBytes pattern.
        INSTANCE.messageBuilder(PacketSandUse.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(PacketSandUse::new)
            .encoder(PacketSandUse::toBytes)
            .consumerMainThread(PacketSandUse::handle)
            .add();                        

        INSTANCE.messageBuilder(C2SEyeAbilityPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SEyeAbilityPacket::new)
            .encoder(C2SEyeAbilityPacket::toBytes)
            .consumerMainThread(C2SEyeAbilityPacket::handle)
            .add();

        INSTANCE.messageBuilder(C2STailsModeControll.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2STailsModeControll::new)
            .encoder(C2STailsModeControll::toBytes)
            .consumerMainThread(C2STailsModeControll::handle)
            .add();

        INSTANCE.messageBuilder(C2SDojutsuPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SDojutsuPacket::new)
            .encoder(C2SDojutsuPacket::toBytes)
            .consumerMainThread(C2SDojutsuPacket::handle)
            .add();
                                                    
        // Id 11, the first client-bound packet after the server-bound run from 1 to 10; direction
        // has no effect on numbering.
        INSTANCE.messageBuilder(S2CVisualEffectPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CVisualEffectPacket::new)
            .encoder(S2CVisualEffectPacket::toBytes)
            .consumerMainThread(S2CVisualEffectPacket::handle)
            .add(); 
            
        // Id 12. Registered PLAY_TO_CLIENT, so the server sends it and the client handles it.
        INSTANCE.messageBuilder(PacketShowXpNotification.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(PacketShowXpNotification::new)
            .encoder(PacketShowXpNotification::toBytes)
            .consumerMainThread(PacketShowXpNotification::handle)
            .add();                                      
    
        // Id 13, server-bound.
        INSTANCE.messageBuilder(PacketChooseClan.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(PacketChooseClan::new)
            .encoder(PacketChooseClan::toBytes)
            .consumerMainThread(PacketChooseClan::handle)
            .add();                        

        // Id 14, client-bound, so the server sends it and the client handles it.
        INSTANCE.messageBuilder(PacketOpenGui.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(PacketOpenGui::new)
            .encoder(PacketOpenGui::toBytes)
            .consumerMainThread(PacketOpenGui::handle)
            .add();

        INSTANCE.messageBuilder(S2CSharinganTargetPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CSharinganTargetPacket::new)
            .encoder(S2CSharinganTargetPacket::toBytes)
            .consumerMainThread(S2CSharinganTargetPacket::handle)
            .add();

        INSTANCE.messageBuilder(C2SElementChoise.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SElementChoise::new)
            .encoder(C2SElementChoise::toBytes)
            .consumerMainThread(C2SElementChoise::handle)
            .add();
        
        INSTANCE.messageBuilder(C2SJutsuKeyUse.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SJutsuKeyUse::new)
            .encoder(C2SJutsuKeyUse::toBytes)
            .consumerMainThread(C2SJutsuKeyUse::handle)
            .add();    
            
        // Id 18, client-bound.
        INSTANCE.messageBuilder(S2CSlotNumSynchro.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CSlotNumSynchro::new)
            .encoder(S2CSlotNumSynchro::toBytes)
            .consumerMainThread(S2CSlotNumSynchro::handle)
            .add();

        INSTANCE.messageBuilder(C2SAmaterasuClear.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SAmaterasuClear::new)
            .encoder(C2SAmaterasuClear::toBytes)
            .consumerMainThread(C2SAmaterasuClear::handle)
            .add();   

        INSTANCE.messageBuilder(C2SSylingBarrierStatus.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SSylingBarrierStatus::new)
            .encoder(C2SSylingBarrierStatus::toBytes)
            .consumerMainThread(C2SSylingBarrierStatus::handle)
            .add();     
            
        // Id 21, client-bound.
        INSTANCE.messageBuilder(S2CShowJutsuMsg.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CShowJutsuMsg::new)
            .encoder(S2CShowJutsuMsg::toBytes)
            .consumerMainThread(S2CShowJutsuMsg::handle)
            .add();

        INSTANCE.messageBuilder(C2SEyePosition.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SEyePosition::new)
            .encoder(C2SEyePosition::toBytes)
            .consumerMainThread(C2SEyePosition::handle)
            .add();

        INSTANCE.messageBuilder(C2SModesAbility.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SModesAbility::new)
            .encoder(C2SModesAbility::toBytes)
            .consumerMainThread(C2SModesAbility::handle)
            .add();

        INSTANCE.messageBuilder(PacketAirJumpRequest.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(PacketAirJumpRequest::new)
            .encoder(PacketAirJumpRequest::toBytes)
            .consumerMainThread(PacketAirJumpRequest::handle)
            .add();

        // Id 25, server-bound.
        INSTANCE.messageBuilder(C2SUnlockSkillPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SUnlockSkillPacket::new)
            .encoder(C2SUnlockSkillPacket::toBytes)
            .consumerMainThread(C2SUnlockSkillPacket::handle)
            .add();

        INSTANCE.messageBuilder(C2SFruitGrowing.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SFruitGrowing::new)
            .encoder(C2SFruitGrowing::toBytes)
            .consumerMainThread(C2SFruitGrowing::handle)
            .add();

        // Id 27, client-bound.
        INSTANCE.messageBuilder(S2CDisplayBijuImage.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CDisplayBijuImage::new)
            .encoder(S2CDisplayBijuImage::toBytes)
            .consumerMainThread(S2CDisplayBijuImage::handle)
            .add();

        INSTANCE.messageBuilder(C2SEyesStateChoise.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(C2SEyesStateChoise::new)
            .encoder(C2SEyesStateChoise::toBytes)
            .consumerMainThread(C2SEyesStateChoise::handle)
            .add();

        // Id 29, server-bound, with static decode/encode like ids 5 and 6.
        INSTANCE.messageBuilder(WallClimbPacket.class, id(), NetworkDirection.PLAY_TO_SERVER)
            .decoder(WallClimbPacket::decode)
            .encoder(WallClimbPacket::encode)
            .consumerMainThread(WallClimbPacket::handle)
            .add();

        INSTANCE.messageBuilder(S2CStormNightImpactPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CStormNightImpactPacket::new)
            .encoder(S2CStormNightImpactPacket::toBytes)
            .consumerMainThread(S2CStormNightImpactPacket::handle)
            .add();

        // Id 31 and the last registration; after init the counter stands at 32, the number of
        // packets registered.
        INSTANCE.messageBuilder(S2CPaperWrapPacket.class, id(), NetworkDirection.PLAY_TO_CLIENT)
            .decoder(S2CPaperWrapPacket::decode)
            .encoder(S2CPaperWrapPacket::encode)
            .consumerMainThread(S2CPaperWrapPacket::handle)
            .add();
    }

    /**
     * Meant for the client side; the message must be of a class registered above as PLAY_TO_SERVER
     * so the channel can find its id and encoder.
     */
    public static void sendToServer(Object message) { INSTANCE.sendToServer(message); }
    /**
     * Targets one connected player through the PLAYER distributor; the supplier returns the given
     * player each time it is asked.
     */
    public static void sendToPlayer(Object message, ServerPlayer player) { 
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message); 
    }
}
