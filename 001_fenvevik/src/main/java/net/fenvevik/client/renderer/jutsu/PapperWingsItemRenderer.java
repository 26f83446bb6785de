/*
 * Renders PapperWingsItem through GeckoLib's item renderer with a PapperWingsModel. It overrides
 * only the render type, which is built from the texture GeckoLib passes in; bufferSource and
 * partialTick are ignored.
 */
package net.fenvevik.client.renderer.jutsu;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.fenvevik.client.model.armor.PapperWingsModel;
import net.fenvevik.item.weapons.PapperWingsItem;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class PapperWingsItemRenderer extends GeoItemRenderer<PapperWingsItem> {

    public PapperWingsItemRenderer() {
        super(new PapperWingsModel());
    }

    @Override
    public RenderType getRenderType(PapperWingsItem animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110431_(texture);
    }
}
