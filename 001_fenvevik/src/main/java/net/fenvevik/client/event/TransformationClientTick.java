/*
 * While the synced passives show the transformation and m_20202_ returns an entity, sends the
 * server one C2STransformationMovePacket per client tick. The packet carries the held movement
 * keys and the player's current yaw.
 */
package net.fenvevik.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2STransformationMovePacket;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(value = Dist.CLIENT, modid = "fenvevik")
public class TransformationClientTick {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase continues, so at most one packet is sent per tick.
        if (event.phase != TickEvent.Phase.END)
            return;

        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null)
            return;

        // The transformation is active while the synced active passives hold it (the server keeps
        // TJ_Active in the player's persistent data, which the client does not see).
        boolean active = player.getCapability(NinjaDataProvider.NINJA_DATA)
            .map(cap -> cap.getActivePassives().contains("ninjutsu:transformation_jutsu")).orElse(false);

        if (!active) return;
        // Nothing is sent unless m_20202_ returns a non-null entity.
        if (player.m_20202_() == null) return;

        float forward = 0;
        float strafe = 0;
        boolean judao = false;

        // Later checks overwrite earlier ones, so holding both of the first pair gives forward -1
        // and holding both of the second pair gives strafe 1; opposite keys never cancel to 0.
        if (mc.f_91066_.f_92085_.m_90857_()) forward = 1;
        if (mc.f_91066_.f_92087_.m_90857_()) forward = -1;
        if (mc.f_91066_.f_92086_.m_90857_()) strafe = -1;
        if (mc.f_91066_.f_92088_.m_90857_()) strafe = 1;
        if (mc.f_91066_.f_92089_.m_90857_()) judao = true;

        float yaw = player.m_146908_();

        // A packet goes out every qualifying tick, even when no key is held, in which case it
        // carries zeros and false.
        PacketHandler.INSTANCE.sendToServer(
            new C2STransformationMovePacket(forward, strafe, yaw, judao)
        );
    }
}
