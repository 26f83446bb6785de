/*
 * Runs at the end of each client tick to let the local player climb walls. While ctrlPressed,
 * jumpPressed and moveForward all hold and the player has f_19862_ set but not m_20096_(), it
 * forces upward speed and tells the server each time that climbing state flips.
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
import net.fenvevik.network.WallClimbPacket;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class WallClimbHandler {

    private static boolean wasClimbing = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null || player.m_5833_()) return;

        boolean ctrlPressed = Screen.m_96637_();
        boolean jumpPressed = mc.f_91066_.f_92089_.m_90857_();
        boolean moveForward = mc.f_91066_.f_92085_.m_90857_();
        boolean isClimbing = ctrlPressed && jumpPressed && moveForward && player.f_19862_ && !player.m_20096_();

        // Apply upward motion locally while climbing and reset fall distance
        if (isClimbing) {
            Vec3 motion = player.m_20184_();
            // Only the vertical component is replaced with 0.20, and this happens every tick, so
            // upward speed restarts at 0.20 instead of building up; horizontal speed is kept.
            player.m_20334_(motion.f_82479_, 0.20, motion.f_82481_);
            player.f_19789_ = 0.0f;
        }

        // Send to server only when climb state changes
        if (isClimbing != wasClimbing) {
            PacketHandler.sendToServer(new WallClimbPacket(isClimbing));
            wasClimbing = isClimbing;
        }
    }
}
