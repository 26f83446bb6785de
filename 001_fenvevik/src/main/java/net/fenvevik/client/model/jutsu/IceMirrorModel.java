/*
 * Builds one flat box part named "mirror" into a 64 by 64 texture layer, fetches that part by name
 * when the model is baked, and draws it with the light, overlay and colour the renderer passes in.
 * The model keeps no per-entity state and never changes its pose.
 */
package net.fenvevik.client.model.jutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * One upright ice panel, a block wide and two blocks tall, standing on the entity's position.
 * The renderer only turns it by the entity's yaw, so the panel is built upward along positive y.
 */
public class IceMirrorModel<T extends Entity> extends EntityModel<T> {
    /**
     * Key under which the layer from createBodyLayer is registered and later baked; both sides
     * must use this same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "ice_mirror"), "main");
    private final ModelPart mirror;

    public IceMirrorModel(ModelPart root) {
        // The name must match the part added in createBodyLayer, since a missing child makes the
        // lookup throw.
        this.mirror = root.m_171324_("mirror");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Box runs x -8 to 8 (16 pixels), y 0 to 32 and z -0.5 to 0.5, so it is one pixel thick
        // and centred on its pivot.
        partdefinition.m_171599_("mirror", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-8.0F, 0.0F, -0.5F, 16.0F, 32.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);

        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Left empty: nothing about the panel moves, so the built pose is used every frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // The only part, so drawing it draws the whole model.
        this.mirror.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
