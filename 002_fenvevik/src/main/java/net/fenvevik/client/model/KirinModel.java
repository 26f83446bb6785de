/*
 * Builds and animates a long, segmented creature model. createBodyLayer lays out a named tree of
 * boxes on a 256×256 texture. One root part, group, holds a head and eight body segments trailing
 * behind it. The head carries a jaw, plates, six horns per side and six whiskers per side. The
 * constructor must get the part tree built from that layer, because it fetches every part by the
 * same string names: head's children through head, and the segments through group. Each animation
 * call turns the head from the given yaw and pitch and sways the segments by age, and rendering
 * draws group, which carries the whole tree.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;

public class KirinModel<T extends Entity> extends EntityModel<T> {
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "kirin"), "main");
	private final ModelPart group;
	private final ModelPart head;
	private final ModelPart teethUpper;
	private final ModelPart bone_R;
	private final ModelPart bone_L;
	private final ModelPart bone_top;
	private final ModelPart jaw;
	private final ModelPart hornRight_0;
	private final ModelPart hornRight_1;
	private final ModelPart hornRight_2;
	private final ModelPart hornRight_3;
	private final ModelPart hornRight_4;
	private final ModelPart hornRight_5;
	private final ModelPart hornLeft_0;
	private final ModelPart hornLeft_1;
	private final ModelPart hornLeft_2;
	private final ModelPart hornLeft_3;
	private final ModelPart hornLeft_4;
	private final ModelPart hornLeft_5;
	private final ModelPart whiskerLeft_0;
	private final ModelPart whiskerLeft_1;
	private final ModelPart whiskerLeft_2;
	private final ModelPart whiskerLeft_3;
	private final ModelPart whiskerLeft_4;
	private final ModelPart whiskerLeft_5;
	private final ModelPart whiskerRight_0;
	private final ModelPart whiskerRight_1;
	private final ModelPart whiskerRight_2;
	private final ModelPart whiskerRight_3;
	private final ModelPart whiskerRight_4;
	private final ModelPart whiskerRight_5;
	private final ModelPart spine_0;
	private final ModelPart spine_1;
	private final ModelPart spine_2;
	private final ModelPart spine_3;
	private final ModelPart spine_4;
	private final ModelPart spine_5;
	private final ModelPart spine_6;
	private final ModelPart spine_7;

	/**
	 * Each name here must match one given in createBodyLayer, under the same parent. The _r1
	 * children are not kept as fields, so they only move with the part that holds them.
	 */
	public KirinModel(ModelPart root) {
		this.group = root.m_171324_("group");
		this.head = this.group.m_171324_("head");
		this.teethUpper = this.head.m_171324_("teethUpper");
		this.bone_R = this.head.m_171324_("bone_R");
		this.bone_L = this.head.m_171324_("bone_L");
		this.bone_top = this.head.m_171324_("bone_top");
		this.jaw = this.head.m_171324_("jaw");
		this.hornRight_0 = this.head.m_171324_("hornRight_0");
		this.hornRight_1 = this.head.m_171324_("hornRight_1");
		this.hornRight_2 = this.head.m_171324_("hornRight_2");
		this.hornRight_3 = this.head.m_171324_("hornRight_3");
		this.hornRight_4 = this.head.m_171324_("hornRight_4");
		this.hornRight_5 = this.head.m_171324_("hornRight_5");
		this.hornLeft_0 = this.head.m_171324_("hornLeft_0");
		this.hornLeft_1 = this.head.m_171324_("hornLeft_1");
		this.hornLeft_2 = this.head.m_171324_("hornLeft_2");
		this.hornLeft_3 = this.head.m_171324_("hornLeft_3");
		this.hornLeft_4 = this.head.m_171324_("hornLeft_4");
		this.hornLeft_5 = this.head.m_171324_("hornLeft_5");
		this.whiskerLeft_0 = this.head.m_171324_("whiskerLeft_0");
		this.whiskerLeft_1 = this.head.m_171324_("whiskerLeft_1");
		this.whiskerLeft_2 = this.head.m_171324_("whiskerLeft_2");
		this.whiskerLeft_3 = this.head.m_171324_("whiskerLeft_3");
		this.whiskerLeft_4 = this.head.m_171324_("whiskerLeft_4");
		this.whiskerLeft_5 = this.head.m_171324_("whiskerLeft_5");
		this.whiskerRight_0 = this.head.m_171324_("whiskerRight_0");
		this.whiskerRight_1 = this.head.m_171324_("whiskerRight_1");
		this.whiskerRight_2 = this.head.m_171324_("whiskerRight_2");
		this.whiskerRight_3 = this.head.m_171324_("whiskerRight_3");
		this.whiskerRight_4 = this.head.m_171324_("whiskerRight_4");
		this.whiskerRight_5 = this.head.m_171324_("whiskerRight_5");
		// The segments hang off group rather than head, so turning the head in m_6973_ leaves them
		// where they are.
		this.spine_0 = this.group.m_171324_("spine_0");
		this.spine_1 = this.group.m_171324_("spine_1");
		this.spine_2 = this.group.m_171324_("spine_2");
		this.spine_3 = this.group.m_171324_("spine_3");
		this.spine_4 = this.group.m_171324_("spine_4");
		this.spine_5 = this.group.m_171324_("spine_5");
		this.spine_6 = this.group.m_171324_("spine_6");
		this.spine_7 = this.group.m_171324_("spine_7");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// This offset of (8, 24, -8) moves the whole model; every later pose is relative to group
		// or to one of its descendants.
		PartDefinition group = partdefinition.m_171599_("group", CubeListBuilder.m_171558_(), PartPose.m_171419_(8.0F, 24.0F, -8.0F));
		// Head is posed at group's origin with zero angles, so its yaw and pitch pivot around that
		// point. The two mirrored boxes reuse the texture offsets (112, 0) and (130, 50) of the
		// boxes just before them, bracketed by m_171480_ and m_171555_(false).
		PartDefinition head = group.m_171599_("head", CubeListBuilder.m_171558_().m_171514_(176, 44).m_171488_(-7.0F, -11.0F, -27.0F, 14.0F, 7.0F, 18.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 30).m_171488_(-9.0F, -18.0F, -12.0F, 18.0F, 18.0F, 18.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 0).m_171488_(2.0F, -12.0F, -27.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 0).m_171480_().m_171488_(-6.0F, -12.0F, -27.0F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F)).m_171555_(false)
		.m_171514_(130, 50).m_171488_(3.6F, -13.4F, -12.1F, 3.0F, 2.0F, 0.0F, new CubeDeformation(0.0F))
		.m_171514_(130, 50).m_171480_().m_171488_(-6.6F, -13.4F, -12.1F, 3.0F, 2.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// The box's y of 19.5 and the part's offset of -24 combine to a span of -4.5 to -1.5 in
		// head space, just under the snout box.
		head.m_171599_("teethUpper", CubeListBuilder.m_171558_().m_171514_(152, 146).m_171488_(-6.5F, 19.5F, -26.5F, 13.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -24.0F, 0.0F));

		// Outer and inner parts both turn 0.7854 about Y, so the flat 8×16 plate ends up turned
		// 1.5708 in total.
		PartDefinition bone_R = head.m_171599_("bone_R", CubeListBuilder.m_171558_(), PartPose.m_171423_(-9.0F, -7.0F, -11.0F, 0.0F, 0.7854F, 0.0F));
		bone_R.m_171599_("bone_R_r1", CubeListBuilder.m_171558_().m_171514_(0, 200).m_171488_(-8.0F, -8.0F, 0.0F, 8.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// Mirrors bone_R: the angles are negated and the plate runs from x 0 to 8 instead of -8 to
		// 0.
		PartDefinition bone_L = head.m_171599_("bone_L", CubeListBuilder.m_171558_(), PartPose.m_171423_(9.0F, -7.0F, -11.0F, 0.0F, -0.7854F, 0.0F));
		bone_L.m_171599_("bone_L_r1", CubeListBuilder.m_171558_().m_171514_(0, 200).m_171480_().m_171488_(0.0F, -8.0F, 0.0F, 8.0F, 16.0F, 0.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(0.0F, -2.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		// The inner part's -0.8727 cancels the outer tilt, so the plate ends up level. Its -20
		// offset is still applied in the tilted frame, which moves it both up and along z.
		PartDefinition bone_top = head.m_171599_("bone_top", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 2.0F, -11.0F, 0.8727F, 0.0F, 0.0F));
		bone_top.m_171599_("bone_bottom_r1", CubeListBuilder.m_171558_().m_171514_(0, 50).m_171488_(-8.0F, -10.0F, 0.0F, 16.0F, 10.0F, 0.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -20.0F, 0.0F, -0.8727F, 0.0F, 0.0F));
		
		// The part offset (0, -11, -9) puts the lower box at y -6 to 0 and z -26.75 to -8.75 in
		// head space.
		head.m_171599_("jaw", CubeListBuilder.m_171558_().m_171514_(176, 65).m_171488_(-7.0F, 5.0F, -17.75F, 14.0F, 6.0F, 18.0F, new CubeDeformation(0.0F))
		.m_171514_(112, 144).m_171488_(-6.5F, 2.5F, -17.25F, 13.0F, 3.0F, 17.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, -11.0F, -9.0F));

		// Each side gets six horns spaced 7 apart along z, from -13 to 22. The front pair is
		// angled ±0.5236 about Y, the rest ∓0.0873. The digit ending each name sets its size
		// inside addHorn.
		addHorn(head, "hornRight_0", 6.0F, -18.0F, -13.0F, 0.0873F, 0.5236F);
		addHorn(head, "hornRight_1", 6.0F, -18.0F, -6.0F, 0.0873F, -0.0873F);
		addHorn(head, "hornRight_2", 6.0F, -18.0F, 1.0F, 0.0873F, -0.0873F);
		addHorn(head, "hornRight_3", 6.0F, -18.0F, 8.0F, 0.0873F, -0.0873F);
		addHorn(head, "hornRight_4", 6.0F, -18.0F, 15.0F, 0.0873F, -0.0873F);
		addHorn(head, "hornRight_5", 6.0F, -18.0F, 22.0F, 0.0873F, -0.0873F);
		addHornMirror(head, "hornLeft_0", -6.0F, -18.0F, -13.0F, 0.0873F, -0.5236F);
		addHornMirror(head, "hornLeft_1", -6.0F, -18.0F, -6.0F, 0.0873F, 0.0873F);
		addHornMirror(head, "hornLeft_2", -6.0F, -18.0F, 1.0F, 0.0873F, 0.0873F);
		addHornMirror(head, "hornLeft_3", -6.0F, -18.0F, 8.0F, 0.0873F, 0.0873F);
		addHornMirror(head, "hornLeft_4", -6.0F, -18.0F, 15.0F, 0.0873F, 0.0873F);
		addHornMirror(head, "hornLeft_5", -6.0F, -18.0F, 22.0F, 0.0873F, 0.0873F);

		// Unlike horns, whiskers get their scale as an argument, shrinking from 1.8 at z -24 to
		// 1.2 at z 6, in steps of 6 along z.
		addWhiskerMirror(head, "whiskerLeft_0", -6.0F, -10.0F, -24.0F, 0.0F, -1.0472F, 1.8F);
		addWhiskerMirror(head, "whiskerLeft_1", -6.0F, -10.0F, -18.0F, -0.0873F, 0.1745F, 1.7F);
		addWhiskerMirror(head, "whiskerLeft_2", -6.0F, -10.0F, -12.0F, -0.0873F, 0.1745F, 1.6F);
		addWhiskerMirror(head, "whiskerLeft_3", -6.0F, -10.0F, -6.0F, -0.0873F, 0.1745F, 1.5F);
		addWhiskerMirror(head, "whiskerLeft_4", -6.0F, -10.0F, 0.0F, -0.0873F, 0.1745F, 1.4F);
		addWhiskerMirror(head, "whiskerLeft_5", -6.0F, -10.0F, 6.0F, -0.0873F, 0.1745F, 1.2F);

		addWhisker(head, "whiskerRight_0", 6.0F, -10.0F, -24.0F, 0.0F, 1.0472F, 1.8F);
		addWhisker(head, "whiskerRight_1", 6.0F, -10.0F, -18.0F, -0.0873F, -0.1745F, 1.7F);
		addWhisker(head, "whiskerRight_2", 6.0F, -10.0F, -12.0F, -0.0873F, -0.1745F, 1.6F);
		addWhisker(head, "whiskerRight_3", 6.0F, -10.0F, -6.0F, -0.0873F, -0.1745F, 1.5F);
		addWhisker(head, "whiskerRight_4", 6.0F, -10.0F, 0.0F, -0.0873F, -0.1745F, 1.4F);
		addWhisker(head, "whiskerRight_5", 6.0F, -10.0F, 6.0F, -0.0873F, -0.1745F, 1.2F);

		// Segment i sits at z 7 + 11·i, from 7 for spine_0 to 84 for spine_7. Each 14-deep box
		// spans z -2 to 12 around its pivot, so neighbours overlap by 3: spine_0 covers 5 to 19
		// and spine_1 covers 16 to 30.
		for (int i = 0; i < 8; i++) {
			group.m_171599_("spine_" + i, CubeListBuilder.m_171558_().m_171514_(192, 104).m_171488_(-7.0F, -9.5F, -2.0F, 14.0F, 14.0F, 14.0F, new CubeDeformation(0.0F))
			.m_171514_(48, 0).m_171488_(-2.0F, -14.5F, 1.0F, 4.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)),
			PartPose.m_171419_(0.0F, -6.5F, 7.0F + i * 11.0F));
		}

		// 256×256 is the texture size every texture offset above is measured against.
		return LayerDefinition.m_171565_(meshdefinition, 256, 256);
	}

	// horn size shrinks with the index at the end of the part name
	private static void addHorn(PartDefinition head, String name, float tx, float ty, float tz, float rx, float ry) {
		// Only the last character is read, so the names must end in one digit. For example, _0
		// gives s = 1, _3 gives s = 0.4, and _5 gives s close to 0.
		float s = 1.0f - 0.2f * Character.getNumericValue(name.charAt(name.length() - 1));
		// The outer part stays at the head's origin; the inner _r1 part carries both position and
		// angles, so the horn pivots at (tx, ty, tz).
		PartDefinition horn = head.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		// The box is centred on x and y and runs from -s to 7s on z. For s = 1 that is x -2 to 2,
		// y -3 to 3 and z -1 to 7.
		horn.m_171599_(name + "_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-s * 2, -s * 3, -s, s * 4 , s * 6, s * 8, new CubeDeformation(0.0F)), PartPose.m_171423_(tx, ty, tz, rx, ry, 0.0F));
	}

	/**
	 * Same size rule and geometry as addHorn, with the box wrapped in m_171480_ and
	 * m_171555_(false) like the other mirrored boxes.
	 */
	private static void addHornMirror(PartDefinition head, String name, float tx, float ty, float tz, float rx, float ry) {
		float s = 1.0f - 0.2f * Character.getNumericValue(name.charAt(name.length() - 1));
		PartDefinition horn = head.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		horn.m_171599_(name + "_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-s * 2, -s * 3, -s, s * 4 , s * 6, s * 8, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(tx, ty, tz, rx, ry, 0.0F));
	}

	/**
	 * The box has side 2s and depth 2s + 4, starting at z 1 - s. For s = 1.8 that is x and y -1.8
	 * to 1.8 and z -0.8 to 6.8.
	 */
	private static void addWhisker(PartDefinition head, String name, float tx, float ty, float tz, float rx, float ry, float s) {
		PartDefinition horn = head.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		horn.m_171599_(name + "_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-s, -s, -s + 1, s * 2 , s * 2, s * 2 + 4, new CubeDeformation(0.0F)), PartPose.m_171423_(tx, ty, tz, rx, ry, 0.0F));
	}

	private static void addWhiskerMirror(PartDefinition head, String name, float tx, float ty, float tz, float rx, float ry, float s) {
		PartDefinition horn = head.m_171599_(name, CubeListBuilder.m_171558_(), PartPose.m_171419_(0, 0, 0));
		horn.m_171599_(name + "_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171488_(-s, -s, -s + 1, s * 2 , s * 2, s * 2 + 4, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(tx, ty, tz, rx, ry, 0.0F));
	}

	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// Yaw and pitch arrive in degrees and are scaled by π/180, so 90 becomes about 1.5708.
		this.head.f_104204_ = netHeadYaw * ((float)Math.PI / 180F);
		this.head.f_104203_ = headPitch * ((float)Math.PI / 180F);
		// Every call overwrites each segment's f_104204_ from scratch, so nothing builds up
		// between frames.
		for (int i = 0; i < 8; i++) {
  			// The chain maps i to the matching field; any index past 6 falls through to spine_7.
  			ModelPart spine = i==0 ? this.spine_0 : i==1 ? this.spine_1 : i==2 ? this.spine_2 : i==3 ? this.spine_3
  					 		: i==4 ? this.spine_4 : i==5 ? this.spine_5 : i==6 ? this.spine_6 : this.spine_7;
  			// The input grows 0.1 per tick and is offset 0.4 per segment, and the result is scaled
  			// by 0.15. At ageInTicks 10, spine_0 gets input 1.0 and spine_7 gets 3.8.
  			float f1 = Mth.m_14031_(ageInTicks * 0.1F + i * 0.4F) * 0.15F;
  			spine.f_104204_ = f1;
		}
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Only group is drawn, because the head and every segment were added beneath it.
		this.group.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
