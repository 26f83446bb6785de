package net.fenvevik.client.renderer.jutsu;

import net.fenvevik.client.model.armor.PapperWingsModel;
import net.fenvevik.item.weapons.PapperWingsItem;

import software.bernie.geckolib.renderer.GeoArmorRenderer;

/**
 * GeckoLib armour renderer for the paper wings worn in the chest slot, using the same wings model
 * as the item renderer.
 */
public class PapperWingsRenderer extends GeoArmorRenderer<PapperWingsItem> {
    public PapperWingsRenderer() {
        // Takes no renderer context; the wings model holds the geometry, texture and animation
        // paths.
        super(new PapperWingsModel());
    }
}
