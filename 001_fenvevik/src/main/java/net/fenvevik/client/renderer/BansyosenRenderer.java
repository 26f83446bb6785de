/*
 * Item renderer that draws BansyosenItem through GeckoLib's GeoItemRenderer, using a new
 * BansyosenModel for its assets.
 */
package net.fenvevik.client.renderer;

import net.fenvevik.client.model.BansyosenModel;
import net.fenvevik.item.weapons.BansyosenItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BansyosenRenderer extends GeoItemRenderer<BansyosenItem> {
    public BansyosenRenderer() {
        super(new BansyosenModel());
    }
}
