/*
 * Draws the Kurama entity through GeckoLib with KuramaModel, scaled by 3 in width and height, and
 * sets the inherited field f_114477_ to the same value, 3.
 */
package net.fenvevik.client.renderer.biju;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.biju.KuramaModel;
import net.fenvevik.entity.biju.EntityKurama;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KuramaRenderer extends GeoEntityRenderer<EntityKurama> {
    public KuramaRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new KuramaModel());

        this.withScale(3f, 3f);
        this.f_114477_ = 3f;
    }
}
