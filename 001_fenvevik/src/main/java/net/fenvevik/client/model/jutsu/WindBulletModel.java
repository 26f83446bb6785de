/*
 * Builds one model part, the ball, from three overlapping boxes on a single 64 by 64 texture, and
 * at draw time passes every argument straight to that part. The constructor looks the part up by
 * the name createBodyLayer gave it, so the model must be made from a root baked from this layer.
 * The animation hook is empty, so the ball keeps its built pose and any movement, spin or size
 * comes from the pose stack the caller passes in.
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
 * The wind bullet's ball: three crossed boxes around the origin that read as a rough sphere. The
 * renderer divides the visible radius by 5 to get its scale, so the ball is built 5 blocks (80
 * units) in radius.
 */
public class WindBulletModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "wind_bullet"), "main");
    private final ModelPart ball;

    public WindBulletModel(ModelPart root) {
        // Throws if the baked root has no child named ball, so this name must stay in step with
        // the one in createBodyLayer.
        this.ball = root.m_171324_("ball");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Each box is 160 units long on one axis and 96 on the other two, all centred on the
        // origin: x spans -80 to 80 for the first box, y for the second and z for the third. Their
        // union reaches 80 units along each axis but only 48 out toward the edges, which gives the
        // rough sphere.
        partdefinition.m_171599_("ball", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-80.0F, -48.0F, -48.0F, 160.0F, 96.0F, 96.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-48.0F, -80.0F, -48.0F, 96.0F, 160.0F, 96.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(-48.0F, -48.0F, -80.0F, 96.0F, 96.0F, 160.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);

        // All three boxes use texture offset 0,0, so they share the same area of the 64 by 64
        // sheet.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.ball.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
