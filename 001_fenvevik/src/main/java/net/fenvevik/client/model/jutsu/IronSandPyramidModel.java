/*
 * Builds a stepped pyramid mesh for EntityIronSandPyramid and stretches it according to the
 * entity's grow progress. createBodyLayer puts all geometry under one top-level part named
 * "iron_sand". That part gets a long chain of entries plus 48 separately posed children named
 * cube_r1 to cube_r48, and the result is returned inside a LayerDefinition. The constructor looks
 * that part up in the ModelPart root it receives and keeps it in bone. m_6973_ reads
 * getGrowProgress and rewrites four fields on bone, and m_7695_ passes its arguments only to bone,
 * so bone is the one piece of state the methods share.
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
import net.fenvevik.entity.jutsu.EntityIronSandPyramid;

/**
 * The type bound lets m_6973_ call getGrowProgress on the entity directly, without a cast, so this
 * model only accepts EntityIronSandPyramid or its subclasses.
 */
public class IronSandPyramidModel<T extends EntityIronSandPyramid> extends EntityModel<T> {
	/**
	 * Public and static so other code can use one key for this layer; it combines namespace
	 * "fenvevik", path "iron_sand" and layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "iron_sand"), "main");
	/**
	 * The only part this model keeps. m_6973_ writes four of its fields and m_7695_ draws through
	 * it. The 48 cube_r children from createBodyLayer were added under this same "iron_sand" part
	 * and are not stored in fields of their own.
	 */
	private final ModelPart bone;

	public IronSandPyramidModel(ModelPart root) {
		// Uses the same "iron_sand" string that createBodyLayer gives its top-level part, so the
		// two literals must stay identical if either is renamed.
		this.bone = root.m_171324_("iron_sand");
	}

