package net.fenvevik.client.renderer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.PapperWingsModel;
import net.fenvevik.item.PapperWingsItem;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Renderer for Papper Wings item.
 * Uses GeckoLib's default texture (loaded from getTextureResource).
 */
public class PapperWingsItemRenderer extends GeoItemRenderer<PapperWingsItem> {
    /**
     * Only the GeckoLib model is supplied; texture and geometry come from that model.
     */
    public PapperWingsItemRenderer() {
        super(new PapperWingsModel());
    }

    /**
     * Cutout keeps fully transparent texels invisible without blending, so the item does not need
     * depth sorting.
     */
    @Override
    public RenderType getRenderType(PapperWingsItem animatable, ResourceLocation texture,
                                    @Nullable MultiBufferSource bufferSource, float partialTick) {
        // Cutout rendering - GeckoLib loads the texture automatically
        return RenderType.m_110431_(texture);
    }
}
