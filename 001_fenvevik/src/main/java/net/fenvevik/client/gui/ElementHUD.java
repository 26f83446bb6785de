/*
 * Draws a horizontal element wheel that slides smoothly when the player's selected element slot
 * changes. The client tick handler reads the slot number from the player's persistent data and
 * turns each change into a pixel offset along the shortest way round a 25-slot ring. It then
 * relaxes that offset back to zero with a damped spring. The render handler draws up to seven
 * frames around the selected slot, shifted by the offset interpolated between the last two ticks.
 * The static slot and offset fields are the state the two handlers share.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.fenvevik.client.hud.HudElementId;
import net.fenvevik.client.hud.HudLayoutManager;
import net.fenvevik.network.utils.ElementUtils;
import net.fenvevik.world.cap.NinjaDataProvider;

@Mod.EventBusSubscriber(modid = "fenvevik", value = Dist.CLIENT)
public class ElementHUD {
    private static final ResourceLocation FRAME_BASE = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/elements_base.png");
    private static final ResourceLocation FRAME_SET = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/elements_set.png");
    private static final ResourceLocation ICON_LOCKED = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/lock.png");

    private static final int FRAME_DISPLAY_SIZE = 32;
    private static final int ICON_DISPLAY_SIZE = 20; 
    private static final int ICON_OFFSET = 6;

    /**
     * -1 marks that no slot has been seen yet, so the first tick adopts the current slot without
     * animating.
     */
    private static int lastSlot = -1;
    private static float currentOffset = 0;
    private static float prevOffset = 0;
    private static float offsetVelocity = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        int currentSlot = mc.f_91074_.getPersistentData().m_128451_("ELEMENT_NUM");

        if (lastSlot == -1) lastSlot = currentSlot;

        // Saved before this tick's update so rendering can interpolate from it.
        prevOffset = currentOffset;

        if (lastSlot != currentSlot) {
            // Shortest way around the 25-slot wheel
            int diff = currentSlot - lastSlot;
            if (diff == -24) diff = 1; 
            else if (diff == 24) diff = -1;
            else if (diff < -12) diff += 25; 
            else if (diff > 12) diff -= 25;

            float shift = diff * FRAME_DISPLAY_SIZE;
            currentOffset += shift;
            prevOffset += shift;
            lastSlot = currentSlot;
        }

        // Damped spring pulling the offset back to zero
        float tension = 0.25f; 
        float dampening = 0.55f;
        // With the offset at 32 and no velocity, one tick gives a velocity of -4.4 and an offset
        // of 27.6; small values snap to zero below so the spring settles instead of creeping on.
        offsetVelocity += (0 - currentOffset) * tension;
        offsetVelocity *= dampening;
        currentOffset += offsetVelocity;

        if (Math.abs(currentOffset) < 0.1f && Math.abs(offsetVelocity) < 0.1f) {
            currentOffset = 0;
            offsetVelocity = 0;
        }
    }

    @SubscribeEvent
    public static void onRenderHUD(RenderGuiOverlayEvent.Post event) {
        // Hooks in after the crosshair overlay so the wheel is drawn once per frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.CROSSHAIR.id())) return;

        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (player == null) return;

        HudLayoutManager.HudPos over = HudLayoutManager.get(HudElementId.ELEMENT_WHEEL);
        if (over.isHidden()) return;

        GuiGraphics guiGraphics = event.getGuiGraphics();
        int width = event.getWindow().m_85445_();
        int height = event.getWindow().m_85446_();

        HudLayoutManager.HudPos pos =
        		HudLayoutManager.get(HudElementId.ELEMENT_WHEEL);
        // The layout box is five frames wide, 160 pixels; the two extra frames outside it appear
        // only while the wheel is sliding.
        int totalWidgetWidth = 5 * FRAME_DISPLAY_SIZE;

        int startX = pos.resolveX(width, totalWidgetWidth);
        int yPos = pos.resolveY(height, FRAME_DISPLAY_SIZE);

        float partialTick = event.getPartialTick();
        float smoothOffset = Mth.m_14179_(partialTick, prevOffset, currentOffset);

        player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            
            for (int offset = -3; offset <= 3; offset++) {
                // Wraps negative values onto the ring; for example, slot 1 with offset -3 gives
                // 23.
                int targetSlot = (lastSlot + offset) % 25;
                if (targetSlot < 0) targetSlot += 25;
                
                String elementName = ElementUtils.getElementBySlot(targetSlot);
                if (elementName == null) continue;

                float distanceFromCenter = Math.abs(offset + (smoothOffset / FRAME_DISPLAY_SIZE));
                // Frames within two slots of the center are fully opaque and fade to zero at 2.5
                // slots, so at rest the frames at offset ±3 are skipped.
                float alpha = Mth.m_14036_(1.0f - (distanceFromCenter - 2.0f) * 2.0f, 0.0f, 1.0f);
                
                if (alpha <= 0.01f) continue;

                // Offset -2 maps to the left edge of the box, and the center frame lands in the
                // third position, at startX+64.
                int index = offset + 2; 
                float currentFrameXFloat = (startX + (index * FRAME_DISPLAY_SIZE)) + smoothOffset;
                int currentFrameX = Math.round(currentFrameXFloat);
                int iconX = currentFrameX + ICON_OFFSET;
                int iconY = yPos + ICON_OFFSET;

                RenderSystem.enableBlend();
                if (offset == 0) {
                    RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                    guiGraphics.m_280163_(FRAME_SET, currentFrameX, yPos, 0, 0, FRAME_DISPLAY_SIZE, FRAME_DISPLAY_SIZE, 32, 32);
                } else {
                    // Side frames are dimmed to 40 percent grey; the icon color is reset to white
                    // below so the tint only affects the frame.
                    RenderSystem.setShaderColor(0.40f, 0.40f, 0.40f, alpha); 
                    guiGraphics.m_280163_(FRAME_BASE, currentFrameX, yPos, 0, 0, FRAME_DISPLAY_SIZE, FRAME_DISPLAY_SIZE, 32, 32);
                }

                // Elements the player has not unlocked show the lock icon instead.
                boolean hasElement = cap.isHasRelease(elementName);
                ResourceLocation iconTexture = hasElement ? 
                    ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/elements/" + elementName + ".png") : 
                    ICON_LOCKED;

                RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, alpha);
                guiGraphics.m_280163_(iconTexture, iconX, iconY, 0, 0, ICON_DISPLAY_SIZE, ICON_DISPLAY_SIZE, 20, 20);
                
                RenderSystem.disableBlend();
            }
            
            // The shader color is global render state, so it is reset to opaque white for any
            // drawing that follows.
            RenderSystem.setShaderColor(1.0f, 1.0f, 1.0f, 1.0f);
        });
    }
}
