/*
 * Holds the model layer location for the anbu mask, the key that the model definition and renderer
 * share.
 */
package net.fenvevik.init;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
	public static final ModelLayerLocation ANBU_MASK = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "anbu_mask"), "main");

}
