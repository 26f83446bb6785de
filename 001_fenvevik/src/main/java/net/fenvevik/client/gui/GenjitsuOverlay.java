/*
 * Plays a two-second full-screen eye effect that fades out while zooming in. playOverlay stores
 * the eye type and start time in static fields, and the overlay registered on the mod bus reads
 * them each frame. It draws nothing while startTime is -1 or the type is empty, and clears both
 * once two seconds have passed, so each call shows the effect once.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT, modid = "fenvevik")
public class GenjitsuOverlay {
    private static final ResourceLocation TEX_ITACHI = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/itachi_eye.png");
    private static final ResourceLocation TEX_SASKE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/saske_eye.png");
    private static final ResourceLocation TEX_GENJITSU = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/base.png");

    /**
     * -1 means no effect is running; the overlay resets it to -1 after expiry.
     */
    private static long startTime = -1;
    private static final long DURATION_MS = 2000; // 2 Segundos
    private static String currentEyeType = "";

    public static void playOverlay(String eyeType) {
        currentEyeType = eyeType;
        startTime = System.currentTimeMillis();
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        IGuiOverlay overlay = (gui, guiGraphics, partialTick, width, height) -> {
            if (startTime == -1 || currentEyeType.isEmpty()) return;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > DURATION_MS) {
                startTime = -1;
                currentEyeType = "";
                return;
            }

            // Calcula progresso
            float progress = (float) elapsed / DURATION_MS;
            // Example: 1000 ms elapsed gives progress 0.5, alpha 0.425 and scale 1.5; near 2000 ms
            // alpha approaches 0 and scale approaches 2.
            float alpha = 0.85f * (1.0f - progress); // Fade out suave
            float scale = 1.0f + (1.0f * progress); // Efeito de zoom

            // Any type other than itachi or saske falls back to the base texture.
            ResourceLocation textureToDraw = TEX_GENJITSU;
            switch (currentEyeType) {
                case "itachi" -> textureToDraw = TEX_ITACHI;
                case "saske" -> textureToDraw = TEX_SASKE;
            }

            // Renderiza
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, alpha);

            // Transformação para centralizar e dar zoom
            guiGraphics.m_280168_().m_85836_();
            // Translate, scale, then translate back, so the zoom grows from the screen center
            // instead of the top-left corner.
            guiGraphics.m_280168_().m_252880_(width / 2f, height / 2f, 0);
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);
            guiGraphics.m_280168_().m_252880_(-width / 2f, -height / 2f, 0);

            // Desenha a imagem cobrindo a tela toda
            guiGraphics.m_280411_(textureToDraw, 0, 0, width, height, 0, 0, 1920, 1080, 1920, 1080);

            // Popping the pose and resetting the color to opaque white keeps the fade and zoom
            // from leaking into overlays drawn later.
            guiGraphics.m_280168_().m_85849_();
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.disableBlend();
        };
        event.registerAboveAll("genjutsu_overlay", overlay);
    }
}
