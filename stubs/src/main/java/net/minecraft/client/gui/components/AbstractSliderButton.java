// Stand-in for Minecraft's net.minecraft.client.gui.components.AbstractSliderButton (host type, not rebuilt).
package net.minecraft.client.gui.components;

public abstract class AbstractSliderButton extends net.minecraft.client.gui.components.AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, net.minecraft.network.chat.Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    protected void m_87963_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.m_91087_();
        // Only the label is drawn here. Minecraft also draws the slider track and handle.
        guiGraphics.m_280653_(minecraft.f_91062_, this.m_6035_(), this.m_252754_() + this.f_93618_ / 2, this.m_252907_() + (this.f_93619_ - 8) / 2, this.f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        this.m_93585_(mouseX);
    }

    @Override
    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
        this.m_93585_(mouseX);
        super.m_7212_(mouseX, mouseY, dragX, dragY);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        boolean left = keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT;
        if (left || keyCode == org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT) {
            float step = left ? -1.0F : 1.0F;
            this.m_93611_(this.f_93577_ + step / (this.f_93618_ - 8));
            return true;
        }
        return false;
    }

    private void m_93585_(double mouseX) {
        this.m_93611_((mouseX - (this.m_252754_() + 4)) / (this.f_93618_ - 8));
    }

    private void m_93611_(double value) {
        double old = this.f_93577_;
        this.f_93577_ = Math.max(0.0D, Math.min(1.0D, value));
        if (old != this.f_93577_) {
            this.m_5697_();
        }
        this.m_5695_();
    }
}

