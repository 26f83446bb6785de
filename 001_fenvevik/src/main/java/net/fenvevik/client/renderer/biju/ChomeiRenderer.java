/*
 * Draws the Chomei entity through GeckoLib with ChomeiModel, scaled by 6 in width and height, and
 * sets the inherited field f_114477_ to the same value, 6.
 */
package net.fenvevik.client.renderer.biju;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.biju.ChomeiModel;
import net.fenvevik.entity.biju.EntityChomei;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ChomeiRenderer extends GeoEntityRenderer<EntityChomei> {
    public ChomeiRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new ChomeiModel());

        this.withScale(6f, 6f);
        this.f_114477_ = 6f;
    }
}
