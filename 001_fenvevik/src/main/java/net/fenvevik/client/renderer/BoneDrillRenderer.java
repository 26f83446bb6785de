/*
 * GeckoLib item renderer that draws BoneDrillItem using BoneDrillModel; all behaviour comes from
 * GeoItemRenderer.
 */
package net.fenvevik.client.renderer;

import net.fenvevik.client.model.BoneDrillModel;
import net.fenvevik.item.weapons.BoneDrillItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class BoneDrillRenderer extends GeoItemRenderer<BoneDrillItem> {
	 public BoneDrillRenderer() { 
	        super(new BoneDrillModel());
	    }
}
