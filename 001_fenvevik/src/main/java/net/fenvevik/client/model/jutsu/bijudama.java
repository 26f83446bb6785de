/*
 * Builds and draws a fixed, roughly ball-shaped mesh made from twelve identical 16-sided rings.
 * createBodyLayer describes every box and pose once. The constructor then receives the part tree
 * built from that description and keeps the root and its twelve ring parts, looked up by the same
 * names. Each ring is a cross of two bars plus four rotated copies, which gives eight bars 22.5°
 * apart. The twelve rings are turned about the vertical axis in 15° steps so that together they
 * sweep a full turn. Rendering draws only the root part, and no animation step changes any pose.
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
 * produced whatever entity it is used with.
 */
public class bijudama<T extends Entity> extends EntityModel<T> {
	/**
	 * Layer key built from the resource location fenvevik:bijudama with the layer name main.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(new ResourceLocation("fenvevik", "bijudama"), "main");
	/**
	 * Root of the mesh. Its pose places the ball centre at (0, 20, 0), and every ring hangs
	 * beneath it.
	 */
	private final ModelPart bijudama;
	/**
	 * The twelve ring parts, numbered in the order they are defined. The numbering does not follow
	 * the rotation angle: ring 7 is the one turned 150°, and rings 8 to 11 cover 90° to 135°.
	 */
	private final ModelPart hexadecagon;
	private final ModelPart hexadecagon2;
	private final ModelPart hexadecagon3;
	private final ModelPart hexadecagon4;
	private final ModelPart hexadecagon5;
	private final ModelPart hexadecagon6;
	private final ModelPart hexadecagon7;
	private final ModelPart hexadecagon8;
	private final ModelPart hexadecagon9;
	private final ModelPart hexadecagon10;
	private final ModelPart hexadecagon11;
	private final ModelPart hexadecagon12;

	/**
	 * Takes the part tree and fetches parts by name: first "bijudama" under the given part, then
	 * each ring under that. The strings must match the names used in createBodyLayer exactly. The
	 * bar children hexadecagon_r1 to hexadecagon_r48 are not fetched; only whole rings are kept.
	 */
	public bijudama(ModelPart root) {
		this.bijudama = root.m_171324_("bijudama");
		// Ring lookups go through the bijudama part rather than root, because createBodyLayer
		// attaches the rings beneath "bijudama", not at the top level.
		this.hexadecagon = bijudama.m_171324_("hexadecagon");
		this.hexadecagon2 = bijudama.m_171324_("hexadecagon2");
		this.hexadecagon3 = bijudama.m_171324_("hexadecagon3");
		this.hexadecagon4 = bijudama.m_171324_("hexadecagon4");
		this.hexadecagon5 = bijudama.m_171324_("hexadecagon5");
		this.hexadecagon6 = bijudama.m_171324_("hexadecagon6");
		this.hexadecagon7 = bijudama.m_171324_("hexadecagon7");
		this.hexadecagon8 = bijudama.m_171324_("hexadecagon8");
		this.hexadecagon9 = bijudama.m_171324_("hexadecagon9");
		this.hexadecagon10 = bijudama.m_171324_("hexadecagon10");
		this.hexadecagon11 = bijudama.m_171324_("hexadecagon11");
		this.hexadecagon12 = bijudama.m_171324_("hexadecagon12");
	}

	/**
	 * Every box here has one of two shapes: a bar 1 × 1.5913 × 8 lying along Z, or the same bar
	 * standing along Y. A regular 16-gon with apothem 4 has sides of 2 × 4 × tan(11.25°) ≈ 8 ×
	 * 0.19891 ≈ 1.5913. So a bar 8 long and 1.5913 wide has its two ends exactly on opposite sides
	 * of that polygon. Eight such bars 22.5° apart supply all sixteen sides of one ring.
	 */
	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.m_171576_();

