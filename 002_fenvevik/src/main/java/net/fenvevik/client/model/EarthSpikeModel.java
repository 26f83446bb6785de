/*
 * Builds and draws a static model from one root part, "bone", offset (0, 23, 0) on a 32 by 32
 * texture. The root holds no cube of its own. Its five children each carry one cube whose sixth
 * m_171488_ value is 0.01: a base turned -1.5708 on the first axis, and four pieces with sizes 8
 * and 32 set 4 units out on each side. m_6973_ does nothing, so the shape never moves, and m_7695_
 * draws bone with all its children.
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
import net.minecraft.world.entity.Entity;

public class EarthSpikeModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
			new ResourceLocation("fenvevik", "earth_spike"), "main");
	private final ModelPart bone;

	public EarthSpikeModel(ModelPart root) {
		this.bone = root.m_171324_("bone");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.0F, 23.0F, 0.0F));
		// 1.5708 is about 90 degrees in radians, which turns this 8 by 8 piece onto the other
		// plane.
		bone.m_171599_("bone6_r1",
				CubeListBuilder.m_171558_().m_171514_(16, 24)
						.m_171488_(-4.0F, -4.0F, 0.0F, 8.0F, 8.0F, 0.01F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// The x-side pieces (bone5, bone4) add a 1.5708 turn on the second axis; bone3 and bone2
		// sit on z with no turn. Each of the four leans by 0.1309, about 7.5 degrees, with the
		// lean's sign matching the sign of its offset, and texture offsets alternate between (0,
		// 0) and (8, 0).
		bone.m_171599_("bone5_r1",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(-4.0F, -32.0F, 0.0F, 8.0F, 32.0F, 0.01F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.0F, 0.0F, 0.0F, 0.1309F, 1.5708F, 0.0F));
		bone.m_171599_("bone4_r1",
				CubeListBuilder.m_171558_().m_171514_(8, 0)
						.m_171488_(-4.0F, -32.0F, 0.0F, 8.0F, 32.0F, 0.01F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.0F, 0.0F, 0.0F, -0.1309F, 1.5708F, 0.0F));
		bone.m_171599_("bone3_r1",
				CubeListBuilder.m_171558_().m_171514_(8, 0)
						.m_171488_(-4.0F, -32.0F, 0.0F, 8.0F, 32.0F, 0.01F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, -4.0F, -0.1309F, 0.0F, 0.0F));
		bone.m_171599_("bone2_r1",
				CubeListBuilder.m_171558_().m_171514_(0, 0)
						.m_171488_(-4.0F, -32.0F, 0.0F, 8.0F, 32.0F, 0.01F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 4.0F, 0.1309F, 0.0F, 0.0F));
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
