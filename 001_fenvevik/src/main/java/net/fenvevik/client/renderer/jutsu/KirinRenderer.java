/*
 * Renders EntityKirin through GeckoLib's GeoEntityRenderer, giving it a new KirinModel; all
 * drawing is left to that base class.
 */
package net.fenvevik.client.renderer.jutsu;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.fenvevik.client.model.jutsu.KirinModel;
import net.fenvevik.entity.jutsu.EntityKirin;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KirinRenderer extends GeoEntityRenderer<EntityKirin> {
   public KirinRenderer(EntityRendererProvider.Context renderManager) {
      super(renderManager, new KirinModel());
   }
}
