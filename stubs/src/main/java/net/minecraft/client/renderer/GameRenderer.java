// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (host type, not rebuilt).
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * A fixed instance that holds only a name.
     */
    private static final ShaderInstance POSITION_COLOR_SHADER = new ShaderInstance("position_color");
    private final net.minecraft.client.Minecraft minecraft;
    private final net.minecraft.client.Camera mainCamera = new net.minecraft.client.Camera();
    private net.minecraft.client.gui.GuiGraphics lastGuiGraphics;
    /** The stages of drawing the level, in the order the level renderer reaches them. */
    private static final java.util.List<net.minecraftforge.client.event.RenderLevelStageEvent.Stage> LEVEL_STAGES = java.util.List.of(
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_SKY, net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_SOLID_BLOCKS,
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_CUTOUT_MIPPED_BLOCKS_BLOCKS, net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_CUTOUT_BLOCKS,
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_ENTITIES, net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES,
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS, net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_TRIPWIRE_BLOCKS,
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_PARTICLES, net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_WEATHER,
            net.minecraftforge.client.event.RenderLevelStageEvent.Stage.AFTER_LEVEL);

    public GameRenderer(net.minecraft.client.Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public static ShaderInstance getPositionColorShader() {
        return POSITION_COLOR_SHADER;
    }

    public net.minecraft.client.Camera m_109153_() {
        return this.mainCamera;
    }

    /** Host side: one frame: the level (when asked and there is one), then the HUD and the open screen draw into a fresh GuiGraphics. */
    public void m_109093_(float partialTick, long nanoTime, boolean renderLevel) {
        if (renderLevel && this.minecraft.f_91073_ != null && this.minecraft.f_91074_ != null) {
            this.renderLevel(partialTick);
        }
        net.minecraft.client.gui.GuiGraphics guiGraphics = new net.minecraft.client.gui.GuiGraphics(this.minecraft, this.minecraft.m_91269_().m_110104_());
        // The HUD is drawn even when the GUI is hidden; Minecraft's skips it then unless a screen
        // is open.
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

    /**
     * renderLevel: the camera follows the player and takes the angles that Forge's ViewportEvent.ComputeCameraAngles
     * leaves; the view turns by them (roll, pitch, yaw) and the level is drawn stage by stage, each stage posting
     * Forge's RenderLevelStageEvent. Nothing is drawn.
     */
    private void renderLevel(float partialTick) {
        this.mainCamera.setup(this.minecraft.f_91074_, partialTick);
        net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles angles = new net.minecraftforge.client.event.ViewportEvent.ComputeCameraAngles(
                this, this.mainCamera, partialTick, this.mainCamera.m_90590_(), this.mainCamera.m_90589_(), 0.0F);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(angles);
        this.mainCamera.setAnglesInternal(angles.getYaw(), angles.getPitch());
        com.mojang.blaze3d.vertex.PoseStack poseStack = new com.mojang.blaze3d.vertex.PoseStack();
        poseStack.m_252781_(com.mojang.math.Axis.f_252403_.m_252977_(angles.getRoll()));
        poseStack.m_252781_(com.mojang.math.Axis.f_252529_.m_252977_(this.mainCamera.m_90589_()));
        poseStack.m_252781_(com.mojang.math.Axis.f_252436_.m_252977_(this.mainCamera.m_90590_() + 180.0F));
        com.mojang.blaze3d.platform.Window window = this.minecraft.m_91268_();
        // a 70 degree field of view, to four times the default render distance of 12 chunks
        org.joml.Matrix4f projection = new org.joml.Matrix4f().setPerspective((float) Math.toRadians(70.0D), (float) window.m_85441_() / window.m_85442_(), 0.05F, 12 * 16 * 4.0F);
        int renderTick = (int) this.minecraft.f_91073_.m_46467_();
        for (net.minecraftforge.client.event.RenderLevelStageEvent.Stage stage : LEVEL_STAGES) {
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.RenderLevelStageEvent(stage, poseStack, projection, renderTick, partialTick, this.mainCamera));
        }
    }

    /** Host side: the GuiGraphics of the last frame, with the text it was asked to draw. */
    public net.minecraft.client.gui.GuiGraphics getLastGuiGraphics() {
        return this.lastGuiGraphics;
    }
}

