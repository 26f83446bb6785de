package net.fenvevik.client.model;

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
import net.fenvevik.entity.custom.EntityBoneSpike;

/**
 * A bone spike of three stacked boxes narrowing upward, 3 blocks tall like the entity's box. The
 * renderer turns the model half a turn about z, so the boxes are built along negative y from the
 * origin and end up pointing upward.
 */
public class BoneSpikeModel<T extends EntityBoneSpike> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "bone_spike"), "main");
    private final ModelPart spike;

    public BoneSpikeModel(ModelPart root) {
        this.spike = root.m_171324_("spike");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The heights are 20 + 16 + 12 = 48 pixels, which at 16 pixels per block is the entity's 3
        // blocks. Each box starts where the one below ends (-20, -36), and the widths narrow from
        // 8 to 5 to 2.
        partdefinition.m_171599_("spike", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -20.0F, -4.0F, 8.0F, 20.0F, 8.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 0).m_171488_(-2.5F, -36.0F, -2.5F, 5.0F, 16.0F, 5.0F, new CubeDeformation(0.0F))
                .m_171514_(32, 24).m_171488_(-1.0F, -48.0F, -1.0F, 2.0F, 12.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);

        // The texture areas fit the 64x64 sheet without overlap: the base takes 32x28 from (0,0),
        // the middle 20x21 from (32,0), and the tip 8x14 from (32,24).
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * The spike grows out of the ground and sinks back: its height follows the entity's grow
     * progress, which the entity syncs for this purpose.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This is written again before each draw, so the value never carries over from the spike
        // drawn before.
        this.spike.f_233554_ = entity.getGrowProgress();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.spike.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
