/*
 * Builds a fixed, unanimated model as a tree of parts. createBodyLayer lays out a root part "bone"
 * that holds three groups, "budha", "ground" and "hands", each made of rotated boxes on a 512 by
 * 512 texture. The constructor takes the baked root and looks up those same four names. The
 * animation hook does nothing, so every part keeps the pose set here. Rendering draws only "bone",
 * which carries the three groups with it, so renaming a part in one place needs the same change in
 * the other.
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

/**
 * Generic over any Entity type, but nothing in the class reads the entity, so the same geometry is
 * drawn for whichever entity it is used with.
 */
public class SenpoMokuShinshusenjuModel<T extends Entity> extends EntityModel<T> {
	/**
	 * Identifies this model's layer by namespace "fenvevik", path "senpo_moku_shinshusenju" and
	 * layer name "main".
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "senpo_moku_shinshusenju"), "main");
	/**
	 * Root of the drawn tree. The other three fields are its children and are drawn through it,
	 * not on their own.
	 */
	private final ModelPart bone;
	private final ModelPart budha;
	private final ModelPart ground;
	private final ModelPart hands;

	/**
	 * Expects root to come from createBodyLayer's definition. "bone" is looked up on root and the
	 * other three names on bone, so each of them must sit directly under bone there as well.
	 */
	public SenpoMokuShinshusenjuModel(ModelPart root) {
		this.bone = root.m_171324_("bone");
		this.budha = this.bone.m_171324_("budha");
		this.ground = this.bone.m_171324_("ground");
		this.hands = this.bone.m_171324_("hands");
	}

