/*
 * Radial selection screen for the jutsus of the player's element. The constructor reads the
 * element and the last chosen index from the client player's persistent data and sizes the ring.
 * tick advances a hover animation for each entry and watches the bound switch key. render maps the
 * mouse angle to a sector, draws a dark ring segment under highlighted entries and the scaled
 * icons, then names the current entry in the centre. Releasing the key runs confirmSelection,
 * which stores the index, sends it to the server and closes the screen; selectedIndex is the state
 * all of these share.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.client.handler.KeyBin;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SSelectJutsu;
import net.fenvevik.network.utils.ElementUtils;

import org.joml.Matrix4f;
import org.lwjgl.glfw.GLFW;

public class JutsuWheelScreen extends Screen {
    private static final int RADIUS = 90;

    private int radius;
    /**
     * Mouse distance from the centre, in GUI pixels, inside which the selection stays unchanged;
     * render compares it squared.
     */
    private static final double DEADZONE = 20d;
    private static final int ICON_PADDING = 10;
    private static final int MIN_RADIUS = 60;
    private static final int MAX_RADIUS = 140;
    private static final int ICON_WIDTH = 64;

    /** Grandezza fissa delle icone */
    private static final int ICON_HEIGHT = 18;
    private final String element;
    private final String[] jutsus;
    private int selectedIndex;
    /**
     * Per-entry highlight amount in 0..1, stepped each tick; prevHoverProgress keeps the previous
     * tick's value so render can interpolate with partialTick. Both stay null when the element
     * yields no jutsu list.
     */
    private float[] hoverProgress;
    private float[] prevHoverProgress;

    /**
     * Picks the ring radius so that neighbouring icon centres, 2·r·sin(π/count) apart, are at
     * least icon width plus padding (74) apart, then clamps to 60..140. For 6 entries raw = 74 /
     * (2·0.5) = 74; for 2 entries raw = 37, raised to 60; for 12 entries raw ≈ 143, capped at 140.
     * A single entry has no neighbour and takes the minimum.
     */
    private int computeRadius(int count) {
        if (count <= 1)
            return MIN_RADIUS;

        // chord minimo che evita sovrapposizione
        double minChord = ICON_WIDTH + ICON_PADDING;

        double raw = minChord / (2.0 * Math.sin(Math.PI / count));

        return (int) Math.max(MIN_RADIUS, Math.min(MAX_RADIUS, raw));
    }

    /**
     * Expects a client player to exist. A stored JUTSU_NUM outside the list falls back to 0, and
     * the starting entry is fully highlighted in both arrays so it shows no fade-in on the first
     * frame.
     */
    public JutsuWheelScreen() {
        super(Component.empty());
        Player player = Minecraft.getInstance().player;
        this.element = player.getPersistentData().getString("ELEMENT");
        this.jutsus = ElementUtils.getJutsusByElement(this.element);
        int stored = player.getPersistentData().getInt("JUTSU_NUM");
        this.selectedIndex = (jutsus != null && stored >= 0 && stored < jutsus.length) ? stored : 0;
        this.radius = jutsus != null ? computeRadius(jutsus.length) : MIN_RADIUS;

        if (jutsus != null) {
            this.hoverProgress = new float[jutsus.length];
            this.prevHoverProgress = new float[jutsus.length];

            if (selectedIndex >= 0 && selectedIndex < jutsus.length) {
                hoverProgress[selectedIndex] = 1f;
                prevHoverProgress[selectedIndex] = 1f;
            }
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while the wheel is open.
        return false;
    }

    @Override
    public void tick() {
        super.tick();

        // hover animation
        if (jutsus != null) {
            // Each tick moves the selected entry up and every other entry down by 0.2, so a full
            // fade takes five ticks; the clamp removes float overshoot.
            for (int i = 0; i < jutsus.length; i++) {
                prevHoverProgress[i] = hoverProgress[i];

                if (i == selectedIndex) {
                    if (hoverProgress[i] < 1f)
                        hoverProgress[i] += 0.2f;
                } else {
                    if (hoverProgress[i] > 0f)
                        hoverProgress[i] -= 0.2f;
                }

                hoverProgress[i] = Mth.clamp(hoverProgress[i], 0f, 1f);
            }
        }

        // close on key release
        long window = Minecraft.getInstance().getWindow().getWindow();
        // Polls the physical state of the bound key every tick rather than waiting for a release
        // event: a keyboard binding goes through InputConstants, a mouse binding through GLFW, and
        // any other binding type leaves pressed false.
        int keyCode = KeyBin.JUTSU_SWITCH_KEY.getKey().getValue();
        boolean pressed = false;
        if (KeyBin.JUTSU_SWITCH_KEY.getKey().getType() == InputConstants.Type.KEYSYM) {
            pressed = InputConstants.isKeyDown(window, keyCode);
        } else if (KeyBin.JUTSU_SWITCH_KEY.getKey().getType() == InputConstants.Type.MOUSE) {
            pressed = GLFW.glfwGetMouseButton(window, keyCode) == GLFW.GLFW_PRESS;
        }

        // Confirmation happens on release, so the wheel stays open only while the key is held.
        if (!pressed) {
            confirmSelection();
        }
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // With no jutsus there is nothing to draw and the animation arrays may be null, so the
        // screen closes at once.
        if (jutsus == null || jutsus.length == 0) {
            onClose();
            return;
        }

        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int count = jutsus.length;

        super.render(guiGraphics, mouseX, mouseY, partialTick);

        // --- mouse selection ---
        double dx = mouseX - centerX;
        double dy = mouseY - centerY;

        double sectorSize = 2.0 * Math.PI / count;
        if (dx * dx + dy * dy > DEADZONE * DEADZONE) {
            // atan2 measures from the right with y pointing down; adding π/2 puts 0 at the top,
            // running clockwise, to match iconAngle, and adding half a sector centres each sector
            // on its icon. With 4 entries and the mouse straight right: π/2 + π/4 = 3π/4, divided
            // by π/2 gives 1.5, so index 1, whose icon sits at angle 0. The modulo keeps a
            // rounding result of count inside the array.
            double angle = Math.atan2(dy, dx) + Math.PI / 2.0;
            if (angle < 0)
                angle += 2.0 * Math.PI;
            angle += sectorSize / 2.0;
            if (angle >= 2.0 * Math.PI)
                angle -= 2.0 * Math.PI;
            selectedIndex = (int) Math.floor(angle / sectorSize) % count;
        }

        // --- geometry ---
        float outerRadius = radius + ICON_HEIGHT / 2f + 6;
        float innerRadius = radius - ICON_HEIGHT / 2f - 6;

        double baseIconRadius = (innerRadius + outerRadius) / 2.0;

        for (int i = 0; i < count; i++) {
            ResourceLocation icon = JutsuHUDOverlay.getJutsuIcon(element, jutsus[i]);
            if (icon == null)
                continue;

            // Interpolating between the last two ticks keeps the animation smooth when frames
            // outnumber ticks.
            float anim = Mth.lerp(partialTick, prevHoverProgress[i], hoverProgress[i]);

            double iconAngle = (2.0 * Math.PI * i / count) - Math.PI / 2.0;

            // --- ring ---
            if (anim > 0.01f) {
                double startAngle = iconAngle - sectorSize / 2.0;
                double endAngle = iconAngle + sectorSize / 2.0;

                // A fully highlighted entry gets alpha 153 of 255 on pure black; entries at 0.01
                // or below draw no sector.
                int alpha = (int) (153f * anim);
                int color = (alpha << 24) | 0x000000;

                drawSector(guiGraphics, centerX, centerY, innerRadius, outerRadius, startAngle, endAngle, color);
            }

            // --- icon position (spinta verso esterno al 100%) ---
            float shift = Mth.lerp(anim, 0f, 5f);

            // The icon moves up to 5 px outward along its angle, and subtracting half its size
            // centres it on that point.
            int drawX = (int)(centerX + Math.cos(iconAngle) * (baseIconRadius + shift)) - ICON_WIDTH / 2;
            int drawY = (int)(centerY + Math.sin(iconAngle) * (baseIconRadius + shift)) - ICON_HEIGHT / 2;

            // --- scale piccolo + centrato nel ring al 100% ---
            guiGraphics.pose().pushPose();

            float scale = Mth.lerp(anim, 1f, 1.05f);

            // Translating to the icon centre, scaling, then translating back makes the scale of up
            // to 1.05 grow around the centre instead of the top-left corner.
            guiGraphics.pose().translate(drawX + ICON_WIDTH / 2f, drawY + ICON_HEIGHT / 2f, 0);
            guiGraphics.pose().scale(scale, scale, 1f);
            guiGraphics.pose().translate(-(drawX + ICON_WIDTH / 2f), -(drawY + ICON_HEIGHT / 2f), 0);

            // --- brightness ---
            float brightness = Mth.lerp(anim, 1.0f, 0.6f);
            // A highlighted icon darkens from 1.0 toward 0.6 as anim rises; an unselected icon
            // whose anim is exactly 0 is drawn at 0.8.
            float dimFactor = (i != selectedIndex && !(anim > 0f)) ? 0.8f : 1.0f;

            RenderSystem.enableBlend();
            guiGraphics.setColor(brightness * dimFactor, brightness * dimFactor, brightness * dimFactor, 1f);

            guiGraphics.blit(icon, drawX, drawY, 0, 0, ICON_WIDTH, ICON_HEIGHT, ICON_WIDTH, ICON_HEIGHT);

            guiGraphics.pose().popPose();
        }

        // Resets the tint and blending set inside the loop so later GUI drawing is unaffected.
        guiGraphics.setColor(1f, 1f, 1f, 1f);
        RenderSystem.disableBlend();

        // --- center text ---
        String name = Component.translatable("jutsu." + jutsus[selectedIndex]).getString();
        // Uses the translation key jutsu.<id>. The index is in range because the constructor falls
        // back to 0 and the mouse mapping reduces modulo count.
        guiGraphics.drawCenteredString(this.font, name, centerX, centerY, 0xFFFFFF);
    }

    // =====================================================
    // SELEZIONE
    // =====================================================

    private void confirmSelection() {
        // Saving the index in persistent data lets the next wheel open on the same entry;
        // C2SSelectJutsu carries it to the server, then the screen closes.
        Player player = Minecraft.getInstance().player;
        if (player != null) {
            player.getPersistentData().putInt("JUTSU_NUM", selectedIndex);
        }
        PacketHandler.INSTANCE.sendToServer(new C2SSelectJutsu(selectedIndex));
        onClose();
    }

    @Override
    public void onClose() {
        // Clears the current screen rather than returning to a previous one.
        Minecraft.getInstance().setScreen(null);
    }

    // =====================================================
    // RENDER CERCHIO
    // =====================================================

    private static void drawSector(GuiGraphics guiGraphics,
            float centerX, float centerY,
            float innerRadius, float outerRadius,
            double startAngle, double endAngle,
            int argbColor) {
        // Builds an annular wedge as a triangle strip, alternating inner and outer vertices over
        // 12 equal steps (13 pairs, 26 vertices). Taking the current pose matrix makes the wedge
        // follow any active transforms.
        Matrix4f matrix = guiGraphics.pose().last().pose();

        Tesselator tesselator = Tesselator.getInstance();
        BufferBuilder buffer = tesselator.getBuilder();

        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();

        // Unpacks the ARGB bytes into 0..1 floats; 0x99000000 gives alpha 0.6 and black.
        float alpha = ((argbColor >> 24) & 0xFF) / 255f;
        float red = ((argbColor >> 16) & 0xFF) / 255f;
        float green = ((argbColor >> 8) & 0xFF) / 255f;
        float blue = (argbColor & 0xFF) / 255f;

        int segments = 12;

        buffer.begin(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.POSITION_COLOR);

        for (int i = 0; i <= segments; i++) {
            double angle = startAngle + (endAngle - startAngle) * i / segments;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);

            buffer.vertex(matrix, centerX + cos * innerRadius, centerY + sin * innerRadius, 0)
                    .color(red, green, blue, alpha).endVertex();
            buffer.vertex(matrix, centerX + cos * outerRadius, centerY + sin * outerRadius, 0)
                    .color(red, green, blue, alpha).endVertex();
        }

        // Submits the buffered strip and draws it with the position-colour shader set above.
        tesselator.end();
    }
}
