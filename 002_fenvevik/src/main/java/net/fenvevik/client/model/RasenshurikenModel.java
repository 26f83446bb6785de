/*
 * Builds and draws a fixed 3D shape for the rasenshuriken entity: a central ball of crossed rods
 * surrounded by flat sheets. createBodyLayer describes the whole part tree once, with a 32 by 32
 * texture size. The constructor then receives the built root and keeps only its "group" child,
 * which holds every other part. Rendering draws that single part and all its children, and the
 * animation hook leaves every pose as built, so the shape is the same on every frame. The part
 * name "group" is the only link between building and drawing, so it has to match in both places.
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
import net.fenvevik.entity.jutsu.EntityRasenshuriken;

/**
 * The generic type ties the model to EntityRasenshuriken, so the setup callback receives that
 * entity type, but nothing here reads from the entity.
 */
public class RasenshurikenModel extends EntityModel<EntityRasenshuriken> {
	/**
	 * Key for this model's layer, made of namespace fenvevik, path rasenshuriken and layer name
	 * main. It is public and static so other classes can refer to this exact key instead of
	 * building their own.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "rasenshuriken"), "main");
	/**
	 * Holds everything that gets drawn. It is set once in the constructor and is the only part the
	 * render method touches, so a part added outside the "group" subtree in createBodyLayer would
	 * never appear.
	 */
	private final ModelPart group;

	/**
	 * Expects a root built from createBodyLayer's mesh. The name looked up here must equal the
	 * name given to the top part there.
	 */
	public RasenshurikenModel(ModelPart root) {
		this.group = root.m_171324_("group");
	}

