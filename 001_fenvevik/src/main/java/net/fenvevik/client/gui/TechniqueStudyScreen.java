package net.fenvevik.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.network.PacketHandler;
import net.fenvevik.network.packet.c2s.C2SLearnTechniquePacket;

public class TechniqueStudyScreen extends Screen {

    private final String techId;
    private final ResourceLocation scrollTexture;
    private final int imageSize = 512;

    /**
     * @param techId The ID for the technique (e.g., "amaterasu"). 
     * This links to the image "textures/gui/scrolls/amaterasu.png" and 
     * determines which technique is learned upon clicking "Learn".
     */
    public TechniqueStudyScreen(String techId) {
        // The title is an empty translation key, since the screen shows only the scroll image and
        // buttons.
        super(Component.m_237115_(""));
        this.techId = techId;
        // The texture path is built straight from techId, so each technique needs a matching PNG
        // under textures/gui/scrolls.
        this.scrollTexture = ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/gui/scrolls/" + techId + ".png");
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Centers the 512-pixel scroll; on windows narrower than 512 the offset goes negative and
        // the image is clipped.
        int x = (this.f_96543_ - imageSize) / 2;
        int y = (this.f_96544_ - imageSize) / 2;

        // Learn button: Sends packet to server to learn the technique
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.learn"), b -> {
            // Learning is decided on the server; the client only sends the technique id.
            PacketHandler.INSTANCE.sendToServer(new C2SLearnTechniquePacket(techId));
            this.m_7379_(); // Close the screen
        }).m_252987_(x + 150, y + 460, 100, 20).m_253136_());

        // Postpone button: Simply closes the screen
        this.m_142416_(Button.m_253074_(Component.m_237115_("gui.fenvevik.postpone"), b -> {
            this.m_7379_();
        }).m_252987_(x + 262, y + 460, 100, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the scroll and the buttons from super.render sit on top
        // of it.
        this.m_280273_(graphics);

        int x = (this.f_96543_ - imageSize) / 2;
        int y = (this.f_96544_ - imageSize) / 2;

        // Draw the scroll texture using an explicit Shader Texture
        RenderSystem.setShaderTexture(0, this.scrollTexture);
        // The full 512x512 texture is drawn at 1:1 scale, because the texture size passed matches
        // the drawn size.
        graphics.m_280163_(this.scrollTexture, x, y, 0, 0, imageSize, imageSize, imageSize, imageSize);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false; // Prevents the game from pausing while reading/learning
    }
}
