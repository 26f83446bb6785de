/*
 * Describes a client-only entity model as a fixed tree of boxes and draws it. createBodyLayer
 * builds a mesh whose single top part, "main", carries two flat boxes plus 24 bone parts. Each
 * bone holds one box with size values 1, 3, 1 and six children with 1, 1, 1 boxes, for 170 boxes
 * in all. The constructor receives the root built from that mesh and reads "main" and every bone
 * out by name into final fields, so the names in both places must stay in step. The animation
 * override is empty, so every part keeps its built pose, and rendering hands all its arguments to
 * main alone.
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Forge keeps this class only in the client distribution, so nothing that runs on a dedicated
 * server may load or refer to it.
 */
@OnlyIn(Dist.CLIENT)
public class FireballModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Static and final, so every use sees one shared key, which pairs the fenvevik namespace and
	 * fireball path with the layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "fireball"), "main");
	/**
	 * Top of the part tree; it is the only part the render override calls, and every bone field
	 * below is read from it rather than from the root.
	 */
	private final ModelPart main;
	/**
	 * Each bone field is final and set once in the constructor to the part of the same name under
	 * main; the fields follow the order in which createBodyLayer builds the parts, with bone
	 * placed after bone3.
	 */
	private final ModelPart bone2;
	private final ModelPart bone3;
	/**
	 * The unnumbered bone is one of three bones, with bone15 and bone16, that are posed with the
	 * three-value form, so it carries no fourth to sixth pose value at all.
	 */
	private final ModelPart bone;
	private final ModelPart bone4;
	private final ModelPart bone5;
	private final ModelPart bone6;
	private final ModelPart bone7;
	private final ModelPart bone8;
	private final ModelPart bone9;
	private final ModelPart bone10;
	private final ModelPart bone11;
	private final ModelPart bone12;
	/**
	 * bone13 starts the second group, bone13 to bone24, whose children use the same magnitudes as
	 * the first group but with the signs of their third and fourth pose values flipped.
	 */
	private final ModelPart bone13;
	private final ModelPart bone14;
	private final ModelPart bone15;
	private final ModelPart bone16;
	private final ModelPart bone17;
	private final ModelPart bone18;
	private final ModelPart bone19;
	private final ModelPart bone20;
	private final ModelPart bone21;
	private final ModelPart bone22;
	private final ModelPart bone23;
	/**
	 * Last of the four bones, bone21 to bone24, that are built with the extra m_171480_() and
	 * m_171555_(false) calls.
	 */
	private final ModelPart bone24;

	/**
	 * Expects the root part built from createBodyLayer's mesh: "main" is read from root, and every
	 * bone is then read from main rather than from root, because createBodyLayer attached each
	 * bone to main.
	 */
	public FireballModel(ModelPart root) {
		// This must come first because every lookup below is made on main; reading main before
		// this assignment would not compile, since it is a blank final field.
		this.main = root.m_171324_("main");
		this.bone2 = main.m_171324_("bone2");
		this.bone3 = main.m_171324_("bone3");
		// The name "bone" has no number; the string must match the one createBodyLayer gives the
		// third part it attaches to main.
		this.bone = main.m_171324_("bone");
		this.bone4 = main.m_171324_("bone4");
		this.bone5 = main.m_171324_("bone5");
		this.bone6 = main.m_171324_("bone6");
		this.bone7 = main.m_171324_("bone7");
		this.bone8 = main.m_171324_("bone8");
		this.bone9 = main.m_171324_("bone9");
		this.bone10 = main.m_171324_("bone10");
		this.bone11 = main.m_171324_("bone11");
		this.bone12 = main.m_171324_("bone12");
		// bone13 to bone24 are read from main exactly like the first group; their mirrored values
		// exist only in createBodyLayer, so nothing here changes when those values change.
		this.bone13 = main.m_171324_("bone13");
		this.bone14 = main.m_171324_("bone14");
		this.bone15 = main.m_171324_("bone15");
		this.bone16 = main.m_171324_("bone16");
		this.bone17 = main.m_171324_("bone17");
		this.bone18 = main.m_171324_("bone18");
		this.bone19 = main.m_171324_("bone19");
		this.bone20 = main.m_171324_("bone20");
		this.bone21 = main.m_171324_("bone21");
		this.bone22 = main.m_171324_("bone22");
		this.bone23 = main.m_171324_("bone23");
		// The children named bone24_r1 to bone24_r6, and the children of every other bone, are
		// never looked up here, so they have no fields and keep the pose they were built with.
		this.bone24 = main.m_171324_("bone24");
	}

	/**
	 * Builds the whole tree from literal numbers. Each m_171599_ call is made on the
	 * PartDefinition returned one level up, so the variables trace the tree: mesh root, then main,
	 * then each bone, then that bone's six _r children. Every box gets CubeDeformation(0.0F), so
	 * no box is enlarged past its listed size values.
	 */
	public static LayerDefinition createBodyLayer() {
		// The method returns this mesh at the end; every part below ends up inside it through
		// partdefinition.
		MeshDefinition meshdefinition = new MeshDefinition();
		// Root of the tree; only main is attached directly to it, which is why the constructor
		// reads only "main" from the root part.
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// main's two boxes use the int pair (0, 1), while every bone uses (1, 2) or (2, 2). The
		// boxes have equal size values 2, 1, 2 and differ only in their second value, -3.35
		// against 1.35, a gap of 4.7. main is posed with the three-value form 0, 24, 0.
		PartDefinition main = partdefinition.m_171599_("main", CubeListBuilder.m_171558_()
				.m_171514_(0, 1).m_171488_(-0.6F, -3.35F, -3.7F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.m_171514_(0, 1).m_171488_(-0.6F, 1.35F, -3.7F, 2.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, 24.0F, 0.0F));
		// bone2 shares its box and children with bone12 alone and pairs with bone3: both have
		// second pose value -1.366, bone2's fifth value is -0.2618 against bone3's 0.2618, and
		// bone2 puts the int pair (1, 2) before every box where bone3 has (2, 2).
		PartDefinition bone2 = main.m_171599_("bone2",
				CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-0.4639F, -0.634F, 0.762F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.7F, -1.366F, -6.584F, 0.0F, -0.2618F, 0.0F));
		// In every bone, a child's first pose value plus its box's first value equals the first
		// value of the bone's own box: here 0.5361 + (-1.0) = -0.4639, and in bone3 0 + 0 = 0.
		// Moving a bone's own box by its first value therefore means moving all six child poses
		// with it.
		bone2.m_171599_("bone2_r1", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 2.5981F, 0.6281F, -0.5236F, 0.0F, 0.0F));
		// r1 and r2 are the only children whose boxes depart from -3.0 in the second value (-3.866
		// and -3.5) and from -1.0 in the third (-1.5 and -1.866); r6 departs only in its third
		// value, -2.0.
		bone2.m_171599_("bone2_r2", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 1.366F, 0.03F, -1.0472F, 0.0F, 0.0F));
		// Across the six children the fourth pose value runs -0.5236, -1.0472, 1.5708, 1.0472,
		// 0.5236, -1.5708, which is -1, -2, 3, 2, 1 and -3 times 0.5236. The same order repeats in
		// bone3 to bone12 and appears negated in bone13 to bone24.
		bone2.m_171599_("bone2_r3", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 2.7321F, 5.1281F, 1.5708F, 0.0F, 0.0F));
		// The third pose values here are bone3's plus 0.1281: 4.2321 + 0.1281 = 4.3601 and -0.0981
		// + 0.1281 = 0.03. That is about the amount, 0.128, by which the third value of bone2's
		// own box (0.762) exceeds bone3's (0.634).
		bone2.m_171599_("bone2_r4", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 3.866F, 4.3601F, 1.0472F, 0.0F, 0.0F));
		// The second pose values 2.5981, 1.366, 2.7321, 3.866, 4.4641 and 0.0 for r1 to r6 are
		// shared by every bone except bone and bone16, so changing one means checking the other 21
		// copies.
		bone2.m_171599_("bone2_r5", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 4.4641F, 3.1281F, 0.5236F, 0.0F, 0.0F));
		// r3 and r6 carry opposite fourth values, 1.5708 and -1.5708, and their third pose values
		// differ by 5.0 (5.1281 against 0.1281).
		bone2.m_171599_("bone2_r6", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 0.0F, 0.1281F, -1.5708F, 0.0F, 0.0F));
		// bone3 is the reference shape of the first group: its own box is at 0.0, -0.634, 0.634
		// and its children have first pose value 0.0. bone4, bone10 and bone11 share this box and
		// these children unchanged and differ from bone3 only in the bone's own pose.
		PartDefinition bone3 = main.m_171599_("bone3",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, 0.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.2F, -1.366F, -6.334F, 0.0F, 0.2618F, 0.0F));
		// Unlike bone2's children, these boxes and poses both start at 0.0 in the first value, so
		// they line up with the own box's first value 0.0 with no offset.
		bone3.m_171599_("bone3_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, 0.5F, -0.5236F, 0.0F, 0.0F));
		bone3.m_171599_("bone3_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, -0.0981F, -1.0472F, 0.0F, 0.0F));
		bone3.m_171599_("bone3_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, 5.0F, 1.5708F, 0.0F, 0.0F));
		bone3.m_171599_("bone3_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, 4.2321F, 1.0472F, 0.0F, 0.0F));
		bone3.m_171599_("bone3_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, 3.0F, 0.5236F, 0.0F, 0.0F));
		bone3.m_171599_("bone3_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// bone uses the three-value pose 0.0, -1.366, -6.634 and differs from bone3 in r1, r2 and
		// r6. Their second pose values are each 1.0 lower (1.5981, 0.366, -1.0 against 2.5981,
		// 1.366, 0.0), and all three boxes use -3.0 for the second value and -1.0 for the third.
		PartDefinition bone = main.m_171599_("bone",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, 0.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -1.366F, -6.634F));
		bone.m_171599_("bone_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.5981F, 0.5F, -0.5236F, 0.0F, 0.0F));
		bone.m_171599_("bone_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.366F, -0.0981F, -1.0472F, 0.0F, 0.0F));
		bone.m_171599_("bone_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, 5.0F, 1.5708F, 0.0F, 0.0F));
		bone.m_171599_("bone_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, 4.2321F, 1.0472F, 0.0F, 0.0F));
		bone.m_171599_("bone_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, 3.0F, 0.5236F, 0.0F, 0.0F));
		// bone_r6 is the only r6 in the first group whose box third value is -1.0 rather than -2.0
		// and whose second pose value is -1.0 rather than 0.0.
		bone.m_171599_("bone_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// bone4 copies bone3's box and children exactly; only its own pose differs, with first
		// value -2.25, third -5.734 and fifth 0.5236.
		PartDefinition bone4 = main.m_171599_("bone4",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, 0.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.25F, -1.366F, -5.734F, 0.0F, 0.5236F, 0.0F));
		// These six children match bone3's value for value; a shape change made to bone3's
		// children must be repeated here, and in bone10 and bone11.
		bone4.m_171599_("bone4_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, 0.5F, -0.5236F, 0.0F, 0.0F));
		bone4.m_171599_("bone4_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, -0.0981F, -1.0472F, 0.0F, 0.0F));
		bone4.m_171599_("bone4_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, 5.0F, 1.5708F, 0.0F, 0.0F));
		bone4.m_171599_("bone4_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, 4.2321F, 1.0472F, 0.0F, 0.0F));
		bone4.m_171599_("bone4_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, 3.0F, 0.5236F, 0.0F, 0.0F));
		bone4.m_171599_("bone4_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// bone5 and bone9 share a variant whose own box is at -0.0912, -0.634, 0.8043. The
		// children's first pose value -0.0912 plus their box first value 0.0 gives -0.0912, and
		// their third pose values are bone3's plus 0.1703, for example 3.0 + 0.1703 = 3.1703.
		PartDefinition bone5 = main.m_171599_("bone5",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-0.0912F, -0.634F, 0.8043F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.2F, -1.366F, -4.734F, 0.0F, 1.0472F, 0.0F));
		bone5.m_171599_("bone5_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.5981F, 0.6703F, -0.5236F, 0.0F, 0.0F));
		bone5.m_171599_("bone5_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 1.366F, 0.0722F, -1.0472F, 0.0F, 0.0F));
		bone5.m_171599_("bone5_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.7321F, 5.1703F, 1.5708F, 0.0F, 0.0F));
		bone5.m_171599_("bone5_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 3.866F, 4.4024F, 1.0472F, 0.0F, 0.0F));
		bone5.m_171599_("bone5_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 4.4641F, 3.1703F, 0.5236F, 0.0F, 0.0F));
		bone5.m_171599_("bone5_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 0.0F, 0.1703F, -1.5708F, 0.0F, 0.0F));
		// bone6, bone7 and bone8 share one box and child set, with own box first value -1.9086 and
		// third value 0.6727. They differ only in pose: first values -2.9, -3.4 and -2.9; third
		// values -5.434, -4.284 and -2.366; fifth values 1.309, 1.5708 and 1.7854.
		PartDefinition bone6 = main.m_171599_("bone6",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-1.9086F, -0.634F, 0.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.9F, -1.366F, -5.434F, 0.0F, 1.309F, 0.0F));
		// For r1 to r5, the third pose values are bone3's plus 0.0387, for example 0.5 + 0.0387 =
		// 0.5387, which matches 0.6727 - 0.634 on the own box.
		bone6.m_171599_("bone6_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.5981F, 0.5387F, -0.5236F, 0.0F, 0.0F));
		bone6.m_171599_("bone6_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 1.366F, -0.0594F, -1.0472F, 0.0F, 0.0F));
		bone6.m_171599_("bone6_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.7321F, 5.0387F, 1.5708F, 0.0F, 0.0F));
		bone6.m_171599_("bone6_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 3.866F, 4.2708F, 1.0472F, 0.0F, 0.0F));
		bone6.m_171599_("bone6_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 4.4641F, 3.0387F, 0.5236F, 0.0F, 0.0F));
		bone6.m_171599_("bone6_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 0.0F, 0.1613F, -1.5708F, 0.0F, 0.0F));
		// bone7's fifth value 1.5708 lies midway between bone3's 0.2618 and bone11's 2.8798.
		// bone20 uses the same first pose value -3.4 with fifth value -1.5708.
		PartDefinition bone7 = main.m_171599_("bone7",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-1.9086F, -0.634F, 0.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.4F, -1.366F, -4.284F, 0.0F, 1.5708F, 0.0F));
		bone7.m_171599_("bone7_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.5981F, 0.5387F, -0.5236F, 0.0F, 0.0F));
		bone7.m_171599_("bone7_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 1.366F, -0.0594F, -1.0472F, 0.0F, 0.0F));
		bone7.m_171599_("bone7_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.7321F, 5.0387F, 1.5708F, 0.0F, 0.0F));
		bone7.m_171599_("bone7_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 3.866F, 4.2708F, 1.0472F, 0.0F, 0.0F));
		bone7.m_171599_("bone7_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 4.4641F, 3.0387F, 0.5236F, 0.0F, 0.0F));
		bone7.m_171599_("bone7_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 0.0F, 0.1613F, -1.5708F, 0.0F, 0.0F));
		// bone8 keeps bone6's first pose value -2.9, moves its third value to -2.366, and has
		// fifth value 1.7854, between bone7's 1.5708 and bone9's 2.0944.
		PartDefinition bone8 = main.m_171599_("bone8",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-1.9086F, -0.634F, 0.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.9F, -1.366F, -2.366F, 0.0F, 1.7854F, 0.0F));
		bone8.m_171599_("bone8_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.5981F, 0.5387F, -0.5236F, 0.0F, 0.0F));
		bone8.m_171599_("bone8_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 1.366F, -0.0594F, -1.0472F, 0.0F, 0.0F));
		bone8.m_171599_("bone8_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.7321F, 5.0387F, 1.5708F, 0.0F, 0.0F));
		bone8.m_171599_("bone8_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 3.866F, 4.2708F, 1.0472F, 0.0F, 0.0F));
		bone8.m_171599_("bone8_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 4.4641F, 3.0387F, 0.5236F, 0.0F, 0.0F));
		bone8.m_171599_("bone8_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 0.0F, 0.1613F, -1.5708F, 0.0F, 0.0F));
		// bone9 repeats bone5's box and children; its pose keeps bone5's first value -3.2 but uses
		// third value -1.066 and fifth value 2.0944, twice bone5's 1.0472.
		PartDefinition bone9 = main.m_171599_("bone9",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-0.0912F, -0.634F, 0.8043F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.2F, -1.366F, -1.066F, 0.0F, 2.0944F, 0.0F));
		bone9.m_171599_("bone9_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.5981F, 0.6703F, -0.5236F, 0.0F, 0.0F));
		bone9.m_171599_("bone9_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 1.366F, 0.0722F, -1.0472F, 0.0F, 0.0F));
		bone9.m_171599_("bone9_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.7321F, 5.1703F, 1.5708F, 0.0F, 0.0F));
		bone9.m_171599_("bone9_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 3.866F, 4.4024F, 1.0472F, 0.0F, 0.0F));
		bone9.m_171599_("bone9_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 4.4641F, 3.1703F, 0.5236F, 0.0F, 0.0F));
		bone9.m_171599_("bone9_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 0.0F, 0.1703F, -1.5708F, 0.0F, 0.0F));
		// bone10 repeats bone3's shape with pose -2.25, -1.366, -0.066 and fifth value 2.3562;
		// bone17 uses the same first three pose values with fifth value -0.5236.
		PartDefinition bone10 = main.m_171599_("bone10",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, 0.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.25F, -1.366F, -0.066F, 0.0F, 2.3562F, 0.0F));
		bone10.m_171599_("bone10_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, 0.5F, -0.5236F, 0.0F, 0.0F));
		bone10.m_171599_("bone10_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, -0.0981F, -1.0472F, 0.0F, 0.0F));
		bone10.m_171599_("bone10_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, 5.0F, 1.5708F, 0.0F, 0.0F));
		bone10.m_171599_("bone10_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, 4.2321F, 1.0472F, 0.0F, 0.0F));
		bone10.m_171599_("bone10_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, 3.0F, 0.5236F, 0.0F, 0.0F));
		bone10.m_171599_("bone10_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// bone11 pairs with bone12: both have fifth value 2.8798. Their first values, -1.2 and
		// 1.7, equal bone3's and bone2's, and their third values, -0.466 and -0.216, replace
		// -6.334 and -6.584.
		PartDefinition bone11 = main.m_171599_("bone11",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, 0.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.2F, -1.366F, -0.466F, 0.0F, 2.8798F, 0.0F));
		bone11.m_171599_("bone11_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, 0.5F, -0.5236F, 0.0F, 0.0F));
		bone11.m_171599_("bone11_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, -0.0981F, -1.0472F, 0.0F, 0.0F));
		bone11.m_171599_("bone11_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, 5.0F, 1.5708F, 0.0F, 0.0F));
		bone11.m_171599_("bone11_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, 4.2321F, 1.0472F, 0.0F, 0.0F));
		bone11.m_171599_("bone11_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, 3.0F, 0.5236F, 0.0F, 0.0F));
		bone11.m_171599_("bone11_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 0.0F));
		// bone12's box and six children are literal copies of bone2's, so any change to bone2's
		// shape needs the same change here.
		PartDefinition bone12 = main.m_171599_("bone12",
				CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-0.4639F, -0.634F, 0.762F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(1.7F, -1.366F, -0.216F, 0.0F, 2.8798F, 0.0F));
		bone12.m_171599_("bone12_r1", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.866F, -1.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 2.5981F, 0.6281F, -0.5236F, 0.0F, 0.0F));
		bone12.m_171599_("bone12_r2", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.5F, -1.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 1.366F, 0.03F, -1.0472F, 0.0F, 0.0F));
		bone12.m_171599_("bone12_r3", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 2.7321F, 5.1281F, 1.5708F, 0.0F, 0.0F));
		bone12.m_171599_("bone12_r4", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 3.866F, 4.3601F, 1.0472F, 0.0F, 0.0F));
		bone12.m_171599_("bone12_r5", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 4.4641F, 3.1281F, 0.5236F, 0.0F, 0.0F));
		bone12.m_171599_("bone12_r6", CubeListBuilder.m_171558_().m_171514_(1, 2).m_171488_(-1.0F, -3.0F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.5361F, 0.0F, 0.1281F, -1.5708F, 0.0F, 0.0F));
		// bone13 reflects bone4's shape in the third value. Its children's third and fourth pose
		// values are negated: r3's 5.0 and 1.5708 become -5.0 and -1.5708. Each box third value v
		// becomes -v - 1.0, so r1's -1.5 becomes 0.5 and the own box's 0.634 becomes -1.634.
		PartDefinition bone13 = main.m_171599_("bone13",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, -1.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(3.25F, -1.366F, -6.734F, 0.0F, -0.5236F, 0.0F));
		bone13.m_171599_("bone13_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, -0.5F, 0.5236F, 0.0F, 0.0F));
		bone13.m_171599_("bone13_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, 0.0981F, 1.0472F, 0.0F, 0.0F));
		bone13.m_171599_("bone13_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, -5.0F, -1.5708F, 0.0F, 0.0F));
		bone13.m_171599_("bone13_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, -4.2321F, -1.0472F, 0.0F, 0.0F));
		bone13.m_171599_("bone13_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, -3.0F, -0.5236F, 0.0F, 0.0F));
		bone13.m_171599_("bone13_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
		// bone14 reflects bone5 the same way: the own box third value 0.8043 becomes -0.8043 - 1.0
		// = -1.8043, the child third pose value 3.1703 becomes -3.1703, and the fifth pose value
		// -1.0472 negates bone5's.
		PartDefinition bone14 = main.m_171599_("bone14",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-0.0912F, -0.634F, -1.8043F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(4.2F, -1.366F, -5.734F, 0.0F, -1.0472F, 0.0F));
		bone14.m_171599_("bone14_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.5981F, -0.6703F, 0.5236F, 0.0F, 0.0F));
		bone14.m_171599_("bone14_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 1.366F, -0.0722F, 1.0472F, 0.0F, 0.0F));
		bone14.m_171599_("bone14_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.7321F, -5.1703F, -1.5708F, 0.0F, 0.0F));
		bone14.m_171599_("bone14_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 3.866F, -4.4024F, -1.0472F, 0.0F, 0.0F));
		bone14.m_171599_("bone14_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 4.4641F, -3.1703F, -0.5236F, 0.0F, 0.0F));
		bone14.m_171599_("bone14_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 0.0F, -0.1703F, 1.5708F, 0.0F, 0.0F));
		// bone15 shares bone13's box and children; it is posed with the three-value form 1.0,
		// -1.366, -6.834, while bone13 uses 3.25, -6.734 and fifth value -0.5236.
		PartDefinition bone15 = main.m_171599_("bone15",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, -1.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(1.0F, -1.366F, -6.834F));
		bone15.m_171599_("bone15_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, -0.5F, 0.5236F, 0.0F, 0.0F));
		bone15.m_171599_("bone15_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, 0.0981F, 1.0472F, 0.0F, 0.0F));
		bone15.m_171599_("bone15_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, -5.0F, -1.5708F, 0.0F, 0.0F));
		bone15.m_171599_("bone15_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, -4.2321F, -1.0472F, 0.0F, 0.0F));
		bone15.m_171599_("bone15_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, -3.0F, -0.5236F, 0.0F, 0.0F));
		bone15.m_171599_("bone15_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
		// bone16 reflects bone rather than bone3, keeping bone's lowered second pose values
		// 1.5981, 0.366 and -1.0 for r1, r2 and r6. Each of its six child boxes has the third
		// value 0.0, which is -(-1.0) - 1.0.
		PartDefinition bone16 = main.m_171599_("bone16",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, -1.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171419_(0.0F, -1.366F, 0.834F));
		// r1 pairs second pose value 1.5981 with box second value -3.0, as bone_r1 does; its third
		// values are the reflected 0.0 for the box and -0.5 for the pose.
		bone16.m_171599_("bone16_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.5981F, -0.5F, 0.5236F, 0.0F, 0.0F));
		bone16.m_171599_("bone16_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.366F, 0.0981F, 1.0472F, 0.0F, 0.0F));
		bone16.m_171599_("bone16_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, -5.0F, -1.5708F, 0.0F, 0.0F));
		bone16.m_171599_("bone16_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, -4.2321F, -1.0472F, 0.0F, 0.0F));
		bone16.m_171599_("bone16_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, -3.0F, -0.5236F, 0.0F, 0.0F));
		// r6 has fourth value 1.5708 at second pose value -1.0, the negation of bone_r6's -1.5708
		// at the same -1.0.
		bone16.m_171599_("bone16_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, -1.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
		// bone17 repeats bone13's box and children at pose -2.25, -1.366, -0.066 with fifth value
		// -0.5236; bone24 is its reflection in the first value.
		PartDefinition bone17 = main.m_171599_("bone17",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -0.634F, -1.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.25F, -1.366F, -0.066F, 0.0F, -0.5236F, 0.0F));
		bone17.m_171599_("bone17_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.5981F, -0.5F, 0.5236F, 0.0F, 0.0F));
		bone17.m_171599_("bone17_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 1.366F, 0.0981F, 1.0472F, 0.0F, 0.0F));
		bone17.m_171599_("bone17_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 2.7321F, -5.0F, -1.5708F, 0.0F, 0.0F));
		bone17.m_171599_("bone17_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 3.866F, -4.2321F, -1.0472F, 0.0F, 0.0F));
		bone17.m_171599_("bone17_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 4.4641F, -3.0F, -0.5236F, 0.0F, 0.0F));
		bone17.m_171599_("bone17_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
		// bone18 repeats bone14's box and children and shares bone9's first and third pose values,
		// -3.2 and -1.066, with fifth value -1.0472 instead of 2.0944.
		PartDefinition bone18 = main.m_171599_("bone18",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-0.0912F, -0.634F, -1.8043F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.2F, -1.366F, -1.066F, 0.0F, -1.0472F, 0.0F));
		bone18.m_171599_("bone18_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.5981F, -0.6703F, 0.5236F, 0.0F, 0.0F));
		bone18.m_171599_("bone18_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 1.366F, -0.0722F, 1.0472F, 0.0F, 0.0F));
		bone18.m_171599_("bone18_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 2.7321F, -5.1703F, -1.5708F, 0.0F, 0.0F));
		bone18.m_171599_("bone18_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 3.866F, -4.4024F, -1.0472F, 0.0F, 0.0F));
		bone18.m_171599_("bone18_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 4.4641F, -3.1703F, -0.5236F, 0.0F, 0.0F));
		bone18.m_171599_("bone18_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-0.0912F, 0.0F, -0.1703F, 1.5708F, 0.0F, 0.0F));
		// bone19 and bone20 share one set: their own box third value -1.6727 is the -v - 1.0
		// reflection of bone6's 0.6727, and their child third pose values negate bone6's, so r1's
		// 0.5387 becomes -0.5387.
		PartDefinition bone19 = main.m_171599_("bone19",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-1.9086F, -0.634F, -1.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-2.9F, -1.366F, -0.366F, 0.0F, -1.309F, 0.0F));
		bone19.m_171599_("bone19_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.5981F, -0.5387F, 0.5236F, 0.0F, 0.0F));
		bone19.m_171599_("bone19_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 1.366F, 0.0594F, 1.0472F, 0.0F, 0.0F));
		bone19.m_171599_("bone19_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.7321F, -5.0387F, -1.5708F, 0.0F, 0.0F));
		bone19.m_171599_("bone19_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 3.866F, -4.2708F, -1.0472F, 0.0F, 0.0F));
		bone19.m_171599_("bone19_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 4.4641F, -3.0387F, -0.5236F, 0.0F, 0.0F));
		bone19.m_171599_("bone19_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 0.0F, -0.0387F, 1.5708F, 0.0F, 0.0F));
		// bone20 differs from bone19 only in pose: first value -3.4 against -2.9, third value
		// -1.516 against -0.366, and fifth value -1.5708 against -1.309.
		PartDefinition bone20 = main.m_171599_("bone20",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(-1.9086F, -0.634F, -1.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-3.4F, -1.366F, -1.516F, 0.0F, -1.5708F, 0.0F));
		bone20.m_171599_("bone20_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.5981F, -0.5387F, 0.5236F, 0.0F, 0.0F));
		bone20.m_171599_("bone20_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 1.366F, 0.0594F, 1.0472F, 0.0F, 0.0F));
		bone20.m_171599_("bone20_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 2.7321F, -5.0387F, -1.5708F, 0.0F, 0.0F));
		bone20.m_171599_("bone20_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 3.866F, -4.2708F, -1.0472F, 0.0F, 0.0F));
		bone20.m_171599_("bone20_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 4.4641F, -3.0387F, -0.5236F, 0.0F, 0.0F));
		bone20.m_171599_("bone20_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171488_(0.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)),
				PartPose.m_171423_(-1.9086F, 0.0F, -0.0387F, 1.5708F, 0.0F, 0.0F));
		// bone21 to bone24 reflect bone20, bone19, bone18 and bone17, in that order, in the first
		// value, and only these four add m_171480_() before each box and m_171555_(false) after
		// it. The own box first value follows -v - 1.0, so bone20's -1.9086 becomes 0.9086.
		PartDefinition bone21 = main.m_171599_("bone21",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(0.9086F, -0.634F, -1.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(4.425F, -1.366F, -1.516F, 0.0F, 1.5708F, 0.0F));
		// Child first pose values change sign, -1.9086 becoming 1.9086, and each child box first
		// value goes from 0.0 to -1.0 by the same -v - 1.0 rule. The second, third and fourth
		// values stay as in bone20.
		bone21.m_171599_("bone21_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 2.5981F, -0.5387F, 0.5236F, 0.0F, 0.0F));
		bone21.m_171599_("bone21_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 1.366F, 0.0594F, 1.0472F, 0.0F, 0.0F));
		bone21.m_171599_("bone21_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 2.7321F, -5.0387F, -1.5708F, 0.0F, 0.0F));
		bone21.m_171599_("bone21_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 3.866F, -4.2708F, -1.0472F, 0.0F, 0.0F));
		bone21.m_171599_("bone21_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 4.4641F, -3.0387F, -0.5236F, 0.0F, 0.0F));
		bone21.m_171599_("bone21_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 0.0F, -0.0387F, 1.5708F, 0.0F, 0.0F));
		// bone22 mirrors bone19: its first pose value 3.9 equals 1.0 - (-2.9), and its fifth value
		// 1.309 is bone19's with the sign flipped.
		PartDefinition bone22 = main.m_171599_("bone22",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(0.9086F, -0.634F, -1.6727F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(3.9F, -1.366F, -0.366F, 0.0F, 1.309F, 0.0F));
		bone22.m_171599_("bone22_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 2.5981F, -0.5387F, 0.5236F, 0.0F, 0.0F));
		bone22.m_171599_("bone22_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 1.366F, 0.0594F, 1.0472F, 0.0F, 0.0F));
		bone22.m_171599_("bone22_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 2.7321F, -5.0387F, -1.5708F, 0.0F, 0.0F));
		bone22.m_171599_("bone22_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 3.866F, -4.2708F, -1.0472F, 0.0F, 0.0F));
		bone22.m_171599_("bone22_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 4.4641F, -3.0387F, -0.5236F, 0.0F, 0.0F));
		bone22.m_171599_("bone22_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(1.9086F, 0.0F, -0.0387F, 1.5708F, 0.0F, 0.0F));
		// bone23 mirrors bone18: its own box first value -0.9088 is -(-0.0912) - 1.0, its children
		// take first pose value 0.0912, and the bone pose 4.2 equals 1.0 - (-3.2), with fifth
		// value 1.0472.
		PartDefinition bone23 = main.m_171599_("bone23",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-0.9088F, -0.634F, -1.8043F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(4.2F, -1.366F, -1.066F, 0.0F, 1.0472F, 0.0F));
		bone23.m_171599_("bone23_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 2.5981F, -0.6703F, 0.5236F, 0.0F, 0.0F));
		bone23.m_171599_("bone23_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 1.366F, -0.0722F, 1.0472F, 0.0F, 0.0F));
		bone23.m_171599_("bone23_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 2.7321F, -5.1703F, -1.5708F, 0.0F, 0.0F));
		bone23.m_171599_("bone23_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 3.866F, -4.4024F, -1.0472F, 0.0F, 0.0F));
		bone23.m_171599_("bone23_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 4.4641F, -3.1703F, -0.5236F, 0.0F, 0.0F));
		bone23.m_171599_("bone23_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0912F, 0.0F, -0.1703F, 1.5708F, 0.0F, 0.0F));
		// bone24 mirrors bone17: its own box first value -1.0 is -(0.0) - 1.0, its children keep
		// first pose value 0.0, and its pose of 3.25 with fifth value 0.5236 reflects bone17's
		// -2.25 and -0.5236.
		PartDefinition bone24 = main.m_171599_("bone24",
				CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -0.634F, -1.634F, 1.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(
						false),
				PartPose.m_171423_(3.25F, -1.366F, -0.066F, 0.0F, 0.5236F, 0.0F));
		bone24.m_171599_("bone24_r1", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.866F, 0.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 2.5981F, -0.5F, 0.5236F, 0.0F, 0.0F));
		bone24.m_171599_("bone24_r2", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.5F, 0.866F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 1.366F, 0.0981F, 1.0472F, 0.0F, 0.0F));
		bone24.m_171599_("bone24_r3", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 2.7321F, -5.0F, -1.5708F, 0.0F, 0.0F));
		bone24.m_171599_("bone24_r4", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 3.866F, -4.2321F, -1.0472F, 0.0F, 0.0F));
		bone24.m_171599_("bone24_r5", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 4.4641F, -3.0F, -0.5236F, 0.0F, 0.0F));
		// This is the last part attached; nothing is added to bone24 or main after it, so the tree
		// is complete when the mesh is returned.
		bone24.m_171599_("bone24_r6", CubeListBuilder.m_171558_().m_171514_(2, 2).m_171480_().m_171488_(-1.0F, -3.0F, 1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F))
				.m_171555_(false),
				PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 0.0F));
		// Wraps the finished mesh together with the int pair 7, 7; each int pair given before a
		// box above is at most (2, 2).
		return LayerDefinition.m_171565_(meshdefinition, 7, 7);
	}

	/**
	 * The body is empty, so none of the entity, limb, age or head arguments changes any part; the
	 * model is drawn in the pose createBodyLayer gave it each time.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	/**
	 * Passes the pose stack, vertex consumer, light, overlay and the four colour floats unchanged
	 * to main; no bone field is used here, so whatever main draws is all this method draws.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay,
			float red, float green, float blue, float alpha) {
		// No push or pop is made on poseStack here, so whatever transform the caller has set
		// applies unchanged to the whole tree.
		main.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
