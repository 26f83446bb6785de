// Stand-in for Minecraft's net.minecraft.client.renderer.entity.MobRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

/**
 * No leash is drawn here, unlike Minecraft's mob renderer.
 */
public abstract class MobRenderer<T extends net.minecraft.world.entity.Mob, M extends net.minecraft.client.model.EntityModel<T>> extends net.minecraft.client.renderer.entity.LivingEntityRenderer<T, M> {
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
    }
}

