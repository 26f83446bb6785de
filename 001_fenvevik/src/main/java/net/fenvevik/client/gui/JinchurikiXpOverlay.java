/*
 * Draws the jinchuriki XP bar at a fixed x of 570 while the local player's capability reports
 * jinchuriki mode. The fill is measured against the configured JINCHURIKI_XP_4 maximum. The bar
 * shows the current stage number above it and the XP value below it. Each call re-reads the player
 * and capability, clamps the XP only for the fill, draws the background and then the
 * bottom-aligned fill, and finally adds the two labels, each inside its own saved and restored
 * transform.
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

public class JinchurikiXpOverlay {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/jinchuriki_xp_bar.png");
    
    public static final IGuiOverlay HUD_JINCHURIKI_BAR = (gui, guiGraphics, partialTick, screenWidth, screenHeight) -> {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!cap.isInJinchurikiMode()) return;

                double currentXp = cap.getJinchurikiXp();
                // The maximum is read on every frame, so a config change shows up on the next
                // draw.
                double maxXp = ModConfiguration.JINCHURIKI_XP_4.get();

                if (currentXp > maxXp) currentXp = maxXp;

                // --- 1. AYARLAR ---
                int barWidth = 16;
                int barHeight = 64;

                // --- 2. YÜZDELİK HESAPLAMA ---
                float progress = (float)(currentXp / maxXp);
                // Example: 90 of 120 XP gives a progress of 0.75, a fillHeight of 48 and an
                // emptySpace of 16, so the fill starts 16 pixels below the top of the bar.
                int fillHeight = Math.round(barHeight * progress);
                int emptySpace = barHeight - fillHeight;

                // --- 3. KONUM AYARLARI ---
                int x = 570;
                int y = screenHeight - barHeight - 8;

                // --- 4. ARKA PLAN ÇİZİMİ ---
                guiGraphics.m_280163_(
                    TEXTURE,
                    x, y,
                    16, 0,
                    barWidth, barHeight,
                    32, 64);

                // --- 5. DOLGU ÇİZİMİ ---
                if (fillHeight > 0) {
                    // The fill is skipped when it rounds to zero pixels, and the background stays
                    // fully visible.
                    guiGraphics.m_280163_(
                        TEXTURE,
                        x, y + emptySpace,
                        0, emptySpace,
                        barWidth, fillHeight,
                        32, 64);
                }

                // --- 6. ASKI LEVEL  ---
                String stage = String.valueOf(cap.getJinchurikiState());
                float stageScale = 1.0F;

                guiGraphics.m_280168_().m_85836_();
                // The stage text is drawn 7 pixels right of the bar's left edge and 10 pixels
                // above its top, at full scale.
                guiGraphics.m_280168_().m_252880_(x + 7, y - 10, 0);
                guiGraphics.m_280168_().m_85841_(stageScale, stageScale, 1.0F);
                guiGraphics.m_280056_(minecraft.f_91062_, stage, 0, 0, 0xFFFFFF, true);
                guiGraphics.m_280168_().m_85849_();

                // --- 7. EXP MIKTARINI ÇİZ ---
                Font font = Minecraft.m_91087_().f_91062_;
                // This uses the raw XP, so a value above the maximum still prints even though the
                // fill stops at full.
                String nowXp = String.valueOf(cap.getJinchurikiXp());
                float xpScale = 0.8F;

                guiGraphics.m_280168_().m_85836_();
                guiGraphics.m_280168_().m_252880_(x, y + 65, 0);
                guiGraphics.m_280168_().m_85841_(xpScale, xpScale, 1.0F);
                guiGraphics.m_280056_(font, nowXp, 0, 0, 0xFFFFFF, true);
                guiGraphics.m_280168_().m_85849_();
        });
    };
}
