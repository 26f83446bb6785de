/*
 * Builds a square-based pyramid model whose single root part, bone, slides into place as its
 * entity grows. createBodyLayer makes a flat 12 × 12 base and four 16 × 13 zero-thickness panels
 * tilted around it, all of them children of bone. Each animation call reads the entity's grow
 * progress, caps it at 1, and sets bone's f_104201_ along a straight line from the 24 it is built
 * with down to 0. Rendering draws bone and everything under it.
 */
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
import net.fenvevik.entity.EntityIronSandPyramid;

public class IronSandPyramidModel<T extends EntityIronSandPyramid> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(
                    new ResourceLocation("fenvevik", "iron_sand_pyramid"), "main");
    /**
     * Animation and rendering both act on this part alone, so the base and all four panels always
     * move together.
     */
    private final ModelPart bone;

    public IronSandPyramidModel(ModelPart root) {
        // The name must match the top-level part made in createBodyLayer.
        this.bone = root.m_171324_("bone");
    }

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The base is a plane of zero height, 12 × 12 and centred on bone's origin, with bone
		// placed at (0, 24, 0).
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_().m_171514_(-12, 20).m_171488_(-6.0F, 0.0F, -6.0F, 12.0F, 0.0F, 12.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Each side is a flat 16 × 13 panel of zero width in X. r1 and r4 sit at the ±X sides,
		// flipped by π about X and tilted about Z, while r2 and r3 at z = ±6 use ±π/2 turns with a
		// Y turn of ±1.2043 to bring the same panel round to the Z sides.
		bone.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(4, -12).m_171488_(1.0F, 1.0F, -7.0F, 0.0F, 16.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, 1.5F, 0.0F, 3.1416F, 0.0F, -0.3578F));

		bone.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(4, -12).m_171488_(0.0F, 0.0F, -7.0F, 0.0F, 16.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.5F, 6.0F, -1.5708F, 1.2043F, 1.5708F));

		bone.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(4, -12).m_171488_(0.0F, 0.0F, -7.0F, 0.0F, 16.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.5F, -6.0F, 1.5708F, -1.2043F, 1.5708F));

		bone.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(4, -12).m_171488_(0.0F, 0.0F, -7.0F, 0.0F, 16.0F, 13.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-6.0F, 0.5F, 0.0F, 3.1416F, 0.0F, 0.3752F));

		// The texture sheet is 32 × 32.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Progress above 1 is capped, so the part stops at its final position. There is no lower
        // bound, so a negative progress would push the value past 24.
        float scale = Math.min(1.0F, entity.getGrowProgress());
        // With progress 0 this gives 24, the value set at build time; 0.5 gives 24 − 12 = 12; 1 or
        // more gives 0.
        this.bone.f_104201_ = 24.0F - scale * 24.0F;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Draws bone and its children using the value set by the most recent animation call.
        this.bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
