/*
 * Renders EntityTenseiganWave with an m_7392_ that draws nothing and never calls the parent, so
 * none of the parent's m_7392_ work runs for this entity.
 */
package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.EntityTenseiganWave;

public class TenseiganWaveRenderer extends EntityRenderer<EntityTenseiganWave> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("fenvevik", "textures/entity/gudodama.png");

    public TenseiganWaveRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override
    public void m_7392_(EntityTenseiganWave entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int light) {
        // Invisible: renders nothing
    }

    @Override
    public ResourceLocation m_5478_(EntityTenseiganWave entity) {
        // Still returns a texture location even though m_7392_ never uses it; it is the same
        // gudodama texture that TailedBeastBombRenderer uses.
        return TEXTURE;
    }
}
