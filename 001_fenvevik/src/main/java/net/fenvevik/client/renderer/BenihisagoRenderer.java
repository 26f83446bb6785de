/*
 * GeckoLib item renderer that draws BenihisagoItem using BenihisagoModel; all behaviour comes from
 * GeoItemRenderer.
 */
package net.fenvevik.client.renderer;

import net.fenvevik.client.model.BenihisagoModel;
import net.fenvevik.item.weapons.BenihisagoItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BenihisagoRenderer extends GeoItemRenderer<BenihisagoItem> {
	 public BenihisagoRenderer() {
	        super(new BenihisagoModel());
	    }
}
