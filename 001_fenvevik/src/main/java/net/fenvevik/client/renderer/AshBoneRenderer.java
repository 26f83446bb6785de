package net.fenvevik.client.renderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.fenvevik.entity.custom.AshBoneEntity;

/**
 * Draws a flying ash bone as the item it supplies (the ash bone item), at normal size and normal
 * lighting.
 */
public class AshBoneRenderer extends ThrownItemRenderer<AshBoneEntity> {

    public AshBoneRenderer(EntityRendererProvider.Context context) {
        // Scale 1.0, and false turns off full brightness, so the item takes the light of its
        // position.
        super(context, 1.0f, false);
    }
}
