/*
 * Builds and draws a head-only humanoid layer with one thin box as its only visible child.
 * createBodyLayer supplies the mesh and the constructor binds that child from the head part. The
 * pose-setup override records the entity, and render then copies the eye values from that player's
 * NINJA_DATA capability onto the child before drawing the head alone, so setup or setCurrentEntity
 * must come first.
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

public class sharingan<T extends LivingEntity> extends HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "sharingan"), "main");
    private final ModelPart sharinganPart;
    /**
     * Set by the latest setup call or setCurrentEntity; a null or non-Player value leaves the
     * child's offsets as they were.
     */
    private LivingEntity currentEntity;

    public sharingan(ModelPart root) {
        super(root);
        // Throws at construction unless the baked root has this child under head, so the mesh must
        // come from createBodyLayer.
        this.sharinganPart = f_102808_.m_171324_("sharingan");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        PartDefinition head = partdefinition.m_171599_("head", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));
        // One box whose fourth argument is 8, where mshma_mshiz builds two boxes with 4 at -4 and
        // 0 over the same start.
        head.m_171599_("sharingan", CubeListBuilder.m_171558_()
                .m_171514_(0, 0)
                .m_171488_(-4.0F, -28.5F, -4.0F, 8.0F, 2.0F, 0.05F, new CubeDeformation(0.025F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // Required by HumanoidModel's constructor, which looks each of these children up by name;
        // they hold no cubes and are never drawn.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_(), PartPose.f_171404_);

        // These two sizes differ from the 8 and 4 used by mshma_mshiz.
        return LayerDefinition.m_171565_(meshdefinition, 8, 2);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        // Kept after the superclass pose update so the capability lookup in render targets the
        // entity drawn this frame.
        this.currentEntity = entity;
    }

    public void setCurrentEntity(LivingEntity entity) {
        this.currentEntity = entity;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        if (this.currentEntity instanceof Player player) {
            // An absent capability leaves the fields untouched; otherwise eye X, Y and Z replace
            // f_104200_, f_104201_ and f_104202_ before drawing.
            player.getCapability(NinjaDataProvider.NINJA_DATA).ifPresent(cap -> {
                this.sharinganPart.f_104200_ = cap.getEyeX();
                this.sharinganPart.f_104201_ = cap.getEyeY();
                this.sharinganPart.f_104202_ = cap.getEyeZ();
            });
        }
        // Only the head part and its child are drawn; the empty body and limb parts never render.
        f_102808_.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
