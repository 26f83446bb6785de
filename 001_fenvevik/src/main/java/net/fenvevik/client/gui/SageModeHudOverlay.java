/*
 * Draws the sage-mode gauge on the HUD after the vanilla crosshair overlay, only while the client
 * player's ninja data reports sage mode. A toad icon placed at the layout position for SENJUTSU is
 * drawn darkened as a background. A full-colour copy is drawn over it with opacity following the
 * nature-energy ratio, and current over maximum energy is written on its centre.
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
import net.fenvevik.client.hud.HudElementId;
import net.fenvevik.client.hud.HudLayoutManager;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class SageModeHudOverlay {
    private static final ResourceLocation TOAD_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/senjutsu.png");
    private static final int TOAD_SIZE = 32;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Post fires for every overlay; filtering on the crosshair draws this once per frame at
        // that point in the HUD order.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) {
            return;
        }
        Minecraft mc = Minecraft.getInstance();

        // hideGui is the toggle that hides the whole HUD.
        if (mc.player == null || mc.options.hideGui) {
            return;
        }

        HudLayoutManager.HudPos pos = HudLayoutManager.get(HudElementId.SENJUTSU);

        if (pos.isHidden()) {
            return;
        }

        mc.player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(ninjaData -> {
            if (!ninjaData.isSageMode()) {
                return; // disegna niente
            }
            GuiGraphics graphics = event.getGuiGraphics();
            int screenW = event.getWindow().getGuiScaledWidth();
            int screenH = event.getWindow().getGuiScaledHeight();

            // nature energy
            double nature = ninjaData.getNatureEnergy();
            double maxNature = ninjaData.getMaxNatureEnergy();
            float fill = (float) (nature / maxNature);

            // posizione toad
            int x = pos.resolveX(screenW, TOAD_SIZE);
            int y = pos.resolveY(screenH, TOAD_SIZE);

            // render toad
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // This first blit is a dim, partly transparent copy that stands for the empty gauge.
            RenderSystem.setShaderColor(0.25f, 0.25f, 0.25f, 0.85f);
            graphics.blit(TOAD_TEXTURE,
                    x, y,
                    0, 0,
                    TOAD_SIZE, TOAD_SIZE,
                    TOAD_SIZE, TOAD_SIZE);

            if (fill > 0.01f) {
                // Example: 45 of 100 gives fill 0.45 and alpha 0.495; from about 0.91 upward the
                // copy is fully opaque, and below 0.01 it is skipped.
                float alpha = Math.min(1.0f, fill * 1.1f);

                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                graphics.blit(TOAD_TEXTURE,
                        x, y,
                        0, 0,
                        TOAD_SIZE, TOAD_SIZE,
                        TOAD_SIZE, TOAD_SIZE);
            }

            // Restores shader colour and blending so overlays drawn afterwards are unaffected.
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            RenderSystem.disableBlend();

            // text
            String text = String.format("%.0f/%.0f", nature, maxNature);

            // Both values are rounded to whole numbers, and the text is centred on the icon using
            // its measured width and the font's line height.
            int textW = mc.font.width(text);
            int textX = x + TOAD_SIZE / 2 - textW / 2;
            int textY = y + TOAD_SIZE / 2 - mc.font.lineHeight / 2;

            graphics.drawString(mc.font, text, textX, textY, 0xFFFFFF, true);
        });
    }
}
