/*
 * Builds and draws a still, ball-shaped model made of thin boards. createBodyLayer builds a part
 * tree under one top-level part, "gudodama". That tree holds a sixteen-sided disk made of eight
 * planks set 22.5 degrees apart about X, then twelve more copies of that disk, added by
 * addHexadecagon, each turned further about Y. The constructor looks up the same "gudodama" name
 * in the root it is given, so the two names must match. No animation is applied, and rendering
 * draws that one part tree with the caller's light, overlay and colour.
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

public class GudodamaModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "gudodama"), "main");
	/**
	 * Rendering goes through this part alone, so any part built outside it would never be drawn.
	 */
	private final ModelPart gudodama;

	public GudodamaModel(ModelPart root) {
		// The name must match the top-level part created in createBodyLayer, because every disk
		// hangs off it.
		this.gudodama = root.m_171324_("gudodama");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Holds no cubes itself; every disk's (-1, -5, 0) offset is measured from this part's (0,
		// 24, 0) origin.
		PartDefinition gudodama = partdefinition.m_171599_("gudodama", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Each cube is 1 thick in X, so the disk faces along X. The first plank is 8 long in Z and
		// 1.5913 tall, the second is the same plank turned 90 degrees, and together they give the
		// 0 and 90 degree edges of a sixteen-sided outline of radius 4. The 1.5913 is the side
		// length: 2 × 4 × tan(11.25°) ≈ 8 × 0.1989 ≈ 1.5913.
		PartDefinition hexadecagon = gudodama.m_171599_("hexadecagon", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, -5.0F, 0.0F));

		// The same two planks turned -0.3927 rad (-22.5°) about X add the -22.5° and 67.5° edges.
		hexadecagon.m_171599_("hexadecagon_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		// A +22.5° turn adds the 22.5° and 112.5° edges.
		hexadecagon.m_171599_("hexadecagon_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		// At ±45° each child needs only one plank, because the other plank turned by -45° would
		// lie at 45°, which r4 already covers. The base pair plus these four children give all
		// eight plank directions.
		hexadecagon.m_171599_("hexadecagon_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon.m_171599_("hexadecagon_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Twelve more disks step about 0.2443 rad (14°) at a time about Y, from -0.2443 down to
		// -2.906. With the unturned disk they sweep around the vertical axis through the shared
		// pivot, approximating a ball of radius 4 from every side.
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon2", -0.2443F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon3", -0.4887F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon4", -0.733F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon5", -0.9774F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon6", -1.2217F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon7", -1.4661F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon8", -1.7104F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon9", -1.9548F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon10", -2.1991F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon11", -2.4435F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon12", -2.6878F);
		GudodamaModel.addHexadecagon(gudodama, "hexadecagon13", -2.906F);

		// The texture sheet is 16 × 16, and every cube samples from offset (0, 0), so all planks
		// share one texture patch.
		return LayerDefinition.m_171565_(meshdefinition, 16, 16);
	}

	/**
	 * Adds a disk identical to the first one under parent, turned yRot radians about Y around the
	 * same (-1, -5, 0) pivot. Its four tilted children are named name plus _r1 to _r4, so the
	 * names stay distinct as long as each name passed in is distinct.
	 */
	private static void addHexadecagon(PartDefinition parent, String name, float yRot) {
		PartDefinition part = parent.m_171599_(name, CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, -5.0F, 0.0F, 0.0F, yRot, 0.0F));

		// Child poses hold only the X tilt, and the Y turn comes from the parent, so each tilt is
		// applied inside the Y-turned frame.
		part.m_171599_(name+"_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		part.m_171599_(name+"_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		part.m_171599_(name+"_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		part.m_171599_(name+"_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));
	}

	/**
	 * Left empty, so nothing is posed from the entity or its movement values, and the model always
	 * shows the arrangement from createBodyLayer.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Draws gudodama and, through it, every child disk, passing the colour and alpha values
		// straight through.
		this.gudodama.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