	/**
	 * Static and takes no input, so every call builds the same fixed geometry from scratch.
	 * Nothing here depends on the entity or its growth, which is applied only later in m_6973_.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		// The root gets no entries of its own; everything goes under the single "iron_sand" child
		// added next.
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Most entries in this chain come in twos whose six floats match except the third, which
		// differs by 1, as in (-20, -10, -22) and (-20, -10, -21). From one level to the next, the
		// second float drops by 3, the first rises by 1 and the fourth shrinks by 2, so the first
		// plus the fourth always equals minus the first: -24+48=24, -20+40=20. The closing
		// m_171419_ passes (0, 24, 1), and that 24 is the value m_6973_ writes back into
		// bone.f_104201_.
		PartDefinition iron_sand = partdefinition.m_171599_("iron_sand", CubeListBuilder.m_171558_().m_171514_(-48, 208).m_171488_(-24.0F, 0.0F, -25.0F, 48.0F, 0.0F, 48.0F, new CubeDeformation(0.0F))
		.m_171514_(145, 12).m_171488_(-23.0F, -2.0F, -25.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(145, 12).m_171488_(-23.0F, -2.0F, -23.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(145, 12).m_171488_(-23.0F, -2.0F, 22.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(145, 12).m_171488_(-23.0F, -2.0F, 21.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(148, 14).m_171488_(-22.0F, -5.0F, 21.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(148, 14).m_171488_(-22.0F, -5.0F, -24.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 25).m_171488_(-20.0F, -10.0F, -22.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(151, 27).m_171488_(-20.0F, -10.0F, -21.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 30).m_171488_(-19.0F, -13.0F, -21.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 30).m_171488_(-19.0F, -13.0F, -20.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(154, 35).m_171488_(-18.0F, -16.0F, -20.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(154, 35).m_171488_(-18.0F, -16.0F, -19.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(156, 40).m_171488_(-17.0F, -19.0F, -19.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(156, 40).m_171488_(-17.0F, -19.0F, -18.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(156, 40).m_171488_(-17.0F, -19.0F, 16.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(156, 40).m_171488_(-17.0F, -19.0F, 15.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(160, 46).m_171488_(-16.0F, -22.0F, 15.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(160, 46).m_171488_(-16.0F, -22.0F, 14.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(160, 46).m_171488_(-16.0F, -22.0F, -18.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(160, 46).m_171488_(-16.0F, -22.0F, -17.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(161, 53).m_171488_(-15.0F, -25.0F, -17.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(161, 53).m_171488_(-15.0F, -25.0F, -16.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(163, 59).m_171488_(-14.0F, -28.0F, -16.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(163, 59).m_171488_(-14.0F, -28.0F, -15.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(165, 64).m_171488_(-13.0F, -31.0F, -15.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(165, 64).m_171488_(-13.0F, -31.0F, -14.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(165, 64).m_171488_(-13.0F, -31.0F, 12.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(165, 64).m_171488_(-13.0F, -31.0F, 11.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(167, 69).m_171488_(-12.0F, -34.0F, 11.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(167, 69).m_171488_(-12.0F, -34.0F, 10.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(169, 74).m_171488_(-11.0F, -37.0F, 10.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(169, 74).m_171488_(-11.0F, -37.0F, 9.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(169, 74).m_171488_(-11.0F, -37.0F, -13.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(169, 74).m_171488_(-11.0F, -37.0F, -12.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-10.0F, -40.0F, -12.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-10.0F, -40.0F, -11.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-9.0F, -43.0F, -11.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-9.0F, -43.0F, -10.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-8.0F, -46.0F, -10.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-8.0F, -46.0F, 7.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-8.0F, -46.0F, 6.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-8.0F, -46.0F, -9.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-7.0F, -49.0F, -9.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-7.0F, -49.0F, -8.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-7.0F, -49.0F, 6.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-7.0F, -49.0F, 5.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(173, 80).m_171488_(-6.0F, -52.0F, 5.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(183, 80).m_171480_().m_171488_(-1.0F, -67.0F, -2.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(183, 80).m_171480_().m_171488_(-1.0F, -67.0F, -3.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(181, 80).m_171480_().m_171488_(-2.0F, -64.0F, -3.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(181, 80).m_171480_().m_171488_(-2.0F, -64.0F, -4.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(179, 80).m_171480_().m_171488_(-3.0F, -61.0F, -4.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(179, 80).m_171480_().m_171488_(-3.0F, -61.0F, -5.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(177, 80).m_171480_().m_171488_(-4.0F, -58.0F, -5.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(177, 80).m_171480_().m_171488_(-4.0F, -58.0F, -6.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(175, 80).m_171480_().m_171488_(-5.0F, -55.0F, -6.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(175, 80).m_171480_().m_171488_(-5.0F, -55.0F, -7.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(173, 80).m_171480_().m_171488_(-6.0F, -52.0F, -7.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(173, 80).m_171480_().m_171488_(-6.0F, -52.0F, -8.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171555_(false).m_171514_(173, 80).m_171488_(-6.0F, -52.0F, 4.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(175, 80).m_171488_(-5.0F, -55.0F, 4.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(175, 80).m_171488_(-5.0F, -55.0F, 3.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(177, 80).m_171488_(-4.0F, -58.0F, 3.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(177, 80).m_171488_(-4.0F, -58.0F, 2.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(179, 80).m_171488_(-3.0F, -61.0F, 2.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(179, 80).m_171488_(-3.0F, -61.0F, 1.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(181, 80).m_171488_(-2.0F, -64.0F, 1.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(181, 80).m_171488_(-2.0F, -64.0F, 0.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(183, 80).m_171488_(-1.0F, -67.0F, 0.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(183, 80).m_171488_(-1.0F, -67.0F, -1.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(184, 80).m_171488_(-0.6F, -70.0F, -1.5F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-9.0F, -43.0F, 8.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-9.0F, -43.0F, 7.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-10.0F, -40.0F, 9.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(171, 80).m_171488_(-10.0F, -40.0F, 8.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(167, 69).m_171488_(-12.0F, -34.0F, -14.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(167, 69).m_171488_(-12.0F, -34.0F, -13.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(163, 59).m_171488_(-14.0F, -28.0F, 13.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(163, 59).m_171488_(-14.0F, -28.0F, 12.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(161, 53).m_171488_(-15.0F, -25.0F, 14.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(161, 53).m_171488_(-15.0F, -25.0F, 13.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(154, 35).m_171488_(-18.0F, -16.0F, 17.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(154, 35).m_171488_(-18.0F, -16.0F, 16.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 30).m_171488_(-19.0F, -13.0F, 18.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 30).m_171488_(-19.0F, -13.0F, 17.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 25).m_171488_(-20.0F, -10.0F, 19.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(152, 25).m_171488_(-20.0F, -10.0F, 18.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(151, 17).m_171488_(-21.0F, -7.0F, 20.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(151, 17).m_171488_(-21.0F, -7.0F, 19.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(151, 17).m_171488_(-21.0F, -7.0F, -23.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
		.m_171514_(151, 17).m_171488_(-21.0F, -7.0F, -22.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 1.0F));

		// cube_r1, cube_r2, cube_r5 and cube_r46 share the builder values (148, 14) and (1, -2,
		// -1, 44, 3, 1). Their poses differ only in the first value: 21, 22, -22 and -23. Every
		// child from here through cube_r27 and from cube_r40 to cube_r48 ends its pose with 0,
		// -1.5708, 0.
		iron_sand.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(148, 14).m_171488_(1.0F, -2.0F, -1.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(21.0F, -3.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(148, 14).m_171488_(1.0F, -2.0F, -1.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(22.0F, -3.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r3 and cube_r4 form a pair at 21 and -22, with the usual pairing of x and -(x+1).
		// They use the 42-long, 2-high entry seen in the chain with (151, 17), offset by 3 in the
		// first builder float instead of 1.
		iron_sand.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(151, 17).m_171488_(3.0F, -1.0F, -1.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(21.0F, -6.0F, -25.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(151, 17).m_171488_(3.0F, -1.0F, -1.0F, 42.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-22.0F, -6.0F, -25.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(148, 14).m_171488_(1.0F, -2.0F, -1.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-22.0F, -3.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r6 and cube_r7 sit at 19 and -20, 5 below cube_r3 and cube_r4 in the second pose
		// value (-11 vs -6). The gap is filled by cube_r44 and cube_r45 at -8, which are declared
		// further down.
		iron_sand.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(152, 30).m_171488_(5.0F, -2.0F, -1.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(19.0F, -11.0F, -25.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(152, 30).m_171488_(5.0F, -2.0F, -1.0F, 38.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-20.0F, -11.0F, -25.0F, 0.0F, -1.5708F, 0.0F));

		// From here upward the first builder float stays at 5 while the fourth shrinks: 36 for
		// cube_r8 and cube_r9, then 34 for cube_r42 and cube_r43, and 32 in the next pair, which
		// moves the offset to 7.
		iron_sand.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(154, 35).m_171488_(5.0F, -2.0F, -1.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(18.0F, -14.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(154, 35).m_171488_(5.0F, -2.0F, -1.0F, 36.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-19.0F, -14.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(159, 48).m_171488_(7.0F, -2.0F, -1.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(16.0F, -20.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(160, 46).m_171488_(7.0F, -2.0F, -1.0F, 32.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.0F, -20.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(161, 53).m_171488_(7.0F, -2.0F, -1.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(15.0F, -23.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(161, 53).m_171488_(7.0F, -2.0F, -1.0F, 30.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-16.0F, -23.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		// Each step up the side lowers the second pose value by 3 (-23, -26, -29) and reduces the
		// fourth builder float by 2 (30, 28, 26). The first pose values of each pair move in by 1
		// (15/-16, 14/-15, 13/-14).
		iron_sand.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(163, 59).m_171488_(7.0F, -2.0F, -1.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(14.0F, -26.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(163, 59).m_171488_(7.0F, -2.0F, -1.0F, 28.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-15.0F, -26.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(165, 64).m_171488_(7.0F, -2.0F, -1.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(13.0F, -29.0F, -21.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(165, 64).m_171488_(7.0F, -2.0F, -1.0F, 26.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-14.0F, -29.0F, -21.0F, 0.0F, -1.5708F, 0.0F));

		// At cube_r18 and cube_r19 the first builder float becomes 9, and at cube_r20 it becomes
		// 11, where it stays for the remaining upper side pieces down to cube_r27, cube_r40 and
		// cube_r41.
		iron_sand.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(167, 69).m_171488_(9.0F, -2.0F, -1.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(12.0F, -32.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(167, 69).m_171488_(9.0F, -2.0F, -1.0F, 24.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-13.0F, -32.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(169, 74).m_171488_(11.0F, -2.0F, -1.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.0F, -35.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(169, 74).m_171488_(11.0F, -2.0F, -1.0F, 22.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-12.0F, -35.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(10.0F, -38.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 20.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.0F, -38.0F, -22.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(9.0F, -41.0F, -21.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 18.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.0F, -41.0F, -21.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r26 and cube_r27 are at -47, while cube_r24 and cube_r25 stop at -41. The -44 step
		// between them comes from cube_r40 and cube_r41 at 8 and -9, declared after the apex
		// pieces, so declaration order does not follow height.
		iron_sand.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, -47.0F, -19.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 14.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-8.0F, -47.0F, -19.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r28 to cube_r32, together with cube_r39, each wrap their entry in m_171480_ before
		// it and m_171555_(false) after it, and use -1.5708. Each one pairs with an unwrapped
		// child using +1.5708 at the negated first pose value and the same second value: cube_r28
		// at -1 with cube_r38 at 1 (both -65), and so on down to cube_r39 at -6 with cube_r33 at 6
		// (both -50).
		iron_sand.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(183, 80).m_171480_().m_171488_(-1.0F, -2.0F, 0.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.0F, -65.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(181, 80).m_171480_().m_171488_(-2.0F, -2.0F, 0.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-2.0F, -62.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(179, 80).m_171480_().m_171488_(-3.0F, -2.0F, 0.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-3.0F, -59.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(177, 80).m_171480_().m_171488_(-4.0F, -2.0F, 0.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-4.0F, -56.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(175, 80).m_171480_().m_171488_(-5.0F, -2.0F, 0.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-5.0F, -53.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r33 to cube_r38 are the positive-x halves of the apex pairs; their last three pose
		// values are 0, 1.5708, 0. They carry none of the m_171480_ or m_171555_ calls that their
		// negative-x partners have.
		iron_sand.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(173, 80).m_171488_(-6.0F, -2.0F, 0.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.0F, -50.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(175, 80).m_171488_(-5.0F, -2.0F, 0.0F, 10.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(5.0F, -53.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(177, 80).m_171488_(-4.0F, -2.0F, 0.0F, 8.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.0F, -56.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(179, 80).m_171488_(-3.0F, -2.0F, 0.0F, 6.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(3.0F, -59.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(181, 80).m_171488_(-2.0F, -2.0F, 0.0F, 4.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -62.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(183, 80).m_171488_(-1.0F, -2.0F, 0.0F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.0F, -65.0F, -1.0F, 0.0F, 1.5708F, 0.0F));

		// Declared after cube_r33 to cube_r38 but completes the lowest apex pair: -6 here against
		// 6 for cube_r33, both at -50 and both with the (173, 80) values and a 12-long entry.
		iron_sand.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(173, 80).m_171480_().m_171488_(-6.0F, -2.0F, 0.0F, 12.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-6.0F, -50.0F, -1.0F, 0.0F, -1.5708F, 0.0F));

		// Fills the -44 step between cube_r24 and cube_r25 (-41) and cube_r26 and cube_r27 (-47).
		// Its fourth builder float of 16 fits between their 18 and 14.
		iron_sand.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.0F, -44.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(171, 80).m_171488_(11.0F, -2.0F, -1.0F, 16.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-9.0F, -44.0F, -20.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r42 and cube_r43 at -17 fill the step between cube_r8 and cube_r9 (-14) and
		// cube_r10 and cube_r11 (-20), with a length of 34 between 36 and 32.
		iron_sand.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(156, 40).m_171488_(5.0F, -2.0F, -1.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(17.0F, -17.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(156, 40).m_171488_(5.0F, -2.0F, -1.0F, 34.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-18.0F, -17.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r44 and cube_r45 at -8 sit between the -6 pair and the -11 pair, at 20 and -21.
		// Their third pose value of -26 is the lowest of any child.
		iron_sand.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(152, 25).m_171488_(5.0F, -2.0F, -1.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(20.0F, -8.0F, -26.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(152, 25).m_171488_(5.0F, -2.0F, -1.0F, 40.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-21.0F, -8.0F, -26.0F, 0.0F, -1.5708F, 0.0F));

		// Pairs with cube_r2, at 22, rather than cube_r1; it completes the set of four 44-long
		// pieces at -3 listed with cube_r1.
		iron_sand.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(148, 14).m_171488_(1.0F, -2.0F, -1.0F, 44.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-23.0F, -3.0F, -24.0F, 0.0F, -1.5708F, 0.0F));

		// cube_r47 and cube_r48 are the only children with a second pose value of 0 and a negative
		// first builder float (-1). They reuse (145, 12) and the 46-long, 2-high entry that starts
		// the rim in the main chain, and sit at 23 and -24.
		iron_sand.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(145, 12).m_171488_(-1.0F, -2.0F, -1.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(23.0F, 0.0F, -23.0F, 0.0F, -1.5708F, 0.0F));

		iron_sand.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(145, 12).m_171488_(-1.0F, -2.0F, -1.0F, 46.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-24.0F, 0.0F, -23.0F, 0.0F, -1.5708F, 0.0F));
		// Wraps the finished mesh with the fixed pair 256, 256. Nothing is cached, so each call
		// repeats the whole build above.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	/**
	 * Of its arguments only entity is read; the limb, age, yaw and pitch values are ignored, so
	 * the pyramid's shape depends on grow progress alone.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Read once and used for three fields with no clamping, so any value flows straight
		// through. At 0 the fields become 0.5, 0.5 and 0; at 0.5 they become 0.75, 0.75 and 0.5;
		// at 1 all three are 1.0; at 2 they would be 1.5, 1.5 and 2.
		float scale = entity.getGrowProgress();
		// Set back to 24 on every call, matching the second value of the pose given in
		// createBodyLayer, so no value left in this field by earlier code carries over.
		this.bone.f_104201_ = 24.0F;
		// This field and f_233555_ use 0.5 + 0.5 * scale, so for progress from 0 to 1 they run
		// only from 0.5 to 1. For example, progress 0.2 gives 0.6.
		this.bone.f_233553_ = 0.5F + 0.5F * scale;
		this.bone.f_233555_ = 0.5F + 0.5F * scale;
		// Unlike the two fields above, this one has no 0.5 floor. At progress 0 it is 0, and at
		// 0.25 it is 0.25 while the other two are 0.625.
		this.bone.f_233554_ = scale;
	}

	/**
	 * Does no work of its own: every argument, including red, green, blue and alpha, goes
	 * unchanged to bone, and no other part is used.
	 */
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
