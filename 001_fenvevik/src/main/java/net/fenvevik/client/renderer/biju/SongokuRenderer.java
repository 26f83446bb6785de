/*
 * Draws the Songoku entity through GeckoLib with SongokuModel, scaled by 6 in width and height,
 * and sets the inherited field f_114477_ to the same value, 6.
 */
package net.fenvevik.client.renderer.biju;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.biju.SongokuModel;
import net.fenvevik.entity.biju.EntitySongoku;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SongokuRenderer extends GeoEntityRenderer<EntitySongoku> {
    public SongokuRenderer(EntityRendererProvider.Context renderManagerIn) {
        super(renderManagerIn, new SongokuModel());

        this.withScale(6f, 6f);
        this.f_114477_ = 6f;
    }
}
