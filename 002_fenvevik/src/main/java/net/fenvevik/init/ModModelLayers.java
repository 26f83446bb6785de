/*
 * Holds the model layer location "fenvevik:anbu_mask" with layer name "main", for model
 * registration and lookup.
 */
package net.fenvevik.init;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public class ModModelLayers {
    public static final ModelLayerLocation ANBU_MASK = 
        new ModelLayerLocation(new ResourceLocation("fenvevik", "anbu_mask"), "main");
}
