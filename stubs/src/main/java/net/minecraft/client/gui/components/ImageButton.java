// Stand-in for Minecraft's net.minecraft.client.gui.components.ImageButton (host type, not rebuilt).
package net.minecraft.client.gui.components;

public class ImageButton extends net.minecraft.client.gui.components.Button {
    protected final net.minecraft.resources.ResourceLocation f_94223_;
    protected final int f_94224_;
    protected final int f_94225_;
    protected final int f_94226_;
    protected final int f_94227_;
    protected final int f_94228_;

    public ImageButton(int x, int y, int width, int height, int xTexStart, int yTexStart, int yDiffTex, net.minecraft.resources.ResourceLocation resourceLocation, int textureWidth, int textureHeight, Button.OnPress onPress) {
        super(x, y, width, height, net.minecraft.network.chat.Component.m_237119_(), onPress);
        this.f_94224_ = xTexStart;
        this.f_94225_ = yTexStart;
        this.f_94226_ = yDiffTex;
        this.f_94223_ = resourceLocation;
        this.f_94227_ = textureWidth;
        this.f_94228_ = textureHeight;
    }

    @Override
    protected void m_87963_(net.minecraft.client.gui.GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int v = this.f_94225_;
        if (!this.f_93623_) {
            v += this.f_94226_ * 2;
        } else if (this.m_198029_()) {
            v += this.f_94226_;
        }
        guiGraphics.m_280163_(this.f_94223_, this.m_252754_(), this.m_252907_(), this.f_94224_, v, this.f_93618_, this.f_93619_, this.f_94227_, this.f_94228_);
    }
}

