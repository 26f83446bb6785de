// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (host type, not rebuilt).
package net.minecraft.client.gui;

public class GuiGraphics {
    private final net.minecraft.client.Minecraft minecraft;
    private final com.mojang.blaze3d.vertex.PoseStack pose;
    private final net.minecraft.client.renderer.MultiBufferSource.BufferSource bufferSource;
    /** Host side: every text this graphics was asked to draw, in order, so that a test can read it. */
    private final java.util.List<String> drawnText = new java.util.ArrayList<>();

    public GuiGraphics(net.minecraft.client.Minecraft minecraft, net.minecraft.client.renderer.MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.pose = new com.mojang.blaze3d.vertex.PoseStack();
        this.bufferSource = bufferSource;
    }

    /** Host side: the texts drawn so far. */
    public java.util.List<String> getDrawnText() {
        return java.util.Collections.unmodifiableList(this.drawnText);
    }

    static String textOf(net.minecraft.util.FormattedCharSequence text) {
        StringBuilder sb = new StringBuilder();
        if (text != null) {
            text.accept((position, style, codePoint) -> {
                sb.appendCodePoint(codePoint);
                return true;
            });
        }
        return sb.toString();
    }

    public com.mojang.blaze3d.vertex.PoseStack m_280168_() {
        return this.pose;
    }

    public com.mojang.blaze3d.vertex.PoseStack pose() {
        return this.m_280168_();
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        com.mojang.blaze3d.systems.RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    public void setColor(float red, float green, float blue, float alpha) {
        this.m_280246_(red, green, blue, alpha);
    }

    /**
     * Nothing is drawn here, while Minecraft's GuiGraphics fills the rectangle with the color.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void m_280637_(int x, int y, int width, int height, int color) {
        this.m_280509_(x, y, x + width, y + 1, color);
        this.m_280509_(x, y + height - 1, x + width, y + height, color);
        this.m_280509_(x, y + 1, x + 1, y + height - 1, color);
        this.m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /**
     * No texture is drawn by either of these two methods in this stub.
     */
    public void m_280163_(net.minecraft.resources.ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void m_280411_(net.minecraft.resources.ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public void blit(net.minecraft.resources.ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        this.m_280163_(texture, x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) {
            return 0;
        }
        // The text is only recorded for tests, never rendered, unlike Minecraft's GuiGraphics.
        this.drawnText.add(text);
        return x + font.m_92895_(text) + (dropShadow ? 1 : 0);
    }

    public int m_280649_(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        String s = textOf(text);
        this.drawnText.add(s);
        return x + Font.width(s) + (dropShadow ? 1 : 0);
    }

    public int m_280614_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color, boolean dropShadow) {
        return this.m_280056_(font, text.getString(), x, y, color, dropShadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        this.m_280056_(font, text, x - font.m_92895_(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        this.m_280137_(font, text, x, y, color);
    }

    public void m_280653_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color) {
        this.m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280666_(Font font, java.util.List<net.minecraft.network.chat.Component> lines, int mouseX, int mouseY) {
        for (net.minecraft.network.chat.Component line : lines) {
            // Only the lines are recorded; Minecraft's GuiGraphics draws them as a tooltip box
            // near the mouse.
            this.drawnText.add(line.getString());
        }
    }
}

