// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    protected final EntityRenderDispatcher f_114476_;
    private final net.minecraft.client.gui.Font font;
    public float f_114477_;
    public float f_114478_ = 1.0F;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.f_114476_ = context.m_174022_();
        this.font = context.m_174028_();
    }

    public abstract net.minecraft.resources.ResourceLocation m_5478_(T entity);

    /** The base draws only the name tag, after Forge's RenderNameTagEvent (nothing is drawn). */
    public void m_7392_(T entity, float entityYaw, float partialTick, com.mojang.blaze3d.vertex.PoseStack poseStack, net.minecraft.client.renderer.MultiBufferSource buffer, int packedLight) {
        net.minecraftforge.client.event.RenderNameTagEvent event = new net.minecraftforge.client.event.RenderNameTagEvent(entity, entity.m_5446_(), this, poseStack, buffer, packedLight, partialTick);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
    }

    /**
     * Always 0 here, while Minecraft reads the block light of the level at the position and gives
     * 15 to an entity on fire.
     */
    protected int m_6086_(T entity, net.minecraft.core.BlockPos pos) {
        return 0;
    }

    /**
     * Always 15 here, while Minecraft reads the sky light of the level at the position.
     */
    protected int m_114508_(T entity, net.minecraft.core.BlockPos pos) {
        return 15;
    }

    public final int m_114505_(T entity, float partialTick) {
        net.minecraft.core.BlockPos pos = net.minecraft.core.BlockPos.m_274446_(entity.m_20299_(partialTick));
        return this.m_114508_(entity, pos) << 20 | this.m_6086_(entity, pos) << 4;
    }

    public net.minecraft.client.gui.Font m_114481_() {
        return this.font;
    }
}

