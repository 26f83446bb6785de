/*
 * Defines and draws a fixed-pose block model for the c2_clay layer. createBodyLayer builds a part
 * tree on a 64 by 64 texture: body at the root, with two wing bodies that each carry a wing, a
 * head with two small cube groups, and a tail that carries a tailtip. The angled cubes hang off
 * "_r1" and "cube_r" children that hold their own rotations. The constructor fetches named parts
 * from the baked root, so each name it asks for must match one given in createBodyLayer. m_6973_
 * zeroes the holder rotations and m_7695_ draws body together with its whole subtree.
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

public class C2ClayModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION =
		new ModelLayerLocation(new ResourceLocation("fenvevik", "c2_clay"), "main");

	/**
	 * These fields hold only the holder parts; the head and every "_r1" child are never stored, so
	 * their poses stay as built.
	 */
	private final ModelPart body;
	private final ModelPart leftWingBody;
	private final ModelPart leftWing;
	private final ModelPart rightWingBody;
	private final ModelPart rightWing;
	private final ModelPart tail;
	private final ModelPart tailtip;

	/**
	 * Each lookup goes one level down from the part fetched before it, following the nesting in
	 * createBodyLayer, so renaming a part there means renaming it here too.
	 */
	public C2ClayModel(ModelPart root) {
		this.body = root.m_171324_("body");
		this.leftWingBody = this.body.m_171324_("leftWingBody");
		this.leftWing = this.leftWingBody.m_171324_("leftWing");
		this.rightWingBody = this.body.m_171324_("rightWingBody");
		this.rightWing = this.rightWingBody.m_171324_("rightWing");
		this.tail = this.body.m_171324_("tail");
		this.tailtip = this.tail.m_171324_("tailtip");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();
		PartDefinition body = partdefinition.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(-3, 8)
				.m_171488_(-13.5F, -1.0F, 2.0F, 11.0F, 3.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(8.0F, 24.0F, -8.0F));
		// Holder parts such as this one get an empty cube list and only a pivot; the visible cube
		// sits on the "_r1" child, whose six-value pose adds a tilt of 0.0873, about 5 degrees in
		// radians, on the last axis.
		PartDefinition leftWingBody = body.m_171599_("leftWingBody", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-2.5F, 2.0F, -8.0F));
		leftWingBody.m_171599_("leftWingBody_r1", CubeListBuilder.m_171558_().m_171514_(23, 12)
				.m_171488_(-6.0F, -2.0F, 0.0F, 6.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-11.0F, 0.0F, 10.0F, 0.0F, 0.0F, 0.0873F));
		PartDefinition leftWing = leftWingBody.m_171599_("leftWing", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-6.0F, 0.0F, 0.0F));
		leftWing.m_171599_("leftWing_r1", CubeListBuilder.m_171558_().m_171514_(16, 24)
				.m_171488_(-13.0F, -1.0F, 0.0F, 13.0F, 1.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-11.0F, 0.0F, 10.0F, 0.0F, 0.0F, 0.1745F));
		// Mirrors the left side: pivot at +2.5 instead of -2.5, wing offset +6 instead of -6, and
		// the 0.0873 and 0.1745 (about 10 degrees) tilts negated.
		PartDefinition rightWingBody = body.m_171599_("rightWingBody", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(2.5F, 2.0F, -8.0F));
		rightWingBody.m_171599_("rightWingBody_r1", CubeListBuilder.m_171558_().m_171514_(23, 12)
				.m_171488_(0.0F, -2.0F, 0.0F, 6.0F, 2.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-5.0F, 0.0F, 10.0F, 0.0F, 0.0F, -0.0873F));
		PartDefinition rightWing = rightWingBody.m_171599_("rightWing", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(6.0F, 0.0F, 0.0F));
		rightWing.m_171599_("rightWing_r1", CubeListBuilder.m_171558_().m_171514_(16, 24)
				.m_171488_(-5.5F, -1.0F, 0.0F, 13.0F, 1.0F, 9.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.6F, -1.0F, 10.0F, 0.0F, 0.0F, -0.1745F));
		// cube_r1 holds two cubes that share texture offset (0, 2) and are tilted by -0.6981
		// (about -40 degrees); cube_r2 holds one cube tilted by -0.3491 (about -20 degrees).
		PartDefinition head = body.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(3, 1)
				.m_171488_(-9.8F, -1.5F, 5.0F, 4.5F, 4.1F, 4.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(-0.5F, -1.0F, -7.0F));
		head.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 2)
				.m_171488_(-2.0F, -2.0F, 1.8F, 1.0F, 2.0F, 0.2F, new CubeDeformation(0.0F)).m_171514_(0, 2)
				.m_171488_(-4.6F, -2.0F, 1.8F, 1.0F, 2.0F, 0.2F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-4.7F, -2.3F, 5.3F, -0.6981F, 0.0F, 0.0F));
		head.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(0, 2)
				.m_171488_(-2.0F, -2.0F, 1.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-6.1F, 1.9F, 3.4F, -0.3491F, 0.0F, 0.0F));
		// Tail and tailtip are empty holders, and each of their "_r1" cubes carries a 0.0873 tilt
		// on the first axis.
		PartDefinition tail = body.m_171599_("tail", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(-0.5F, 2.0F, 1.0F));
		tail.m_171599_("tail_r1", CubeListBuilder.m_171558_().m_171514_(1, 20)
				.m_171488_(-3.0F, -3.0F, 0.0F, 7.0F, 3.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-8.0F, 0.0F, 10.0F, 0.0873F, 0.0F, 0.0F));
		PartDefinition tailtip = tail.m_171599_("tailtip", CubeListBuilder.m_171558_(),
				PartPose.m_171419_(0.5F, -2.5F, 6.0F));
		tailtip.m_171599_("tailtip_r1", CubeListBuilder.m_171558_().m_171514_(0, 29)
				.m_171488_(-4.5F, 0.0F, 0.0F, 9.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-8.0F, -0.6F, 10.0F, 0.0873F, 0.0F, 0.0F));
		// Every m_171514_ offset in this method is given against this 64 by 64 texture size.
		return LayerDefinition.m_171565_(meshdefinition, 64, 64);
	}

	@Override
	public void m_6973_(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// On every call, resets all three rotation fields of each wing part, but only f_104203_ of
		// tail and tailtip, to 0. None of the arguments are read, so the pose never follows the
		// entity.
		this.leftWingBody.f_104205_ = 0.0F;
		this.leftWingBody.f_104204_ = 0.0F;
		this.leftWingBody.f_104203_ = 0.0F;
		this.leftWing.f_104205_ = 0.0F;
		this.leftWing.f_104204_ = 0.0F;
		this.leftWing.f_104203_ = 0.0F;
		this.rightWingBody.f_104205_ = 0.0F;
		this.rightWingBody.f_104204_ = 0.0F;
		this.rightWingBody.f_104203_ = 0.0F;
		this.rightWing.f_104205_ = 0.0F;
		this.rightWing.f_104204_ = 0.0F;
		this.rightWing.f_104203_ = 0.0F;
		this.tail.f_104203_ = 0.0F;
		this.tailtip.f_104203_ = 0.0F;
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
