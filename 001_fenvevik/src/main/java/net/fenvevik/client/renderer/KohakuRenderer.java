/*
 * GeckoLib item renderer for KohakuItem, built on a new KohakuModel that supplies its geometry,
 * texture and animation.
 */
package net.fenvevik.client.renderer;

import net.fenvevik.client.model.KohakuModel;
import net.fenvevik.item.weapons.KohakuItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class KohakuRenderer extends GeoItemRenderer<KohakuItem> {
    public KohakuRenderer() {
        super(new KohakuModel());
    }
}