	/**
	 * Builds the tree in three levels: group, then ball and flaps, then the posed rod and sheet
	 * pieces. It keeps no state, so the layer can be produced before any model instance exists.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// Group sits 24 units along y. Ball and flaps both sit at zero offset inside it, so every
		// piece is centered on that one point.
		PartDefinition group = partdefinition.m_171599_("group", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 24.0F, 0.0F));

		// Ball holds no boxes of its own. Its eight hex children carry all the rods and differ
		// only in the yaw given to their pieces.
		PartDefinition ball = group.m_171599_("ball", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Unlike hex1 to hex7, hex0 holds geometry directly: a 2 by 2 by 10 rod along z and a 2 by
		// 10 by 2 rod along y. Both span roughly -5 to 5, so each one crosses the center and
		// reaches both sides.
		PartDefinition hex0 = ball.m_171599_("hex0", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0029F, 0.0019F));

		// The four tilted children turn about x by -0.7854, 0.7854, -0.3927 and 0.3927 radians
		// (minus and plus pi/4 and pi/8). Worked through, the flat z rods land at 0, ±pi/8 and
		// ±pi/4. The upright rod lands at pi/2, and the upright rods in the two v children land at
		// pi/2 ± pi/8. Together that fills all eight directions 0, pi/8, ... 7pi/8 in the yz
		// plane, and since every rod spans both sides of the center, this makes 16 spokes.
		hex0.m_171599_("hex0_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 0.0F, 0.0F));

		hex0.m_171599_("hex0_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 0.0F, 0.0F));

		// The children whose names end in v also carry an upright rod. Tilted by ∓pi/8, it reaches
		// 3pi/8 and 5pi/8, the two directions the lone flat rods at ±pi/4 do not cover.
		hex0.m_171599_("hex0_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 0.0F, 0.0F));

		hex0.m_171599_("hex0_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 0.0F, 0.0F));

		// hex1 to hex7 repeat hex0's fan, with each set's children yawed one more step of 0.3927
		// radians (pi/8) about y. hex1 uses 0.3927 and hex7 reaches 2.7489, which is 7pi/8. Each
		// fan is a vertical plane, so eight steps across half a turn give eight planes spaced pi/8
		// apart, and together they cover the full circle.
		PartDefinition hex1 = ball.m_171599_("hex1", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		// Child poses are applied on top of the parent's pose, so hex1 itself carries no yaw and each child carries its own.
		// Changing either one moves these rods.
		hex1.m_171599_("hex1_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 0.3927F, 0.0F));

		hex1.m_171599_("hex1_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 0.3927F, 0.0F));

		hex1.m_171599_("hex1_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 0.3927F, 0.0F));

		hex1.m_171599_("hex1_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 0.3927F, 0.0F));

		// This child stands in for the boxes hex0 holds directly: the same upright and flat rods,
		// listed in the other order, with only the yaw applied. Its pivot is zero rather than the
		// small offset of its tilted siblings, so it sits exactly where hex0's own boxes sit,
		// since hex1 and hex0 share the same offset.
		hex1.m_171599_("hex1_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.3927F, 0.0F));

		// hex2 yaws its pieces by 0.7854, which is 2 × pi/8 = pi/4.
		PartDefinition hex2 = ball.m_171599_("hex2", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex2.m_171599_("hex2_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 0.7854F, 0.0F));

		hex2.m_171599_("hex2_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 0.7854F, 0.0F));

		hex2.m_171599_("hex2_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 0.7854F, 0.0F));

		hex2.m_171599_("hex2_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 0.7854F, 0.0F));

		hex2.m_171599_("hex2_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.7854F, 0.0F));

		// hex3 yaws by 1.1781, which is 3pi/8.
		PartDefinition hex3 = ball.m_171599_("hex3", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex3.m_171599_("hex3_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 1.1781F, 0.0F));

		hex3.m_171599_("hex3_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 1.1781F, 0.0F));

		hex3.m_171599_("hex3_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 1.1781F, 0.0F));

		hex3.m_171599_("hex3_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 1.1781F, 0.0F));

		hex3.m_171599_("hex3_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.1781F, 0.0F));

		// hex4 yaws by 1.5708, which is pi/2, so its flat rods that start along z end up along x.
		PartDefinition hex4 = ball.m_171599_("hex4", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex4.m_171599_("hex4_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 1.5708F, 0.0F));

		hex4.m_171599_("hex4_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 1.5708F, 0.0F));

		hex4.m_171599_("hex4_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 1.5708F, 0.0F));

		hex4.m_171599_("hex4_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 1.5708F, 0.0F));

		hex4.m_171599_("hex4_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.5708F, 0.0F));

		// hex5 yaws by 1.9635, which is 5pi/8.
		PartDefinition hex5 = ball.m_171599_("hex5", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex5.m_171599_("hex5_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 1.9635F, 0.0F));

		hex5.m_171599_("hex5_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 1.9635F, 0.0F));

		hex5.m_171599_("hex5_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 1.9635F, 0.0F));

		hex5.m_171599_("hex5_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 1.9635F, 0.0F));

		hex5.m_171599_("hex5_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 1.9635F, 0.0F));

		// hex6 yaws by 2.3562, which is 3pi/4.
		PartDefinition hex6 = ball.m_171599_("hex6", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex6.m_171599_("hex6_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 2.3562F, 0.0F));

		hex6.m_171599_("hex6_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 2.3562F, 0.0F));

		hex6.m_171599_("hex6_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 2.3562F, 0.0F));

		hex6.m_171599_("hex6_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 2.3562F, 0.0F));

		hex6.m_171599_("hex6_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.3562F, 0.0F));

		// hex7 yaws by 2.7489, which is 7pi/8. One more step would reach pi, which puts every rod
		// back onto hex0's, so hex7 is the last set needed.
		PartDefinition hex7 = ball.m_171599_("hex7", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0029F, 0.0019F, 0.0F, 0.0F, 0.0F));

		hex7.m_171599_("hex7_r4_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.7854F, 2.7489F, 0.0F));

		hex7.m_171599_("hex7_r3_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.7854F, 2.7489F, 0.0F));

		hex7.m_171599_("hex7_r2v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, -0.3927F, 2.7489F, 0.0F));

		hex7.m_171599_("hex7_r1v_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-1.0F, -0.9917F, -4.9981F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F))
		.m_171514_(6, 0).m_171488_(-1.0F, -4.9971F, -0.9927F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, -0.0058F, -0.0038F, 0.3927F, 2.7489F, 0.0F));

		hex7.m_171599_("hex7_v_r1", CubeListBuilder.m_171558_().m_171514_(6, 0).m_171488_(-1.0F, -5.0058F, -0.9984F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-1.0F, -1.0004F, -5.0038F, 2.0F, 2.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 2.7489F, 0.0F));

		// Flaps holds three sets of four flat sheets, all textured from offset (0,6): one untilted
		// set and two sets inside tilted holders.
		PartDefinition flaps = group.m_171599_("flaps", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Each sheet is a box with zero x size, so it shows as a plane 16 tall (y 0 to 16 from its
		// pivot) and 10 deep (z -5 to 5). The x rotations of 0, pi/2, pi and -pi/2 across the four
		// siblings spin the sheets a quarter turn apart within the yz plane. The shared z rotation
		// of pi/2 then lays all four into one horizontal plane, each reaching 16 units out in a
		// different direction.
		flaps.m_171599_("bone4_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 1.5708F));

		flaps.m_171599_("bone5_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.1416F, 0.0F, 1.5708F));

		flaps.m_171599_("bone6_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 1.5708F));

		flaps.m_171599_("bone3_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

		// bone28 repeats the same four sheets inside a holder tilted 0.0436 radians (about 2.5
		// degrees) on each axis. bone33 below uses -0.0436, so each sheet appears three times,
		// fanned slightly apart, instead of as one plane.
		PartDefinition bone28 = flaps.m_171599_("bone28", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0436F, 0.0436F, 0.0436F));

		bone28.m_171599_("bone28_bone_270_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 1.5708F));

		bone28.m_171599_("bone28_bone_180_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.1416F, 0.0F, 1.5708F));

		bone28.m_171599_("bone28_bone_90_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 1.5708F));

		bone28.m_171599_("bone28_bone_0_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

		// This mirrors bone28's tilt. Keeping these children's poses equal to bone28's is what
		// makes the two tilted copies straddle the untilted sheets evenly.
		PartDefinition bone33 = flaps.m_171599_("bone33", CubeListBuilder.m_171558_(), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.0436F, -0.0436F, -0.0436F));

		bone33.m_171599_("bone33_bone_270_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -1.5708F, 0.0F, 1.5708F));

		bone33.m_171599_("bone33_bone_180_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -3.1416F, 0.0F, 1.5708F));

		bone33.m_171599_("bone33_bone_90_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 1.5708F, 0.0F, 1.5708F));

		bone33.m_171599_("bone33_bone_0_r1", CubeListBuilder.m_171558_().m_171514_(0, 6).m_171488_(0.0F, 0.0F, -5.0F, 0.0F, 16.0F, 10.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5708F));

		// With box texture layout, a 0 by 16 by 10 sheet at (0,6) uses rows 6 to 6 + 10 + 16 = 32,
		// which is exactly the bottom edge. A taller or deeper sheet, or a lower offset, would run
		// past the 32-row texture. The rods at (0,0) need 2 × (10 + 2) = 24 columns and 12 rows,
		// which fits.
		return LayerDefinition.m_171565_(meshdefinition, 32, 32);
	}

	/**
	 * Does nothing with the entity or time values, so the parts keep their built poses on every
	 * frame. Any motion of the whole shape must come from the pose stack passed to rendering.
	 */
	@Override
	public void m_6973_(EntityRasenshuriken entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		// no model animation
	}

	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// One call is enough, because group's subtree holds both ball and flaps. The light,
		// overlay and color values are passed straight through to it.
		group.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
