/*
 * After the vanilla hotbar overlay renders, and only when the player's capability reports sage
 * mode, draws a toad icon in the lower-left corner. A dark translucent pass comes first, then the
 * same texture again with alpha scaled by nature energy over its maximum, so the icon brightens as
 * energy fills. A green "current / max" label follows below it.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class SageModeHudOverlay {

    private static final ResourceLocation TOAD_TEXTURE = new ResourceLocation("fenvevik", "textures/gui/gamabunta_hud.png");
    private static final int TOAD_SIZE = 40;
    private static final int PADDING = 8;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Post fires after every overlay, so matching only HOTBAR draws the icon once per frame
        // rather than once per overlay.
        if (event.getOverlay() != VanillaGuiOverlay.HOTBAR.type()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_) return;

        mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            if (!cap.isSageMode()) return;

            GuiGraphics graphics = event.getGuiGraphics();
            int screenH = mc.m_91268_().m_85446_();

            // 自然能量比例
            double nature = cap.getNatureEnergy();
            double maxNature = cap.getMaxNatureEnergy();
            float fill = (float) (nature / maxNature);

            int x = PADDING;
            // y is the screen height minus the icon size, the padding and 12 pixels left for the
            // label. For example, a screenH of 240 gives y = 180 and puts the text at 222.
            int y = screenH - TOAD_SIZE - PADDING - 12;

            // 绘制蒙版蛤蟆（灰色）
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            RenderSystem.setShaderColor(0.25F, 0.25F, 0.25F, 0.85F);
            graphics.m_280163_(TOAD_TEXTURE, x, y, 0, 0, TOAD_SIZE, TOAD_SIZE, TOAD_SIZE, TOAD_SIZE);

            // 按能量比例以透明度叠加恢复色
            if (fill > 0.01F) {
                // A fill at or below 0.01 skips the bright pass. Above that, alpha is fill * 1.1
                // capped at 1, so half energy gives 0.55 and anything from about 91% up draws
                // fully opaque.
                float alpha = Math.min(1.0F, fill * 1.1F);
                RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
                graphics.m_280163_(TOAD_TEXTURE, x, y, 0, 0, TOAD_SIZE, TOAD_SIZE, TOAD_SIZE, TOAD_SIZE);
            }

            // The shader colour is reset to white so that later HUD drawing is not tinted or
            // faded.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();

            // 文本显示
            String text = String.format("%.0f / %.0f", nature, maxNature);
            int textW = mc.f_91062_.m_92895_(text);
            int textX = x + TOAD_SIZE / 2 - textW / 2;
            int textY = y + TOAD_SIZE + 2;

            graphics.m_280056_(mc.f_91062_, text, textX, textY, 0x55FF55, true);
        });
    }
}
