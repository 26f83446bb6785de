/*
 * Defines a static model with one part, collones, under a root bone placed at y 24. It holds two
 * 100-tall pillars, a flat panel above them and one long beam turned to lie across them. The
 * animation hook is empty, so the model always keeps the pose set in createBodyLayer, and
 * rendering draws bone with everything under it.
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

public class MyojinmonModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "myojinmon"), "main");
	private final ModelPart bone;
	private final ModelPart collones;

	public MyojinmonModel(ModelPart root) {
		this.bone = root.m_171324_("bone");
		this.collones = this.bone.m_171324_("collones");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// The pillars span x 33 to 45 and -45 to -33 and rise from y 0 to -100; both use texture
		// offset (0, 0).
		PartDefinition collones = bone.m_171599_("collones", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(33.0F, -100.0F, -6.0F, 12.0F, 100.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-45.0F, -100.0F, -6.0F, 12.0F, 100.0F, 12.0F, new CubeDeformation(0.0F))
		.m_171514_(47, 40).m_171488_(-14.0F, -133.0F, -10.0F, 30.0F, 41.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Turning -1.5708 about Z lays the 112-long box on its side, centred near y -106, just
		// above the 100-tall pillars.
		collones.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(62, 0).m_171488_(-6.0F, -54.0F, -6.0F, 17.0F, 112.0F, 16.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -106.0F, -2.0F, 0.0F, 0.0F, -1.5708F));

		// 128×128 is the texture size the offsets above are measured against.
		return LayerDefinition.m_171565_(meshdefinition, 128, 128);
	}

	/**
	 * Left empty, so parts are never moved and each frame draws the same shape.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// collones and its beam are drawn through bone, since both were added under it.
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