		// The root holds no boxes of its own and only sets the shared centre at (0, 20, 0). Every
		// ring and bar below uses offset 0, so all are centred there, and with a half-length of 4
		// the mesh spans Y from 16 to 24.
		PartDefinition bijudama = partdefinition.m_171599_("bijudama", CubeListBuilder.m_171558_(), PartPose.m_171419_(0.0F, 20.0F, 0.0F));

		// First ring, not turned about Y. Its cross of a Z bar and a Y bar gives the 0° and 90°
		// bars in the Y–Z plane. Each box spans −0.5 to 0.5 in X, so the ring is one unit thick.
		// Every box in this method is preceded by the same (0, 0) pair.
		PartDefinition hexadecagon = bijudama.m_171599_("hexadecagon", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 0.0F, 0.0F));

		// Children inherit the ring's pose and add their own rotation about X, in radians. This
		// child turns a full cross by −0.3927 rad (−22.5°), giving bars at −22.5° and 67.5°.
		hexadecagon.m_171599_("hexadecagon_r1", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		// The same cross turned +22.5°, giving bars at 22.5° and 112.5°.
		hexadecagon.m_171599_("hexadecagon_r2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		// A single Z bar is enough here because each bar already spans 180°. This one at −45°
		// covers the 135° direction, and the next child covers 45°. The ring's eight bar
		// directions are therefore 0°, 22.5°, 45°, 67.5°, 90°, 112.5°, 135° and 157.5°.
		hexadecagon.m_171599_("hexadecagon_r3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		// Supplies the 45° bar. Dropping either of these two single-bar children leaves two of the
		// sixteen sides missing from the ring outline.
		hexadecagon.m_171599_("hexadecagon_r4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Second ring: the same five-piece ring turned −0.2618 rad (−15°) about Y. Its four
		// children repeat the first ring's X rotations exactly; only their name suffixes continue
		// counting, r5 to r8.
		PartDefinition hexadecagon2 = bijudama.m_171599_("hexadecagon2", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.2618F, 0.0F));

		hexadecagon2.m_171599_("hexadecagon_r5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon2.m_171599_("hexadecagon_r6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon2.m_171599_("hexadecagon_r7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon2.m_171599_("hexadecagon_r8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Third ring, turned −0.5236 rad (−30°) about Y. Children r9 to r12 repeat the first
		// ring's pattern.
		PartDefinition hexadecagon3 = bijudama.m_171599_("hexadecagon3", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));

		hexadecagon3.m_171599_("hexadecagon_r9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon3.m_171599_("hexadecagon_r10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon3.m_171599_("hexadecagon_r11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon3.m_171599_("hexadecagon_r12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Fourth ring, turned −0.7854 rad (−45°) about Y, with children r13 to r16.
		PartDefinition hexadecagon4 = bijudama.m_171599_("hexadecagon4", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.7854F, 0.0F));

		hexadecagon4.m_171599_("hexadecagon_r13", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon4.m_171599_("hexadecagon_r14", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon4.m_171599_("hexadecagon_r15", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon4.m_171599_("hexadecagon_r16", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Fifth ring, turned −1.0472 rad (−60°) about Y, with children r17 to r20.
		PartDefinition hexadecagon5 = bijudama.m_171599_("hexadecagon5", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.0472F, 0.0F));

		hexadecagon5.m_171599_("hexadecagon_r17", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon5.m_171599_("hexadecagon_r18", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon5.m_171599_("hexadecagon_r19", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon5.m_171599_("hexadecagon_r20", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Sixth ring, turned −1.309 rad (−75°) about Y, with children r21 to r24.
		PartDefinition hexadecagon6 = bijudama.m_171599_("hexadecagon6", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.309F, 0.0F));

		hexadecagon6.m_171599_("hexadecagon_r21", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon6.m_171599_("hexadecagon_r22", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon6.m_171599_("hexadecagon_r23", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon6.m_171599_("hexadecagon_r24", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Seventh ring, turned −2.618 rad (−150°), out of step with its neighbours. Each ring is
		// symmetric about its centre, so turns of θ and θ + 180° give the same ring. That is why
		// 0° to 165° in 15° steps covers every direction.
		PartDefinition hexadecagon7 = bijudama.m_171599_("hexadecagon7", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.618F, 0.0F));

		hexadecagon7.m_171599_("hexadecagon_r25", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon7.m_171599_("hexadecagon_r26", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon7.m_171599_("hexadecagon_r27", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon7.m_171599_("hexadecagon_r28", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Eighth ring, turned −1.5708 rad (−90°), which puts its plane in X–Y. Children r29 to
		// r32.
		PartDefinition hexadecagon8 = bijudama.m_171599_("hexadecagon8", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.5708F, 0.0F));

		hexadecagon8.m_171599_("hexadecagon_r29", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon8.m_171599_("hexadecagon_r30", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon8.m_171599_("hexadecagon_r31", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon8.m_171599_("hexadecagon_r32", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Ninth ring, turned −1.8326 rad (−105°) about Y, with children r33 to r36.
		PartDefinition hexadecagon9 = bijudama.m_171599_("hexadecagon9", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -1.8326F, 0.0F));

		hexadecagon9.m_171599_("hexadecagon_r33", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon9.m_171599_("hexadecagon_r34", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon9.m_171599_("hexadecagon_r35", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon9.m_171599_("hexadecagon_r36", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Tenth ring, turned −2.0944 rad (−120°) about Y, with children r37 to r40.
		PartDefinition hexadecagon10 = bijudama.m_171599_("hexadecagon10", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.0944F, 0.0F));

		hexadecagon10.m_171599_("hexadecagon_r37", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon10.m_171599_("hexadecagon_r38", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon10.m_171599_("hexadecagon_r39", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon10.m_171599_("hexadecagon_r40", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Eleventh ring, turned −2.3562 rad (−135°) about Y, with children r41 to r44.
		PartDefinition hexadecagon11 = bijudama.m_171599_("hexadecagon11", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.3562F, 0.0F));

		hexadecagon11.m_171599_("hexadecagon_r41", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon11.m_171599_("hexadecagon_r42", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon11.m_171599_("hexadecagon_r43", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon11.m_171599_("hexadecagon_r44", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// Last ring, turned −2.8798 rad (−165°). With it, each 15° step from 0° to 165° is used
		// exactly once; the next step, 180°, would repeat the first ring.
		PartDefinition hexadecagon12 = bijudama.m_171599_("hexadecagon12", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -2.8798F, 0.0F));

		hexadecagon12.m_171599_("hexadecagon_r45", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.3927F, 0.0F, 0.0F));

		hexadecagon12.m_171599_("hexadecagon_r46", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -4.0F, -0.7956F, 1.0F, 8.0F, 1.5913F, new CubeDeformation(0.0F))
		.m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.3927F, 0.0F, 0.0F));

		hexadecagon12.m_171599_("hexadecagon_r47", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, -0.7854F, 0.0F, 0.0F));

		hexadecagon12.m_171599_("hexadecagon_r48", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-0.5F, -0.7956F, -4.0F, 1.0F, 1.5913F, 8.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.7854F, 0.0F, 0.0F));

		// The two 16s give the texture size. Because every box above uses the same (0, 0) pair,
		// all boxes draw from the same corner of that 16 × 16 texture.
		return LayerDefinition.m_171565_(meshdefinition, 16, 16);
	}

	/**
	 * Nothing here moves any part. Whatever entity, swing, age or head values arrive, the model
	 * keeps the fixed poses from createBodyLayer.
	 */
	@Override
	public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {

	}

	/**
	 * Draws the root part with the caller's pose stack, vertex consumer, packed light, overlay and
	 * colour. The rings and their bars are reached as descendants of the root, not drawn one by
	 * one.
	 */
	@Override
	public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// The colour and alpha values are handed down unchanged, so a caller can tint or fade the
		// whole ball at once.
		bijudama.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
	}
}
