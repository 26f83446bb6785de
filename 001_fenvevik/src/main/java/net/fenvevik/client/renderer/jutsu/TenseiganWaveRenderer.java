/*
 * Supplies a renderer for the wave entity that draws nothing: the render override is empty and
 * does not call the base renderer.
 */
package net.fenvevik.client.renderer.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.jutsu.EntityTenseiganWave;

/**
 * Renderer for the Tenseigan wave.
 * Rendering is intentionally disabled; the wave is invisible.
 */
public class TenseiganWaveRenderer extends EntityRenderer<EntityTenseiganWave> {
    /**
     * Points at the same gudodama texture the bomb renderer uses; it is only handed out by the
     * texture lookup, since the render method never draws with it.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/entity/gudodama.png");

    public TenseiganWaveRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void m_7392_(EntityTenseiganWave entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        // The wave remains invisible.
    }

    @Override
    public ResourceLocation m_5478_(EntityTenseiganWave entity) {
        return TEXTURE;
    }
}
