package net.fenvevik.client.effect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-side horizontal strip overlay for the paper disperse effect.
 */
@OnlyIn(Dist.CLIENT)
public class PaperDisperseEffect {

    /** Normalised strip coverage from 0 (no strips) to 1 (all strips). */
    public static float stripProgress = 0.0f;
    public static boolean dispersed = false;

    public static void setProgress(float p, boolean done) {
        stripProgress = p;
        dispersed = done;
    }

    /**
     * Renders full-width strips across the screen according to the current progress.
     */
    public static void renderOverlay(GuiGraphics gui) {
        // Nothing is drawn before any progress unless the dispersed flag forces full coverage.
        if (stripProgress <= 0 && !dispersed) return;

        Minecraft mc = Minecraft.m_91087_();
        int sh = mc.m_91268_().m_85446_();
        int sw = mc.m_91268_().m_85445_();
        int strips = 14;

        // Once dispersed, every strip is drawn fully, with a darker alpha of 0.9.
        float progress = dispersed ? 1f : stripProgress;

        for (int i = 0; i < strips; i++) {
            float stripY = 1.0f - (float) i / strips;   // 1 = bottom, 0 = top
            float stripBottom = stripY;

            // Strips fill in from the bottom as progress grows
            float visible = (progress - (float) i / strips) * strips;
            // With 14 strips and progress 0.5, visible = 7 - i, so strips 0 to 6 show.
            if (visible <= 0) continue;
            // For example, a strip at visible 0.4 fades in at 0.4 * 0.75 = 0.3 alpha.
            float alpha = Math.min(1f, visible) * (dispersed ? 0.9f : 0.75f);

            int y1 = (int)(stripBottom * sh);
            // Because of the extra pixel, neighbouring strips overlap, so integer division leaves
            // no gaps.
            int y0 = y1 - (sh / strips) - 1;
            // Black strip with alpha-only transparency
            int col = (int)(alpha * 255) << 24 | 0;
            gui.m_280509_(0, y0, sw, y1, col);
        }
    }
}
