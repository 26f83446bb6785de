/*
 * Draws a 16 by 64 vertical bar at a fixed x of 593 while the local player's capability reports
 * jinchuriki mode. The fill rises with jinchuriki XP measured against the configured
 * JINCHURIKI_STATE_XP_4 maximum, and the XP value is printed under the bar. The overlay reads the
 * player and capability again on every call and keeps no state between frames.
 */
package net.fenvevik.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.world.cap.NinjaDataProvider;

public class JinchurikiStateXpOverlay {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jinchuriki_state_xp_bar.png");

    public static final IGuiOverlay HUD_JINCHURIKI_STATE_BAR = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!cap.isInJinchurikiMode()) return;

                double currentXp = cap.getJinchurikiXp();
                double maxXp = ModConfiguration.JINCHURIKI_STATE_XP_4.get();

                // Only this local copy is clamped, which keeps the fill from growing past full
                // height, while the label below still prints the unclamped value.
                if (currentXp > maxXp) currentXp = maxXp;

                // --- 1. Bar dimensions ---
                int barWidth = 16;
                int barHeight = 64;

                // --- 2. Fill percentage ---
                float progress = (float)(currentXp / maxXp);
                // Example: 30 of 120 XP gives a progress of 0.25, a fillHeight of 16 and an
                // emptySpace of 48, so the fill covers only the bottom quarter.
                int fillHeight = Math.round(barHeight * progress);
                int emptySpace = barHeight - fillHeight;

                // --- 3. Screen position ---
                int x = 593;
                // The bar sits 8 pixels above the bottom edge, and x does not change with
                // screenWidth.
                int y = screenHeight - barHeight - 8;

                // --- 4. Draw background bar ---
                guiGraphics.m_280163_(
                    TEXTURE,
                    x, y,
                    16, 0,
                    barWidth, barHeight,
                    32, 64);

                // --- 5. Draw fill ---
                if (fillHeight > 0) {
                    // The fill is copied from texture u 0 at the same v offset as its screen
                    // offset, so the lower part of the left column covers the background drawn
                    // from u 16 and the bar grows upward.
                    guiGraphics.m_280163_(
                        TEXTURE,
                        x, y + emptySpace,
                        0, emptySpace,
                        barWidth, fillHeight,
                        32, 64);
                }

                // --- 6. XP label ---
                Font font = Minecraft.m_91087_().f_91062_;
                String nowXp = String.valueOf(cap.getJinchurikiXp());
                float xpScale = 0.8F;

                guiGraphics.m_280168_().m_85836_();
                // The transform state is saved before moving and scaling, and restored afterwards,
                // so the 0.8 scale only affects this label, which starts one pixel below the bar.
                guiGraphics.m_280168_().m_252880_(x, y + 65, 0);
                guiGraphics.m_280168_().m_85841_(xpScale, xpScale, 1.0F);
                guiGraphics.m_280056_(font, nowXp, 0, 0, 0xFFFFFF, true);
                guiGraphics.m_280168_().m_85849_();
        });
    };
}
