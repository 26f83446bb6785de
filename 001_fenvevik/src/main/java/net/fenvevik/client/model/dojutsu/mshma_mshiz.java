/*
 * Builds and draws a head-only humanoid layer whose one visible child is a pair of thin boxes.
 * createBodyLayer defines the mesh, and the constructor binds that child from the baked head part.
 * The pose-setup override records the entity, and the render override then copies the eye values
 * stored in that player's NINJA_DATA capability onto the child before drawing only the head part.
 * Setup, or setCurrentEntity, must run before render, or the child keeps its earlier values.
 */
package net.fenvevik.client.model.dojutsu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.fenvevik.world.cap.NinjaDataProvider;

public class mshma_mshiz<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "msha_mshiz"), "main");
    private final ModelPart sharinganPart;
    /**
     * Read at render time; while it is null or not a Player, the child's offsets are left as they
     * were.
     */
    private LivingEntity currentEntity;

    public mshma_mshiz(ModelPart root) {
        super(root);
        // Construction fails if the baked root lacks this child, so the layer baked under
        // LAYER_LOCATION must come from createBodyLayer.
        this.sharinganPart = f_102808_.m_171324_("sharingan");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // Two boxes that differ in their first coordinate (-4 then 0) and texture offset (0,0 then
        // 0,2); the second box call is preceded by m_171480_ and followed by m_171555_(false).
        head.m_171599_("sharingan", CubeListBuilder.m_171558_()
                        .m_171514_(0, 0)
                        .m_171488_(-4.0F, -28.5F, -4.0F, 4.0F, 2.0F, 0.05F, new CubeDeformation(0.025F))
                .m_171514_(0, 2).m_171480_().m_171488_(0.0F, -28.5F, -4.0F, 4.0F, 2.0F, 0.05F, new CubeDeformation(0.025F)).m_171555_(false),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // HumanoidModel's constructor looks these children up by name, so they must exist even
        // though they carry no cubes and are never drawn.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        return LayerDefinition.m_171565_(meshdefinition, 8, 4);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Stored after the superclass pose update so render can fetch the capability of the entity
        // drawn this frame.
        this.currentEntity = entity;
    }

    public void setCurrentEntity(LivingEntity entity) {
        this.currentEntity = entity;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (this.currentEntity instanceof Player player) {
            // With no capability nothing changes; otherwise the eye X, Y and Z values overwrite
            // f_104200_, f_104201_ and f_104202_ before drawing.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                this.sharinganPart.f_104200_ = cap.getEyeX();
                this.sharinganPart.f_104201_ = cap.getEyeY();
                this.sharinganPart.f_104202_ = cap.getEyeZ();
            });
        }
        // Only the head part is drawn, carrying the child; the empty hat, body and limb parts are
        // skipped.
        f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
