/*
 * Draws ChakraFruitBlockEntity as a GeckoLib block through ChakraFruitModel and adds no settings
 * beyond that model.
 */
package net.fenvevik.client.renderer.block;

import net.fenvevik.client.model.block.ChakraFruitModel;
import net.fenvevik.entity.block.ChakraFruitBlockEntity;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ChakraFruitRenderer extends GeoBlockRenderer<ChakraFruitBlockEntity> {
    public ChakraFruitRenderer() {
        super(new ChakraFruitModel());
    }
}
