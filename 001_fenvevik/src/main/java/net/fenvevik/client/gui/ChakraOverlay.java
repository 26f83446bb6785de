/*
 * Draws the chakra HUD: a 64-pixel bar filled by the ratio of current to maximum chakra, a floored
 * "current / max" label at 60% scale, and the clan icon to its left, plus two timed pop-ups. Other
 * code pushes pop-up text in through receiveXpNotification and receiveJutsuNotification, which
 * store the message and its arrival time in static fields. Each frame, HUD_CHAKRA reads those
 * fields, fades each message out during its third second and stops drawing it after three seconds.
 * Nothing is drawn when one of the early player or option checks fails, or when the chakra bar's
 * layout entry is hidden.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.fenvevik.client.hud.HudElementId;
import net.fenvevik.client.hud.HudLayoutManager;
import net.fenvevik.world.cap.NinjaDataProvider;

public class ChakraOverlay {
    private static final ResourceLocation CHAKRA_BAR = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/chakra_bar.png");
    private static final ResourceLocation CHAKRA_BAR_WITH_JINCHURIKI = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/chakra_bar_with_jinchuriki.png");

    /**
     * Shared between receiveXpNotification and renderXpPopUp; an empty string means no message has
     * arrived yet, and the timestamp is in milliseconds from System.currentTimeMillis.
     */
    private static String lastXpMessage = "";
    private static long xpMessageTime = 0;

    /**
     * Null until the first jutsu notification arrives; it is kept apart from the XP message so
     * both pop-ups can show at once.
     */
    private static Component lastXpMessageJutsu = null;
    private static long xpMessageTimeJutsu = 0;
    
    public static final IGuiOverlay HUD_CHAKRA = (gui, guiGraphics, partialTick, width, height) -> {
    	Minecraft mc = Minecraft.m_91087_();

        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;

        // Verificam starea overlay-ului din HudLayoutManager
        HudLayoutManager.HudPos over = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
        if (over.isHidden()) return; // Damn, the overlay is hidden!

        // The pop-ups are drawn before the clan check, so they still show for a player with no
        // clan, but hiding the chakra bar hides them too.
        renderXpPopUp(guiGraphics, width, height);
        renderJutsuMsg(guiGraphics, width, height);
    	

        mc.f_91074_.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
            // Lowercased and trimmed so the "none" test and the icon path below match regardless
            // of case or stray spaces.
            String clanName = cap.getClan().toLowerCase().trim();
            
            // CHECK 1: If the player has no clan, do not render anything.
            if (clanName.equals("none") || clanName.isEmpty()) {
                return;
            }
            
            // --- STEP 2: PARAMETERS AND COORDINATES ---
            double maxChakra = cap.getMaxChakra();
            double currentChakra = cap.getChakra();
            
            HudLayoutManager.HudPos pos = HudLayoutManager.get(HudElementId.CHAKRA_BAR);
            
            int elementWidth = 128;
            int elementHeight = 82;
            // x is the horizontal center of the 128-wide layout box, and everything below is
            // placed relative to it; y is the top of the box.
            int x = pos.resolveX(width, elementWidth) + (elementWidth / 2);
            int y = pos.resolveY(height, elementHeight);
            
            int barWidth = 64;
            // Example: 30 of 120 chakra gives 0.25, so 16 of 64 pixels are filled. If maxChakra is
            // zero the ratio is NaN or infinite; rounding then yields 0 or an extreme int, and the
            // clamp keeps the width within 0..64.
            float fillRatio = (float) (currentChakra / maxChakra);
            int innerWidth = Math.round(fillRatio * barWidth);
            innerWidth = Math.max(0, Math.min(innerWidth, barWidth));

            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
            // Resets the tint to opaque white so a color left by earlier drawing does not tint the
            // bar.
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

            // --- STEP 3: DRAWING THE CHAKRA BAR (DOWN) ---
            if (cap.getJinchurikiState() <= 2) {
                guiGraphics.m_280163_(CHAKRA_BAR, x - 32, y, 0, 0, 64, 8, 64, 16);
                if (innerWidth > 0) {
                    guiGraphics.m_280163_(CHAKRA_BAR, x - 32, y, 0, 8, innerWidth, 8, 64, 16);
                }
            } else {
                guiGraphics.m_280163_(CHAKRA_BAR_WITH_JINCHURIKI, x - 32, y, 0, 0, 64, 8, 64, 16);
                if (innerWidth > 0) {
                    guiGraphics.m_280163_(CHAKRA_BAR_WITH_JINCHURIKI, x - 32, y, 0, 8, innerWidth, 8, 64, 16);
                }
            }

            // --- STEP 4: RENDER TEXT UNDER THE BAR ---
            String chakraText = (int) Math.floor(currentChakra) + " / " + (int) Math.floor(maxChakra);
            float textScale = 0.6f; 
            // Measured at full scale; because the pose is scaled after translating to (x, y+2.5),
            // drawing at -textWidth/2 centers the text on x.
            int textWidth = mc.f_91062_.m_92895_(chakraText);
            
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(x, y + 2.5f, 0);
            guiGraphics.m_280168_().m_85841_(textScale, textScale, textScale);

            guiGraphics.m_280056_(mc.f_91062_, chakraText, -textWidth / 2, -4, 0xFFFFFF, true);
            guiGraphics.m_280168_().m_85849_();

            // --- STEP 5: RENDER CLAN ICON ON THE LEFT ---
            ResourceLocation clanIcon = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/clans/" + clanName + ".png");
            
            // The 16x16 icon spans x-52..x-36, leaving a 4-pixel gap before the bar at x-32, and
            // starts at y-4 so its middle lines up with the 8-pixel bar; the file name is the
            // normalized clan name.
            guiGraphics.m_280163_(clanIcon, x - 52, y - 4, 0, 0, 16, 16, 16, 16);

            RenderSystem.disableBlend();
            
        });
    };
    
    public static void receiveXpNotification(String message) {
        lastXpMessage = message;
        xpMessageTime = System.currentTimeMillis();
    }

    private static void renderXpPopUp(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Nothing is drawn before the first message or once three seconds have passed.
        if (lastXpMessage.isEmpty() || System.currentTimeMillis() - xpMessageTime > 3000) return;

        long elapsed = System.currentTimeMillis() - xpMessageTime;
        float alpha = 1.0f;
        // Full opacity for two seconds, then a linear fade: at 2500 ms alpha is 0.5, alphaInt is
        // 127 and the color is 0x7FFFFFFF.
        if (elapsed > 2000) {
            alpha = 1.0f - ((elapsed - 2000) / 1000.0f);
        }

        Font font = Minecraft.m_91087_().f_91062_;
        // Right-aligned 20 pixels from the screen edge, starting near the bottom.
        int x = screenWidth - font.m_92895_(lastXpMessage) - 20;
        int y = screenHeight - 5; 

        guiGraphics.m_280168_().m_85836_();
        
        // Rises 0.05 pixels per millisecond, so it has moved 150 pixels up when it disappears at
        // 3000 ms.
        guiGraphics.m_280168_().m_252880_(0, -(elapsed * 0.05f), 0);
        
        int alphaInt = (int)(alpha * 255.0F);
        int color = (alphaInt << 24) | 0xFFFFFF;
        
        guiGraphics.m_280056_(font, lastXpMessage, x, y, color, true);
        
        guiGraphics.m_280168_().m_85849_();
    }
    

    public static void receiveJutsuNotification(Component message) {
        lastXpMessageJutsu = message;
        xpMessageTimeJutsu = System.currentTimeMillis();
    }

    private static void renderJutsuMsg(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        // Same three-second lifetime and fade as the XP pop-up, but centered and fixed 68 pixels
        // above the bottom, without rising.
        if (lastXpMessageJutsu == null || System.currentTimeMillis() - xpMessageTimeJutsu > 3000) return;

        long elapsed = System.currentTimeMillis() - xpMessageTimeJutsu;
        float alpha = 1.0f;
        if (elapsed > 2000) {
            alpha = 1.0f - ((elapsed - 2000) / 1000.0f);
        }

        Font font = Minecraft.m_91087_().f_91062_;
        FormattedCharSequence renderableText = lastXpMessageJutsu.m_7532_(); // Preluam continutul vizual
        int textWidth = font.m_92724_(renderableText);
        int x = (screenWidth - textWidth) / 2; // Calculul mijlocului indiferent de rezolutie
        int y = screenHeight - 68; // Atributul pentru pozitionare verticala

        guiGraphics.m_280168_().m_85836_();
        
        int alphaInt = (int)(alpha * 255.0F);
        int color = (alphaInt << 24) | 0xFFFFFF;
        
        guiGraphics.m_280649_(font, renderableText, x, y, color, true);
        
        guiGraphics.m_280168_().m_85849_();
    }
}
