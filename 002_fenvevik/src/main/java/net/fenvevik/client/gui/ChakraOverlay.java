/*
 * Draws a chakra bar on the HUD from the local player's NinjaData capability. It is skipped when
 * the player is absent, f_92062_ is set, m_5833_() is true, or the trimmed lower-case clan is
 * "none" or empty. Maximum chakra comes from config and chakra XP, and the bar's filled width from
 * current over maximum. The frame, the fill, a scaled numeric label and a per-clan icon are drawn
 * in that order inside one blend-enabled section.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.fenvevik.config.ModConfiguration;
import net.fenvevik.world.cap.NinjaData;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ChakraOverlay {

    private static final ResourceLocation CHAKRA_BAR =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/chakra_bar.png");

    public static final IGuiOverlay HUD_CHAKRA = (gui, guiGraphics, partialTick, width, height) -> {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;

        mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(given -> {
            NinjaData cap = given;
            String clanName = cap.getClan().toLowerCase().trim();
            if (clanName.equals("none") || clanName.isEmpty()) return;

            double xp = cap.getChakraXP();
            double divider = ModConfiguration.CHAKRA_FROM_XP_DIVIDER.get();
            // Max chakra is the default plus XP over the configured divider, using 100 when the
            // divider is zero or negative, then capped at the limit. For example, a default of
            // 100, XP of 5000 and divider of 100 give 150, which becomes 120 if the limit is 120.
            double maxChakra = ModConfiguration.MAX_CHAKRA_DEFAULT.get() + (xp / (divider > 0 ? divider : 100));
            maxChakra = Math.min(maxChakra, ModConfiguration.MAX_CHAKRA_LIMIT.get());
            double currentChakra = cap.getChakra();

            int x = width / 2;
            int y = height - 50;
            int barWidth = 64;

            // ==================== 精确像素值计算，防止蓝色溢出 ====================
            float fillRatio = (float) (currentChakra / maxChakra);
            int innerWidth = Math.round(fillRatio * barWidth);   // 精确像素宽度
            // The clamp keeps innerWidth within 0..64 even when current chakra exceeds the maximum
            // or is negative. For example, 30 of 120 gives 0.25 * 64 = 16 pixels.
            innerWidth = Math.max(0, Math.min(innerWidth, barWidth)); // 绝对不会越界

            // 启用混合
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // 颜色设为纯白（关键！）
            RenderSystem.setShaderColor(1, 1, 1, 1);

            // === 1. 先绘制外框 ===
            guiGraphics.m_280163_(CHAKRA_BAR,
                    x - 32, y,
                    0f, 0f,
                    64, 8,
                    64, 16);

            // === 2. 再绘制蓝色内槽 ===
            if (innerWidth > 0) {
                // The fill is taken from the lower half of the 64x16 texture (v = 8) and cropped
                // to innerWidth. Only that many pixels of the filled strip show over the frame
                // drawn from the top half.
                guiGraphics.m_280163_(CHAKRA_BAR,
                        x - 32, y,
                        0f, 8f,
                        innerWidth, 8,
                        64, 16);
            }

            // 在条上显示数字
            String chakraText = (int)Math.floor(currentChakra) + " / " + (int)Math.floor(maxChakra);
            float textScale = 0.6F;
            int textWidth = mc.f_91062_.m_92895_(chakraText);

            // The push and pop keep the 0.6 scale and translation from affecting the icon drawn
            // afterwards. Centring uses the unscaled width, because the scale applies around the
            // translated origin.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(x, y + 2.5F, 0);
            guiGraphics.m_280168_().m_85841_(textScale, textScale, textScale);
            guiGraphics.m_280056_(mc.f_91062_, chakraText, -textWidth / 2, -4, 0xFFFFFF, true);
            guiGraphics.m_280168_().m_85849_();

            // 氏族图标
            ResourceLocation clanIcon = ResourceLocation.fromNamespaceAndPath("fenvevik",
                    "textures/gui/clans/" + clanName + ".png");

            guiGraphics.m_280163_(clanIcon, x - 52, y - 4,
                    0f, 0f, 16, 16, 16, 16);

            RenderSystem.disableBlend();
        });
    };
}
