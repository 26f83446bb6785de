/*
 * Draws the Shukaku entity through GeckoLib with ShukakuModel, scaled by 3 in width and height,
 * and sets the inherited field f_114477_ to the same value, 3.
 */
package net.fenvevik.client.renderer.biju;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.biju.ShukakuModel;
import net.fenvevik.entity.biju.EntityShukaku;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ShukakuRenderer extends GeoEntityRenderer<EntityShukaku> {
    public ShukakuRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new ShukakuModel());

        this.withScale(3f, 3f);
        this.f_114477_ = 3f;
    }
}
