/*
 * Turns mouse-wheel movement into element-choice packets while the Screen.m_96639_ check holds. A
 * positive delta sends true and a negative delta sends false. Scrolls are ignored when there is no
 * player or when any screen is open.
 */
package net.fenvevik.client.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SElementChoise;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class MouseScrollHandler {

    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null || Minecraft.m_91087_().f_91080_ != null) return;

        if (Screen.m_96639_()) {
            double delta = event.getScrollDelta();
            if (delta > 0) {
                PacketHandler.sendToServer(new C2SElementChoise(true));
            } else if (delta < 0) {
                PacketHandler.sendToServer(new C2SElementChoise(false));
            }
            // The event is cancelled whenever the check holds, even for a zero delta, so the
            // game's own scroll handling never acts on it.
            event.setCanceled(true);
        }
    }
}
