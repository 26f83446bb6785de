/*
 * Makes the log as one 8 by 16 by 8 box in a single part, posed 24 units down so the box spans y
 * 24 up to y 8 in model space. The constructor looks that part up in the baked root, the animation
 * hook does nothing, and rendering forwards all arguments to the part. Size, flip and placement
 * therefore come only from the pose stack the caller supplies.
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
 * One log segment, used by the wood segment and the wood wrap. Built from a root at y 24 upward
 * along negative y; both renderers lift it by 1.5 blocks and flip it about x.
 */
public class WoodSegmentModel<T extends Entity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "wood_segment"), "main");
    private final ModelPart segment;

    public WoodSegmentModel(ModelPart root) {
        // Throws if the baked root has no child named segment, so keep this name in step with
        // createBodyLayer.
        this.segment = root.m_171324_("segment");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The box is centred on x and z and its bottom face sits at the part origin. With the pose
        // at y 24, its top face lies 16 units toward negative y.
        partdefinition.m_171599_("segment", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -16.0F, -4.0F, 8.0F, 16.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The sheet is 64 wide and 32 tall, which the 8 by 16 by 8 box at offset 0,0 has to fit
        // inside.
        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.segment.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
