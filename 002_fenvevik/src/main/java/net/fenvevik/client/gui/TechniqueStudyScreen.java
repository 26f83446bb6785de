/*
 * Shows a 512x512 scroll texture named after the technique id, centred on screen, with two buttons
 * near its bottom. One sends C2SLearnTechniquePacket with that id to the server and closes the
 * screen; the other only closes it. m_7043_ returns false.
 */
package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.network.C2SLearnTechniquePacket;
import net.fenvevik.network.PacketHandler;

public class TechniqueStudyScreen extends Screen {
    private final String techId;
    private final ResourceLocation scrollTexture;
    /**
     * m_7856_ and m_88315_ both derive the top-left corner from this size, so the buttons and
     * texture move together. On screens smaller than 512 the corner goes negative.
     */
    private final int imageSize = 512;

    public TechniqueStudyScreen(String techId) {
        super(Component.m_237115_(""));
        this.techId = techId;
        this.scrollTexture = new ResourceLocation("fenvevik", "textures/gui/scrolls/" + techId + ".png");
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        int x = (this.f_96543_ - imageSize) / 2;
        // The buttons span x + 150..x + 250 and x + 262..x + 362 at y + 460, so both sit inside
        // the image near its bottom edge.
        int y = (this.f_96544_ - imageSize) / 2;

        // 学习按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.learn"), btn -> {
            // The packet carries the same id that was used to build the texture path.
            PacketHandler.INSTANCE.sendToServer(new C2SLearnTechniquePacket(this.techId));
            this.m_7379_(); // 关闭界面
        }).m_252987_(x + 150, y + 460, 100, 20).m_253136_());

        // 暂缓按钮
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.postpone"), btn -> {
            this.m_7379_();
        }).m_252987_(x + 262, y + 460, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(graphics);
        int x = (this.f_96543_ - imageSize) / 2;
        int y = (this.f_96544_ - imageSize) / 2;
        RenderSystem.setShaderTexture(0, this.scrollTexture);
        graphics.m_280163_(this.scrollTexture, x, y, 0, 0, imageSize, imageSize, imageSize, imageSize);
        super.m_88315_(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7043_() { return false; }
}
