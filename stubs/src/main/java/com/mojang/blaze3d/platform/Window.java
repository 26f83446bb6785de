// Stand-in for Minecraft's com.mojang.blaze3d.platform.Window (host type, not rebuilt).
package com.mojang.blaze3d.platform;

public class Window {
    private final long window;
    private int width;
    private int height;
    private double guiScale;
    private int guiScaledWidth;
    private int guiScaledHeight;

    /** Host side: a window of the given framebuffer size with no native handle behind it. */
    public Window(int width, int height) {
        // There is no native window and the handle is always 1. Minecraft's constructor creates a
        // GLFW window here.
        this.window = 1L;
        this.width = width;
        this.height = height;
        this.m_85378_(2.0D);
    }

    public long m_85439_() {
        return this.window;
    }

    public long getWindow() {
        return this.m_85439_();
    }

    public void m_85378_(double scale) {
        this.guiScale = scale;
        int w = (int) (this.width / scale);
        this.guiScaledWidth = this.width / scale > w ? w + 1 : w;
        int h = (int) (this.height / scale);
        this.guiScaledHeight = this.height / scale > h ? h + 1 : h;
    }

    /** Host side: the framebuffer is resized; the scaled size follows. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.m_85378_(this.guiScale);
    }

    public int m_85441_() {
        return this.width;
    }

    public int m_85442_() {
        return this.height;
    }

    public int m_85445_() {
        return this.guiScaledWidth;
    }

    public int getGuiScaledWidth() {
        return this.m_85445_();
    }

    public int m_85446_() {
        return this.guiScaledHeight;
    }

    public int getGuiScaledHeight() {
        return this.m_85446_();
    }
}

