/*
 * Supplies GeckoLib with fixed geometry, texture and animation locations in the "fenvevik"
 * namespace for ChakraFruitBlockEntity, whatever instance is passed.
 */
package net.fenvevik.client.model.block;

import net.minecraft.resources.ResourceLocation;
import net.fenvevik.entity.block.ChakraFruitBlockEntity;

import software.bernie.geckolib.model.GeoModel;

public class ChakraFruitModel extends GeoModel<ChakraFruitBlockEntity> {

    @Override
    public ResourceLocation getModelResource(ChakraFruitBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "geo/block/chakra_fruit_block.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ChakraFruitBlockEntity animatable) {
        // The texture file name does not follow the geometry file name, so renaming either asset
        // means editing this path separately.
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "textures/block/plod.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ChakraFruitBlockEntity animatable) {
        // Every block entity gets this same animation file.
        return ResourceLocation.fromNamespaceAndPath("fenvevik", "animations/empty.animation.json");
    }
}
