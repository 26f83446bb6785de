package net.fenvevik.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidArmorModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.monster.Monster;
import net.fenvevik.client.model.HumanoidModel;
import net.fenvevik.entity.akatsuki.EntityHidan;

/**
 * A shared renderer for all HumanoidModel-based mobs.
 *
 * Every entity with that model shares the same renderer setup code,
 * differing only by texture path, with armor and held-item layers added.
 *
 * A secondary texture (alt) can be supplied; it is used for an
 * {@link EntityHidan} whose {@code hasBlood()} returns true.
 */
public class HumanoidRenderer<T extends Monster> extends MobRenderer<T, HumanoidModel<T>> {

    /**
     * Both paths are resolved in the fenvevik namespace; the alt texture stays null when no alt
     * path is given.
     */
    private final ResourceLocation texture;
    private final ResourceLocation textureAlt;

    public HumanoidRenderer(EntityRendererProvider.Context context, String texturePath) {
        this(context, texturePath, null);
    }

    public HumanoidRenderer(EntityRendererProvider.Context context, String texturePath, String textureAltPath) {
        super(context,
                new HumanoidModel<>(context.m_174023_(HumanoidModel.LAYER_LOCATION)),
                0.5f);
        this.texture = ResourceLocation.fromNamespaceAndPath("fenvevik", texturePath);
        this.textureAlt = textureAltPath != null
                ? ResourceLocation.fromNamespaceAndPath("fenvevik", textureAltPath)
                : null;

        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidArmorModel(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        // The alt texture is used only when one was given and the entity is an EntityHidan with
        // blood; every other entity uses the base texture.
        if (this.textureAlt != null && entity instanceof EntityHidan hidan && hidan.hasBlood()) {
            return this.textureAlt;
        }
        return this.texture;
    }

    @Override
    public void m_7392_(T entityIn, float entityYaw, float partialTicks, PoseStack matStackIn, MultiBufferSource bufferIn, int packedLightIn) {
        // Invisible entities are skipped completely, including their armour and held-item layers.
        if (!entityIn.m_20145_()) {
            super.m_7392_(entityIn, entityYaw, partialTicks, matStackIn, bufferIn, packedLightIn);
        }
    }
}
