// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractWidget (host type, not rebuilt).
package net.minecraft.client.gui.components;

public abstract class AbstractWidget implements Renderable, net.minecraft.client.gui.components.events.GuiEventListener {
    protected int f_93618_;
    protected int f_93619_;
    /**
     * This value is fixed at construction here, while Minecraft's widget can be moved after it is
     * created.
     */
    private final int f_93620_;
    private final int f_93621_;
    private net.minecraft.network.chat.Component f_93614_;
    protected boolean f_93622_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected float f_93625_ = 1.0F;
    private boolean f_93616_;

    public AbstractWidget(int x, int y, int width, int height, net.minecraft.network.chat.Component message) {
        this.f_93620_ = x;
        this.f_93621_ = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.f_93614_ = message;
    }

    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.f_93624_) {
            this.f_93622_ = mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;
            this.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    protected abstract void m_87963_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick);

    public void m_5716_(double mouseX, double mouseY) {
    }

    public void m_7691_(double mouseX, double mouseY) {
    }

    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    /**
     * This stub only calls the click handler, while Minecraft also plays the button click sound
     * before calling it.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.f_93623_ && this.f_93624_ && this.m_7972_(button) && this.m_93680_(mouseX, mouseY)) {
            this.m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (this.m_7972_(button)) {
            this.m_7691_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected boolean m_7972_(int button) {
        return button == 0;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.m_7972_(button)) {
            this.m_7212_(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && mouseX >= this.m_252754_() && mouseY >= this.m_252907_() && mouseX < this.m_252754_() + this.f_93618_ && mouseY < this.m_252907_() + this.f_93619_;
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.m_93680_(mouseX, mouseY);
    }

    public boolean m_198029_() {
        return this.f_93622_;
    }

    public net.minecraft.network.chat.Component m_6035_() {
        return this.f_93614_;
    }

    public void m_93666_(net.minecraft.network.chat.Component message) {
        this.f_93614_ = message;
    }

    public int m_252754_() {
        return this.f_93620_;
    }

    public int m_252907_() {
        return this.f_93621_;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.f_93616_ = focused;
    }

    @Override
    public boolean m_93696_() {
        return this.f_93616_;
    }
}

