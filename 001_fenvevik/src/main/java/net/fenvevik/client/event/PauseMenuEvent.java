/*
 * Adds one button to the pause screen after it initialises; clicking it opens EyePositionScreen,
 * which is given the pause screen as its argument.
 */
package net.fenvevik.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.gui.EyePositionScreen;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class PauseMenuEvent {

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (event.getScreen() instanceof PauseScreen) {
            // With a width of 204 starting 102 left of centre, the button is horizontally centred.
            // On an 854-wide screen x is 325 and the button spans to 529, centred on 427. It sits
            // 144 below the top quarter of the height.
            int x = event.getScreen().f_96543_ / 2 - 102;
            int y = event.getScreen().f_96544_ / 4 + 144;

            event.addListener(
                Button.m_253074_(
                    Component.m_237115_("gui.fenvevik.eye_position"),
                    b -> Minecraft.m_91087_().m_91152_(
                        new EyePositionScreen(event.getScreen())
                    )
                )
                .m_252987_(x, y, 204, 20)
                .m_253136_()
            );
        }
    }
}
