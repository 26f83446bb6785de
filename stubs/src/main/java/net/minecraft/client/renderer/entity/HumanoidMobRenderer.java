// Stand-in for Minecraft's net.minecraft.client.renderer.entity.HumanoidMobRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public abstract class HumanoidMobRenderer<T extends net.minecraft.world.entity.Mob, M extends net.minecraft.client.model.HumanoidModel<T>> extends net.minecraft.client.renderer.entity.MobRenderer<T, M> {
    public HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, model, shadowRadius);
        // Only the held-item layer is added; Minecraft also adds custom head and elytra layers.
        this.m_115326_(new net.minecraft.client.renderer.entity.layers.ItemInHandLayer<>(this, context.m_234598_()));
    }
}

