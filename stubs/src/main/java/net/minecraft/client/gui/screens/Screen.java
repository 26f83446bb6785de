// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (host type, not rebuilt).
package net.minecraft.client.gui.screens;

public abstract class Screen implements net.minecraft.client.gui.components.Renderable, net.minecraft.client.gui.components.events.GuiEventListener {
    protected final net.minecraft.network.chat.Component f_96539_;
    private final java.util.List<net.minecraft.client.gui.components.events.GuiEventListener> f_96540_ = new java.util.ArrayList<>();
    private final java.util.List<net.minecraft.client.gui.components.Renderable> f_169369_ = new java.util.ArrayList<>();
    public net.minecraft.client.Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected net.minecraft.client.gui.Font f_96547_;
    /** Readable twins of f_96543_, f_96544_ and f_96547_; init sets both spellings. */
    public int width;
    public int height;
    protected net.minecraft.client.gui.Font font;
    private net.minecraft.client.gui.components.events.GuiEventListener focused;
    private boolean isDragging;

    protected Screen(net.minecraft.network.chat.Component title) {
        this.f_96539_ = title;
    }

    /** Host side: the client opens the screen at the window's scaled size. */
    public final void m_6575_(net.minecraft.client.Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.font = this.f_96547_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        this.width = width;
        this.height = height;
        this.m_169413_();
        this.m_7522_(null);
        this.m_7856_();
        // Only the Post event is sent here, while Forge also posts a cancellable
        // ScreenEvent.Init.Pre before the screen's own init runs.
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.Init.Post(this, this.f_96540_, this::addEventWidget, this::m_169411_));
    }

    /** Forge: a widget added by a ScreenEvent.Init listener. */
    private void addEventWidget(net.minecraft.client.gui.components.events.GuiEventListener listener) {
        if (listener instanceof net.minecraft.client.gui.components.Renderable renderable) {
            this.f_169369_.add(renderable);
        }
        this.f_96540_.add(listener);
    }

    protected void m_7856_() {
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void render(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        for (net.minecraft.client.gui.components.Renderable renderable : new java.util.ArrayList<>(this.f_169369_)) {
            renderable.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * This stub draws nothing, while Minecraft fills a dark gradient over the world, or a tiled
     * background texture when no world is loaded.
     */
    public void m_280273_(net.minecraft.client.gui.GuiGraphics guiGraphics) {
    }

    public void m_86600_() {
        this.tick();
    }

    public void tick() {
    }

    public boolean m_7043_() {
        return this.isPauseScreen();
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void m_7379_() {
        this.onClose();
    }

    public void onClose() {
        this.f_96541_.m_91152_(null);
    }

    public void m_7861_() {
    }

    public boolean m_6913_() {
        return true;
    }

    protected <T extends net.minecraft.client.gui.components.events.GuiEventListener & net.minecraft.client.gui.components.Renderable> T m_142416_(T widget) {
        this.f_169369_.add(widget);
        this.f_96540_.add(widget);
        return widget;
    }

    protected <T extends net.minecraft.client.gui.components.events.GuiEventListener> T m_7787_(T listener) {
        this.f_96540_.add(listener);
        return listener;
    }

    protected void m_169411_(net.minecraft.client.gui.components.events.GuiEventListener listener) {
        if (listener instanceof net.minecraft.client.gui.components.Renderable renderable) {
            this.f_169369_.remove(renderable);
        }
        this.f_96540_.remove(listener);
    }

    protected void m_169413_() {
        this.f_169369_.clear();
        this.f_96540_.clear();
    }

    public java.util.List<? extends net.minecraft.client.gui.components.events.GuiEventListener> m_6702_() {
        return this.f_96540_;
    }

    public java.util.List<net.minecraft.client.gui.components.Renderable> renderables() {
        return java.util.Collections.unmodifiableList(this.f_169369_);
    }

    public net.minecraft.client.gui.components.events.GuiEventListener m_7222_() {
        return this.focused;
    }

    public void m_7522_(net.minecraft.client.gui.components.events.GuiEventListener listener) {
        if (this.focused != null) {
            this.focused.m_93692_(false);
        }
        if (listener != null) {
            listener.m_93692_(true);
        }
        this.focused = listener;
    }

    @Override
    public void m_93692_(boolean focused) {
    }

    @Override
    public boolean m_93696_() {
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (net.minecraft.client.gui.components.events.GuiEventListener listener : new java.util.ArrayList<>(this.f_96540_)) {
            if (listener.m_6375_(mouseX, mouseY, button)) {
                this.m_7522_(listener);
                if (button == 0) {
                    this.isDragging = true;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        this.isDragging = false;
        for (net.minecraft.client.gui.components.events.GuiEventListener listener : new java.util.ArrayList<>(this.f_96540_)) {
            if (listener.m_5953_(mouseX, mouseY)) {
                return listener.m_6348_(mouseX, mouseY, button);
            }
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return this.focused != null && this.isDragging && button == 0 && this.focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        // Every child under the cursor is tried here until one accepts the scroll, while Minecraft
        // offers it only to the first child under the cursor.
        for (net.minecraft.client.gui.components.events.GuiEventListener listener : new java.util.ArrayList<>(this.f_96540_)) {
            if (listener.m_5953_(mouseX, mouseY) && listener.m_6050_(mouseX, mouseY, delta)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Minecraft also moves focus between widgets with Tab and the arrow keys when no child
        // takes the key, and this stub has no such navigation.
        if (keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE && this.m_6913_()) {
            this.m_7379_();
            return true;
        }
        return this.focused != null && this.focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        return this.focused != null && this.focused.m_7920_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        return this.focused != null && this.focused.m_5534_(codePoint, modifiers);
    }

    /**
     * These checks pass 0 where Minecraft passes the game window's handle, and this Control check
     * ignores Minecraft's switch to the Command keys on macOS.
     */
    public static boolean m_96637_() {
        return com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) || com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL);
    }

    public static boolean m_96638_() {
        return com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT) || com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT);
    }

    public static boolean m_96639_() {
        return com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_ALT) || com.mojang.blaze3d.platform.InputConstants.isKeyDown(0L, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_ALT);
    }
}

