/*
 * Draws the Gyuki entity through GeckoLib with GyukiModel, scaled by 6 in width and height, and
 * sets the inherited field f_114477_ to the same value, 6.
 */
package net.fenvevik.client.renderer.biju;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.biju.GyukiModel;
import net.fenvevik.entity.biju.EntityGyuki;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class GyukiRenderer extends GeoEntityRenderer<EntityGyuki> {
    public GyukiRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new GyukiModel());

        this.withScale(6f, 6f);
        this.f_114477_ = 6f;
    }
}
