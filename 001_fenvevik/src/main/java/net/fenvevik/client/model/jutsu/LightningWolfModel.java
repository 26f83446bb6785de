/*
 * Builds eight parts into a 64 by 32 texture layer, then the constructor fetches each one by its
 * name into a field. Each frame the animation method rotates the head from the look angles and the
 * four legs from the walk values, and render draws every part with the same light, overlay and
 * colour. Body, mane and tail keep the rotations set at build time, since the animation method
 * never touches them.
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Wolf;

/**
 * Wolf-shaped body for the lightning beast and the lightning panther, which both extend Wolf:
 * head, body, mane, four legs and a tail as plain boxes on the vanilla wolf layout.
 */
public class LightningWolfModel<T extends Wolf> extends EntityModel<T> {
    /**
     * Key under which the layer from createBodyLayer is registered and baked; both sides must use
     * this location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "lightning_wolf"), "main");
    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart mane;
    private final ModelPart rightHindLeg;
    private final ModelPart leftHindLeg;
    private final ModelPart rightFrontLeg;
    private final ModelPart leftFrontLeg;
    private final ModelPart tail;

    public LightningWolfModel(ModelPart root) {
        // Each name must match one added in createBodyLayer, since a missing child makes the
        // lookup throw.
        this.head = root.m_171324_("head");
        this.body = root.m_171324_("body");
        this.mane = root.m_171324_("mane");
        this.rightHindLeg = root.m_171324_("right_hind_leg");
        this.leftHindLeg = root.m_171324_("left_hind_leg");
        this.rightFrontLeg = root.m_171324_("right_front_leg");
        this.leftFrontLeg = root.m_171324_("left_front_leg");
        this.tail = root.m_171324_("tail");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Two boxes on one part: the 6 by 6 by 4 skull and a 3 by 3 by 4 snout reaching forward to
        // z -5. Both turn together about the pivot at (-1, 13.5, -7).
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-2.0F, -3.0F, -2.0F, 6.0F, 6.0F, 4.0F, new CubeDeformation(0.0F))
                .m_171514_(0, 10).m_171488_(-0.5F, 0.0F, -5.0F, 3.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.0F, 13.5F, -7.0F));
        // Body and mane are built upright and laid flat by a quarter turn about x.
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(18, 14).m_171488_(-3.0F, -2.0F, -3.0F, 6.0F, 9.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(0.0F, 14.0F, 2.0F, 1.5708F, 0.0F, 0.0F));
        // The mane box spans x -3 to 5 while its pivot sits at x -1, so it lands at -4 to 4 around
        // the body's -3 to 3.
        partdefinition.m_171599_("mane", CubeListBuilder.m_171558_()
                .m_171514_(21, 0).m_171488_(-3.0F, -3.0F, -3.0F, 8.0F, 6.0F, 7.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 14.0F, -3.0F, 1.5708F, 0.0F, 0.0F));
        // One builder serves all four legs, so they share boxes and the texture area at (0, 18)
        // and differ only in pivot. With the box at x 0 to 2, pivots -2.5 and 0.5 place the legs
        // at -2.5 to -0.5 and 0.5 to 2.5, one pixel apart. Hind legs sit at z 7 and front legs at
        // z -4.
        CubeListBuilder leg = CubeListBuilder.m_171558_().m_171514_(0, 18).m_171488_(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F));
        partdefinition.m_171599_("right_hind_leg", leg, PartPose.m_171419_(-2.5F, 16.0F, 7.0F));
        partdefinition.m_171599_("left_hind_leg", leg, PartPose.m_171419_(0.5F, 16.0F, 7.0F));
        partdefinition.m_171599_("right_front_leg", leg, PartPose.m_171419_(-2.5F, 16.0F, -4.0F));
        partdefinition.m_171599_("left_front_leg", leg, PartPose.m_171419_(0.5F, 16.0F, -4.0F));
        // Tail pivots at (-1, 12, 8) and tilts 0.6283 radians, about 36 degrees, about x.
        partdefinition.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(9, 18).m_171488_(0.0F, 0.0F, -1.0F, 2.0F, 8.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-1.0F, 12.0F, 8.0F, 0.6283F, 0.0F, 0.0F));

        return LayerDefinition.m_171565_(meshdefinition, 64, 32);
    }

    /**
     * The head follows the look angles and the legs swing in diagonal pairs with the walk.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Converts degrees to radians: pitch turns about x, yaw about y, so a 90 degree yaw gives
        // about 1.5708.
        this.head.f_104203_ = headPitch * ((float) Math.PI / 180F);
        this.head.f_104204_ = netHeadYaw * ((float) Math.PI / 180F);
        // A cosine wave scaled by 1.4 and by limbSwingAmount: when standing still the amount is 0
        // and every leg hangs straight, and with amount 1 at limbSwing 0 the swing reaches its
        // peak of 1.4 radians.
        float swing = Mth.m_14089_(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        // Each leg is set, not added to, every frame, so no turn builds up. With swing 0.5, right
        // hind and left front get 0.5 while left hind and right front get -0.5.
        this.rightHindLeg.f_104203_ = swing;
        this.leftHindLeg.f_104203_ = -swing;
        this.rightFrontLeg.f_104203_ = -swing;
        this.leftFrontLeg.f_104203_ = swing;
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Each part is a separate child of the root, so any part left out of this list would never
        // be drawn even though it is posed.
        this.head.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.body.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.mane.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightHindLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftHindLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.rightFrontLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.leftFrontLeg.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
        this.tail.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
