/*
 * Builds and draws a static, ball-shaped model out of thin flat discs. createBodyLayer lays out
 * thirteen discs that share one pivot and differ only in their turn about Y, and each disc is made
 * of eight crossed bars. The constructor keeps the top part of the baked result, and rendering
 * that part draws every disc beneath it. Nothing is posed per frame.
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

public class GudodamaModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "gudodama"), "main");
	/**
	 * Top of the hierarchy; all thirteen discs are its children, so it is the only part the model
	 * keeps.
	 */
	private final ModelPart gudodama;

	public GudodamaModel(ModelPart root) {
		// The root passed in must be baked from createBodyLayer's mesh, where gudodama is the
		// single top-level part.
		this.gudodama = root.m_171324_("gudodama");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Empty anchor 24 along Y; the discs add (-1, -5, 0), so every disc is centred at (-1, 19,
		// 0) in model space.
		PartDefinition gudodama = partdefinition.m_171599_("gudodama", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// First disc, with no turn about Y. Its boxes and children match what addHexadecagon
		// builds, so it equals a call with yRot 0. These two boxes are the bars at 0° and 90°
		// within the disc's plane.
		PartDefinition hexadecagon = gudodama.m_171599_("hexadecagon", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -5.0F, 0.0F));

		// Turning both bars by -0.3927 rad (-22.5°) about X adds two more directions; r2 adds the
		// mirror pair, and r3 and r4 add the 45° turns, giving eight bars 22.5° apart.
		hexadecagon.m_171599_("hexadecagon_r1", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon.m_171599_("hexadecagon_r2", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon.m_171599_("hexadecagon_r3", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon.m_171599_("hexadecagon_r4", CubeListBuilder.m_171558_()
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// The Y turns step by roughly 0.244 rad (about 14°), so these twelve discs plus the first
		// fan out over about 166°. Each disc already spans both sides of the axis, so nearly half
		// a turn sweeps out a rough ball of radius about 4.
		addHexadecagon(gudodama, "hexadecagon2", -0.2443F);
		addHexadecagon(gudodama, "hexadecagon3", -0.4887F);
		addHexadecagon(gudodama, "hexadecagon4", -0.7330F);
		addHexadecagon(gudodama, "hexadecagon5", -0.9774F);
		addHexadecagon(gudodama, "hexadecagon6", -1.2217F);
		addHexadecagon(gudodama, "hexadecagon7", -1.4661F);
		addHexadecagon(gudodama, "hexadecagon8", -1.7104F);
		addHexadecagon(gudodama, "hexadecagon9", -1.9548F);
		addHexadecagon(gudodama, "hexadecagon10", -2.1991F);
		addHexadecagon(gudodama, "hexadecagon11", -2.4435F);
		addHexadecagon(gudodama, "hexadecagon12", -2.6878F);
		addHexadecagon(gudodama, "hexadecagon13", -2.9060F);

		return LayerDefinition.m_171565_(meshdefinition, 16, 16);
	}

	/**
	 * Adds one disc under parent, turned yRot radians about Y around the shared (-1, -5, 0) pivot,
	 * with children named name plus _r1 to _r4, so each call needs its own name. Each bar is 8
	 * long and 1.5913 wide, and 8 × tan(11.25°) ≈ 1.5913, so the ends of the eight bars line up as
	 * the sides of a regular 16-sided outline.
	 */
	private static void addHexadecagon(PartDefinition parent, String name, float yRot) {
		PartDefinition hexadecagon = parent.m_171599_(name, CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(-1.0F, -5.0F, 0.0F, 0.0F, yRot, 0.0F));

		// Children carry only an X turn and no offset, so they rotate bars within the disc's own
		// plane about its centre.
		hexadecagon.m_171599_(name + "_r1", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon.m_171599_(name + "_r2", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
				.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		// Only the 0° bar is turned by ±45° here, because turning the 90° bar too would repeat the
		// same two directions.
		hexadecagon.m_171599_(name + "_r3", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon.m_171599_(name + "_r4", CubeListBuilder.m_171558_()
				.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), 
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
	}

	/**
	 * Left empty: nothing about the entity changes the pose, so the ball looks the same every
	 * frame.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * Drawing gudodama also draws its children, so all thirteen discs use the given light, overlay
	 * and colour.
	 */
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		gudodama.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
