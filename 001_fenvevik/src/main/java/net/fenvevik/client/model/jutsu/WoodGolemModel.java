/*
 * Defines the golem as one part made of six boxes, posed 24 units down so the figure stands on y
 * 24 and rises toward negative y. The constructor fetches that part by name from the baked root,
 * and rendering forwards every argument to it unchanged. The animation hook is empty, so the limbs
 * never swing and the whole figure moves only as the caller's pose stack moves.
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
import net.fenvevik.entity.jutsu.EntityWoodGolem;

/**
 * A small wooden figure: legs, trunk, head and two arms, about 4 units tall. The renderer scales
 * it 12 times, which makes the golem 3 blocks tall.
 */
public class WoodGolemModel<T extends EntityWoodGolem> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "wood_golem"), "main");
    private final ModelPart golem;

    public WoodGolemModel(ModelPart root) {
        // Throws if the baked root has no child named golem, so this name must match the one in
        // createBodyLayer.
        this.golem = root.m_171324_("golem");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Boxes go from the feet up. Two legs 1.5 tall start at x -0.75 and 0.25, the trunk spans
        // y -3 to -1.5, and a one-unit head spans -4 to -3. Two arms hang beside the trunk at x
        // -1.5 and 1.0. Legs share texture offset 0,0 and arms share 0,4, so each pair shows the
        // same pixels.
        partdefinition.m_171599_("golem", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-0.75F, -1.5F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 0).m_171488_(0.25F, -1.5F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(4, 0).m_171488_(-1.0F, -3.0F, -0.5F, 2.0F, 1.5F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(12, 0).m_171488_(-0.5F, -4.0F, -0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(-1.5F, -3.0F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F))
                .m_171514_(0, 4).m_171488_(1.0F, -3.0F, -0.25F, 0.5F, 1.5F, 0.5F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

        // The sheet is only 16 by 16, so every texture offset above, the largest being 12,0, has
        // to fit inside it.
        return LayerDefinition.m_171565_(meshdefinition, 16, 16);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.golem.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
