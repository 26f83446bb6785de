// Stand-in for Minecraft's net.minecraft.client.renderer.entity.NoopRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class NoopRenderer<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.renderer.entity.EntityRenderer<T> {
    public NoopRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(T entity) {
        return net.minecraft.client.renderer.texture.TextureAtlas.f_118259_;
    }
}