	/**
	 * Each child pose gives an offset and then three rotations in radians, relative to its parent,
	 * so a box's position adds up its ancestors' offsets. For cube_r1, y is 184 from bone, plus
	 * -13 from budha, plus -325 of its own, which gives -154 before rotation.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// bone is the only child of the mesh root and has no boxes. Its y offset of 184 shifts the
		// whole model, so moving the model means changing this one number.
		PartDefinition bone = partdefinition.m_171599_("bone", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 184.0F, 0.0F));

		// budha is offset -13 on y from bone and holds ten boxes. Its own pose has no rotation.
		PartDefinition budha = bone.m_171599_("budha", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, -13.0F, 0.0F));

		// cube_r1, cube_r9 and cube_r10 share one tilt of 0.0873 radians (about 5 degrees) about
		// the x axis and differ only in offset, so they lean together. Changing the angle on one
		// alone would split them apart.
		PartDefinition cube_r1 = budha.m_171599_("cube_r1", CubeListBuilder.m_171558_().m_171514_(0, 1).m_171488_(-16.0F, -2.0F, -1.0F, 32.0F, 16.0F, 32.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.0F, -325.0F, 3.0F, 0.0873F, 0.0F, 0.0F));

		// With texture offset 323,206, a 29 by 47 by 34 box uses a strip 2*(29+34) = 126 wide and
		// 34+47 = 81 high in the standard box layout. The strip ends at 449,287, inside the
		// texture size.
		PartDefinition cube_r2 = budha.m_171599_("cube_r2", CubeListBuilder.m_171558_().m_171514_(323, 206).m_171480_().m_171488_(-29.0F, -2.0F, -18.0F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-29.5F, -244.0F, 31.0F, -0.6708F, -0.3446F, -0.4024F));

		PartDefinition cube_r3 = budha.m_171599_("cube_r3", CubeListBuilder.m_171558_().m_171514_(228, 255).m_171480_().m_171488_(1.0F, -2.2514F, -17.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.5F, -209.9F, 4.7F, 0.0F, 0.0F, -3.0107F));

		// cube_r4 and cube_r5 share the same box and texture offset, and their second angles are
		// opposites (-1.1345 and 1.1345). Their x offsets of -10.5 and 11.5 place them on either
		// side of x = 0.5.
		PartDefinition cube_r4 = budha.m_171599_("cube_r4", CubeListBuilder.m_171558_().m_171514_(0, 287).m_171488_(3.0F, -14.2514F, -6.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-10.5F, -173.9F, -3.3F, -1.5708F, -1.1345F, 0.0F));

		PartDefinition cube_r5 = budha.m_171599_("cube_r5", CubeListBuilder.m_171558_().m_171514_(0, 287).m_171488_(3.0F, -14.2514F, -6.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(11.5F, -173.9F, 27.7F, -1.5708F, 1.1345F, 0.0F));

		// cube_r6 holds two boxes of the same size and texture offset. One spans x -26 to 3 and
		// the other 3 to 32, so they meet at x = 3 and form one piece 58 wide.
		PartDefinition cube_r6 = budha.m_171599_("cube_r6", CubeListBuilder.m_171558_().m_171514_(0, 287).m_171488_(3.0F, -14.2514F, -6.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 287).m_171488_(-26.0F, -14.2514F, -6.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(4.5F, -173.9F, 37.7F, -1.5708F, 0.0F, 0.0F));

		// Same box and texture offset as cube_r3, with the opposite z turn: 3.0107 here against
		// -3.0107 there.
		PartDefinition cube_r7 = budha.m_171599_("cube_r7", CubeListBuilder.m_171558_().m_171514_(228, 255).m_171488_(1.0F, -2.2514F, -17.6608F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(41.5F, -213.9F, 4.7F, 0.0F, 0.0F, 3.0107F));

		PartDefinition cube_r8 = budha.m_171599_("cube_r8", CubeListBuilder.m_171558_().m_171514_(322, 206).m_171488_(1.0F, -2.0F, -18.0F, 29.0F, 47.0F, 34.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(43.5F, -244.0F, 31.0F, -0.6708F, 0.3446F, 0.4024F));

		// cube_r9 and cube_r10 are the largest boxes in budha, at 64 by 88 by 37 and 63 by 62 by
		// 57. Between them they claim the texture area from 121,8 to 374,248.
		PartDefinition cube_r9 = budha.m_171599_("cube_r9", CubeListBuilder.m_171558_().m_171514_(121, 123).m_171488_(-33.0F, -29.0989F, -3.266F, 64.0F, 88.0F, 37.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(8.5F, -222.9F, 15.7F, 0.0873F, 0.0F, 0.0F));

		PartDefinition cube_r10 = budha.m_171599_("cube_r10", CubeListBuilder.m_171558_().m_171514_(134, 8).m_171488_(-32.0F, -56.0F, -1.0F, 63.0F, 62.0F, 57.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(7.5F, -254.9F, -2.3F, 0.0873F, 0.0F, 0.0F));

		// Unlike bone and budha, ground carries a box of its own. Its ten rotated children all
		// reuse that same 39 by 105 by 18 box at texture offset 11,32, so one texture region
		// covers all eleven.
		PartDefinition ground = bone.m_171599_("ground", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-17.5F, -336.1514F, 49.0393F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Most children of ground come in pairs mirrored across x = 0. cube_r11 at x -11.5 turned
		// -1.1781 matches cube_r17 at 11.5 turned 1.1781, and likewise cube_r12 with cube_r18,
		// cube_r15 with cube_r16 and cube_r20 with cube_r19. In each pair, one box runs x -19 to
		// 20 and the other -20 to 19, which keeps the pair an exact mirror.
		PartDefinition cube_r11 = ground.m_171599_("cube_r11", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-11.5F, -224.9F, 60.7F, 0.0F, 0.0F, -1.1781F));

		PartDefinition cube_r12 = ground.m_171599_("cube_r12", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-17.5F, -203.9F, 60.7F, 0.0F, 0.0F, -1.3963F));

		// cube_r13 and cube_r14 are the two not paired off. They differ in offset (-4.5 and 6.5)
		// and in angle (0.6109 and -0.6545).
		PartDefinition cube_r13 = ground.m_171599_("cube_r13", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-4.5F, -254.9F, 60.7F, 0.0F, 0.0F, 0.6109F));

		PartDefinition cube_r14 = ground.m_171599_("cube_r14", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(6.5F, -256.9F, 60.7F, 0.0F, 0.0F, -0.6545F));

		PartDefinition cube_r15 = ground.m_171599_("cube_r15", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(1.5F, -250.9F, 60.7F, 0.0F, 0.0F, -1.0472F));

		PartDefinition cube_r16 = ground.m_171599_("cube_r16", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-1.5F, -250.9F, 60.7F, 0.0F, 0.0F, 1.0472F));

		PartDefinition cube_r17 = ground.m_171599_("cube_r17", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(11.5F, -224.9F, 60.7F, 0.0F, 0.0F, 1.1781F));

		PartDefinition cube_r18 = ground.m_171599_("cube_r18", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(17.5F, -203.9F, 60.7F, 0.0F, 0.0F, 1.3963F));

		PartDefinition cube_r19 = ground.m_171599_("cube_r19", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(19.5F, -178.9F, 60.7F, 0.0F, 0.0F, 1.5708F));

		PartDefinition cube_r20 = ground.m_171599_("cube_r20", CubeListBuilder.m_171558_().m_171514_(11, 32).m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-19.5F, -178.9F, 60.7F, 0.0F, 0.0F, -1.5708F));

		// hands has no box or offset of its own. It holds 29 thin boxes, each 39 by 105 by 2 and
		// all at texture offset 142,271.
		PartDefinition hands = bone.m_171599_("hands", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// cube_r21 to cube_r27 form one fan at z 79.7. The turn rises from -1.5708 (about -90
		// degrees) to -0.5236 (-30 degrees) in steps of about 0.1745 (10 degrees) while x moves
		// from -135.5 to -65.5. cube_r42 to cube_r48 repeat the fan with x and angle negated and y
		// unchanged.
		PartDefinition cube_r21 = hands.m_171599_("cube_r21", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-135.5F, -178.9F, 79.7F, 0.0F, 0.0F, -1.5708F));

		PartDefinition cube_r22 = hands.m_171599_("cube_r22", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-133.5F, -202.9F, 79.7F, 0.0F, 0.0F, -1.3963F));

		PartDefinition cube_r23 = hands.m_171599_("cube_r23", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-127.5F, -232.9F, 79.7F, 0.0F, 0.0F, -1.2217F));

		PartDefinition cube_r24 = hands.m_171599_("cube_r24", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-116.5F, -262.9F, 79.7F, 0.0F, 0.0F, -1.0472F));

		PartDefinition cube_r25 = hands.m_171599_("cube_r25", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-103.5F, -287.9F, 79.7F, 0.0F, 0.0F, -0.8727F));

		PartDefinition cube_r26 = hands.m_171599_("cube_r26", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-86.5F, -305.9F, 79.7F, 0.0F, 0.0F, -0.6981F));

		PartDefinition cube_r27 = hands.m_171599_("cube_r27", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-65.5F, -320.9F, 79.7F, 0.0F, 0.0F, -0.5236F));

		// cube_r28 matches no other box: at z 80.7 and y -340.9 it stands alone. cube_r29 to
		// cube_r34, together with cube_r49, form an inner fan at z 77.7, turning from 0.5236 to
		// 1.5708 as x grows from 6.5 to 78.5.
		PartDefinition cube_r28 = hands.m_171599_("cube_r28", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(31.5F, -340.9F, 80.7F, 0.0F, 0.0F, 0.6109F));

		PartDefinition cube_r29 = hands.m_171599_("cube_r29", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(6.5F, -316.9F, 77.7F, 0.0F, 0.0F, 0.5236F));

		PartDefinition cube_r30 = hands.m_171599_("cube_r30", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(27.5F, -301.9F, 77.7F, 0.0F, 0.0F, 0.6981F));

		PartDefinition cube_r31 = hands.m_171599_("cube_r31", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(44.5F, -283.9F, 77.7F, 0.0F, 0.0F, 0.8727F));

		PartDefinition cube_r32 = hands.m_171599_("cube_r32", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(59.5F, -262.9F, 77.7F, 0.0F, 0.0F, 1.0472F));

		PartDefinition cube_r33 = hands.m_171599_("cube_r33", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(70.5F, -232.9F, 77.7F, 0.0F, 0.0F, 1.2217F));

		PartDefinition cube_r34 = hands.m_171599_("cube_r34", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(76.5F, -202.9F, 77.7F, 0.0F, 0.0F, 1.3963F));

		// cube_r35 to cube_r41 mirror that inner fan on the negative side. The exception is
		// cube_r40, which sits at x -7.5, y -315.9, while cube_r29 sits at 6.5, -316.9.
		PartDefinition cube_r35 = hands.m_171599_("cube_r35", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-78.5F, -178.9F, 77.7F, 0.0F, 0.0F, -1.5708F));

		PartDefinition cube_r36 = hands.m_171599_("cube_r36", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-76.5F, -202.9F, 77.7F, 0.0F, 0.0F, -1.3963F));

		PartDefinition cube_r37 = hands.m_171599_("cube_r37", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-70.5F, -232.9F, 77.7F, 0.0F, 0.0F, -1.2217F));

		PartDefinition cube_r38 = hands.m_171599_("cube_r38", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-59.5F, -262.9F, 77.7F, 0.0F, 0.0F, -1.0472F));

		PartDefinition cube_r39 = hands.m_171599_("cube_r39", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-44.5F, -283.9F, 77.7F, 0.0F, 0.0F, -0.8727F));

		PartDefinition cube_r40 = hands.m_171599_("cube_r40", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-7.5F, -315.9F, 77.7F, 0.0F, 0.0F, -0.5236F));

		PartDefinition cube_r41 = hands.m_171599_("cube_r41", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-19.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(-27.5F, -301.9F, 77.7F, 0.0F, 0.0F, -0.6981F));

		PartDefinition cube_r42 = hands.m_171599_("cube_r42", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(135.5F, -178.9F, 79.7F, 0.0F, 0.0F, 1.5708F));

		PartDefinition cube_r43 = hands.m_171599_("cube_r43", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(133.5F, -202.9F, 79.7F, 0.0F, 0.0F, 1.3963F));

		PartDefinition cube_r44 = hands.m_171599_("cube_r44", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(127.5F, -232.9F, 79.7F, 0.0F, 0.0F, 1.2217F));

		PartDefinition cube_r45 = hands.m_171599_("cube_r45", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(116.5F, -262.9F, 79.7F, 0.0F, 0.0F, 1.0472F));

		PartDefinition cube_r46 = hands.m_171599_("cube_r46", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(103.5F, -287.9F, 79.7F, 0.0F, 0.0F, 0.8727F));

		PartDefinition cube_r47 = hands.m_171599_("cube_r47", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(86.5F, -305.9F, 79.7F, 0.0F, 0.0F, 0.6981F));

		PartDefinition cube_r48 = hands.m_171599_("cube_r48", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(65.5F, -320.9F, 79.7F, 0.0F, 0.0F, 0.5236F));

		PartDefinition cube_r49 = hands.m_171599_("cube_r49", CubeListBuilder.m_171558_().m_171514_(142, 271).m_171480_().m_171488_(-20.0F, -78.2514F, -11.6608F, 39.0F, 105.0F, 2.0F, new CubeDeformation(0.0F)).m_171555_(false), PartPose.m_171423_(78.5F, -178.9F, 77.7F, 0.0F, 0.0F, 1.5708F));

		// The 512 by 512 size must contain every texture offset plus its box strip. The widest
		// reach is cube_r2's at 449 across, and the deepest is the hands boxes at 271 + 2 + 105 =
		// 378 down.
		return LayerDefinition.m_171565_(meshdefinition, 512, 512);
	}

	/**
	 * Left empty, so the entity, limb and head values are ignored and no part moves between
	 * frames. Every part keeps the pose from createBodyLayer.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Rendering bone also draws its children, so budha, ground and hands need no calls of
		// their own. Light, overlay and colour pass through unchanged.
		this.bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
