// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class GameRenderer {
    private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance("position_color");
    private final net.minecraft.client.Minecraft minecraft;
    private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();
    private net.minecraft.client.gui.GuiGraphics lastGuiGraphics;

    public GameRenderer(net.minecraft.client.Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ShaderInstance getPositionColorShader() {
        return POSITION_COLOR_SHADER;
    }

    public net.minecraft.client.Camera m_109153_() {
        return this.mainCamera;
    }

    /** Host side: one frame: the camera follows the player, then the HUD and the open screen draw into a fresh GuiGraphics. */
    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
        if (this.minecraft.f_91074_ != null) {
            this.mainCamera.setup(this.minecraft.f_91074_, partialTick);
        }
        net.minecraft.client.gui.GuiGraphics guiGraphics = new net.minecraft.client.gui.GuiGraphics(this.minecraft, this.minecraft.m_91269_().m_110104_());
        if (renderLevel && this.minecraft.f_91073_ != null && this.minecraft.f_91065_ != null) {
            this.minecraft.f_91065_.m_280421_(guiGraphics, partialTick);
        }
        if (this.minecraft.f_91080_ != null) {
            com.mojang.blaze3d.platform.Window window = this.minecraft.m_91268_();
            int mouseX = (int) (this.minecraft.f_91067_.m_91589_() * window.m_85445_() / window.m_85441_());
            int mouseY = (int) (this.minecraft.f_91067_.m_91594_() * window.m_85446_() / window.m_85442_());
            this.minecraft.f_91080_.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
        this.lastGuiGraphics = guiGraphics;
    }

    /** Host side: the GuiGraphics of the last frame, with the text it was asked to draw. */
    public net.minecraft.client.gui.GuiGraphics getLastGuiGraphics() {
        return this.lastGuiGraphics;
    }
}

