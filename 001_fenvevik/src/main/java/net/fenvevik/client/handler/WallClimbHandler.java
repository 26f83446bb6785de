/*
 * Lets the client player climb a wall. While the climb conditions hold at the end of each client
 * tick, the player is pushed upward and fall distance is cleared. Only changes in climbing state
 * are reported to the server.
 */
package net.fenvevik.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.WallClimbPacket;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class WallClimbHandler {
    /**
     * This holds the state from the last tick, so a packet is sent only when climbing starts or
     * stops.
     */
    private static boolean wasClimbing = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;

        // Nothing is done without a local player or while m_5833_ is true, and the stored state is
        // left unchanged.
        if (player == null || player.m_5833_()) return;

        // Tırmanma şartları: Ctrl + Jump + İleri Gitmek + Duvara Dayalı Olmak + Havada Olmak
        boolean ctrlPressed = Screen.m_96637_();
        boolean jumpPressed = mc.f_91066_.f_92089_.m_90857_();
        boolean moveForward = mc.f_91066_.f_92085_.m_90857_();
        boolean isClimbing = ctrlPressed && jumpPressed && moveForward && player.f_19862_ && !player.m_20096_();

        // Client tarafında dikey hızı ayarlayıp fall distance'ı sıfırlayarak oyuncunun aşağı kaymasını engelle
        if (isClimbing) {
            Vec3 motion = player.m_20184_();
            // Vertical speed is replaced with 0.2 on every climbing tick while horizontal motion
            // is kept, so holding the keys moves the player steadily upward.
            player.m_20334_(motion.f_82479_, 0.2D, motion.f_82481_);
            player.f_19789_ = 0;
        }

        // Sadece durum değiştiğinde (basıldı veya bırakıldı) packet gönder
        if (isClimbing != wasClimbing) {
            // Example: holding the keys for 40 ticks sends one true packet when climbing begins
            // and one false packet when it ends.
            PacketHandler.sendToServer(new WallClimbPacket(isClimbing));
            wasClimbing = isClimbing;
        }
    }
}
