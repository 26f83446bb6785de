/*
 * Builds and draws a fixed, tiered spike shape for an entity. createBodyLayer assembles one
 * top-level part named "earth_spike" from stacked slabs that narrow toward a one-unit tip, then
 * attaches thirty child parts that reuse each tier's slab sizes with turned poses to fill in that
 * tier's other sides. The constructor takes a root built from that layer and keeps the
 * "earth_spike" part in bone. Rendering hands the pose stack, vertex consumer, light, overlay and
 * colour to that one part, while the animation hook does nothing, so the shape never changes
 * between frames.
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
 * The type parameter only reaches the animation hook, which ignores the entity, so any Entity
 * subtype renders the same spike.
 */
public class EarthSpikeModel<T extends Entity> extends EntityModel<T> {
    /**
     * Public static identifier made of namespace "fenvevik", path "earth_spike" and layer name
     * "main", so code outside this class can refer to this model's layer through one shared value.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
            new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "earth_spike"), "main");
    /**
     * The only part kept; every tier and child part hangs beneath it, so rendering goes through
     * this field alone.
     */
    private final ModelPart bone;

    public EarthSpikeModel(ModelPart root) {
        // Looks up the name "earth_spike", the same string createBodyLayer gives its only
        // top-level part; renaming one without the other breaks this lookup.
        this.bone = root.m_171324_("earth_spike");
    }

    /**
     * Works in two passes: the main cube list sets the front slabs of each tier, then each child
     * copies a tier's integer pair and slab size and places it with a turned pose, so changing a
     * tier's width means editing both the main list and that tier's children.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // Cube y values run from 0 down to -52, with the pose y of 24 shifting the whole stack.
        // Widths step 16, 14, 12, 10, 8, 6, 4, 2, 1, each integer pair repeats with the slabs of
        // its width, and the width-8 slab at z -5 sits last in the list rather than beside its
        // partner.
        PartDefinition earth_spike = partdefinition.m_171599_("earth_spike",
                CubeListBuilder.m_171558_()
                        .m_171514_(16, 48).m_171488_(-8.0F, 0.0F, -8.0F, 16.0F, 0.0F, 16.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 57).m_171488_(-7.0F, -6.0F, -8.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(16, 57).m_171488_(-7.0F, -6.0F, -7.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(17, 51).m_171488_(-6.0F, -12.0F, -7.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(17, 51).m_171488_(-6.0F, -12.0F, -6.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(18, 43).m_171488_(-5.0F, -18.0F, -6.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(18, 43).m_171488_(-5.0F, -18.0F, -5.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(19, 35).m_171488_(-4.0F, -24.0F, -4.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 27).m_171488_(-3.0F, -31.0F, -4.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(20, 27).m_171488_(-3.0F, -31.0F, -3.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(21, 19).m_171488_(-2.0F, -38.0F, -3.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(21, 19).m_171488_(-2.0F, -38.0F, -2.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(22, 12).m_171488_(-1.0F, -45.0F, -2.0F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(22, 5).m_171488_(0.0F, -52.0F, -1.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F))
                        .m_171514_(19, 35).m_171488_(-4.0F, -24.0F, -5.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // walls r1-r4
        earth_spike.m_171599_("cube_r1",
                CubeListBuilder.m_171558_().m_171514_(16, 57).m_171480_().m_171488_(-12.0F, -5.0F, -1.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-7.0F, -1.0F, -5.0F, 0.0F, 1.5708F, 0.0F));
        // Mirrors cube_r1: the pose's x and z flip sign (-7, -5 becomes 7, 5) and so does the
        // turn, putting the same slab on the opposite side.
        earth_spike.m_171599_("cube_r2",
                CubeListBuilder.m_171558_().m_171514_(16, 57).m_171480_().m_171488_(-12.0F, -5.0F, -1.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(7.0F, -1.0F, 5.0F, 0.0F, -1.5708F, 0.0F));
        // Unlike the later tiers, cube_r1 to cube_r4 add the extra m_171480_ and m_171555_(false)
        // calls around their cube, so edits to those calls touch only this base tier.
        earth_spike.m_171599_("cube_r3",
                CubeListBuilder.m_171558_().m_171514_(16, 57).m_171480_().m_171488_(-12.0F, -5.0F, -1.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-5.0F, -1.0F, 6.0F, 0.0F, 3.1416F, 0.0F));
        // The y values line up with the main list: pose y -1 plus cube start -5 gives -6, and
        // adding height 6 reaches 0, the same band as the 14-wide slabs; z 6 and 7 repeat the
        // one-unit doubling of those slabs at z -8 and -7.
        earth_spike.m_171599_("cube_r4",
                CubeListBuilder.m_171558_().m_171514_(16, 57).m_171480_().m_171488_(-12.0F, -5.0F, -1.0F, 14.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)).m_171555_(false),
                PartPose.m_171423_(-5.0F, -1.0F, 7.0F, 0.0F, 3.1416F, 0.0F));
        // level 2 r5-r8
        earth_spike.m_171599_("cube_r5",
                CubeListBuilder.m_171558_().m_171514_(17, 51).m_171488_(-2.0F, -5.0F, -1.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-6.0F, -7.0F, 4.0F, 0.0F, 1.5708F, 0.0F));
        // This tier's pose y is -7: -7 plus -5 gives -12 and adding 6 gives -6, the band of the
        // main list's 12-wide slabs.
        earth_spike.m_171599_("cube_r6",
                CubeListBuilder.m_171558_().m_171514_(17, 51).m_171488_(-2.0F, -5.0F, -1.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(6.0F, -7.0F, -4.0F, 0.0F, -1.5708F, 0.0F));
        // cube_r7 and cube_r8 differ only in z, 5 versus 6, giving a doubled slab like the main
        // list's pair at z -7 and -6.
        earth_spike.m_171599_("cube_r7",
                CubeListBuilder.m_171558_().m_171514_(17, 51).m_171488_(-2.0F, -5.0F, -1.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -7.0F, 5.0F, 0.0F, 3.1416F, 0.0F));
        earth_spike.m_171599_("cube_r8",
                CubeListBuilder.m_171558_().m_171514_(17, 51).m_171488_(-2.0F, -5.0F, -1.0F, 12.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -7.0F, 6.0F, 0.0F, 3.1416F, 0.0F));
        // level 3 r9-r12
        earth_spike.m_171599_("cube_r9",
                CubeListBuilder.m_171558_().m_171514_(18, 43).m_171488_(-2.0F, -5.0F, -1.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(5.0F, -13.0F, -3.0F, 0.0F, -1.5708F, 0.0F));
        // For the 10-wide tier, pose y -13 plus -5 gives -18 and adding 6 gives -12, matching the
        // main list's slabs from -18 to -12.
        earth_spike.m_171599_("cube_r10",
                CubeListBuilder.m_171558_().m_171514_(18, 43).m_171488_(-2.0F, -5.0F, -1.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-5.0F, -13.0F, 3.0F, 0.0F, 1.5708F, 0.0F));
        // The x of 3 with z 4 and 5 doubles the turned slab, as the main list does at z -6 and -5.
        earth_spike.m_171599_("cube_r11",
                CubeListBuilder.m_171558_().m_171514_(18, 43).m_171488_(-2.0F, -5.0F, -1.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -13.0F, 4.0F, 0.0F, 3.1416F, 0.0F));
        earth_spike.m_171599_("cube_r12",
                CubeListBuilder.m_171558_().m_171514_(18, 43).m_171488_(-2.0F, -5.0F, -1.0F, 10.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -13.0F, 5.0F, 0.0F, 3.1416F, 0.0F));
        // level 4 r13-r16
        earth_spike.m_171599_("cube_r13",
                CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-2.0F, -5.0F, -1.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -19.0F, 3.0F, 0.0F, 3.1416F, 0.0F));
        // For the 8-wide tier, pose y -19 plus -5 gives -24 and adding 6 gives -18, the band of
        // the two main-list slabs at y -24.
        earth_spike.m_171599_("cube_r14",
                CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-2.0F, -5.0F, -1.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -19.0F, 4.0F, 0.0F, 3.1416F, 0.0F));
        earth_spike.m_171599_("cube_r15",
                CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-2.0F, -5.0F, -1.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(4.0F, -19.0F, -2.0F, 0.0F, -1.5708F, 0.0F));
        // The side pair uses x of 4 and -4 with opposite turns, the same mirroring as every tier's
        // side children.
        earth_spike.m_171599_("cube_r16",
                CubeListBuilder.m_171558_().m_171514_(19, 35).m_171488_(-2.0F, -5.0F, -1.0F, 8.0F, 6.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-4.0F, -19.0F, 2.0F, 0.0F, 1.5708F, 0.0F));
        // level 5 r17-r20
        earth_spike.m_171599_("cube_r17",
                CubeListBuilder.m_171558_().m_171514_(20, 27).m_171488_(-2.0F, -6.0F, -1.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-3.0F, -25.0F, 1.0F, 0.0F, 1.5708F, 0.0F));
        // From this tier up, cubes start at -6 with height 7: pose y -25 plus -6 gives -31 and
        // adding 7 gives -24, matching the 6-wide slabs from -31 to -24.
        earth_spike.m_171599_("cube_r18",
                CubeListBuilder.m_171558_().m_171514_(20, 27).m_171488_(-2.0F, -6.0F, -1.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -25.0F, 2.0F, 0.0F, 3.1416F, 0.0F));
        earth_spike.m_171599_("cube_r19",
                CubeListBuilder.m_171558_().m_171514_(20, 27).m_171488_(-2.0F, -6.0F, -1.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -25.0F, 3.0F, 0.0F, 3.1416F, 0.0F));
        // Completes the 6-wide tier with the opposite side to cube_r17, x 3 against -3 and the
        // turn reversed.
        earth_spike.m_171599_("cube_r20",
                CubeListBuilder.m_171558_().m_171514_(20, 27).m_171488_(-2.0F, -6.0F, -1.0F, 6.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(3.0F, -25.0F, -1.0F, 0.0F, -1.5708F, 0.0F));
        // level 6 r21-r22
        earth_spike.m_171599_("cube_r21",
                CubeListBuilder.m_171558_().m_171514_(21, 19).m_171488_(-2.0F, -6.0F, -1.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -32.0F, 0.0F, 0.0F, 1.5708F, 0.0F));
        // For the 4-wide tier, pose y -32 plus -6 gives -38 and adding 7 gives -31, the band of
        // the main list's slabs at -38.
        earth_spike.m_171599_("cube_r22",
                CubeListBuilder.m_171558_().m_171514_(21, 19).m_171488_(-2.0F, -6.0F, -1.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(2.0F, -32.0F, 0.0F, 0.0F, -1.5708F, 0.0F));
        // level 8 r23-r25
        earth_spike.m_171599_("cube_r23",
                CubeListBuilder.m_171558_().m_171514_(22, 5).m_171488_(-2.0F, -6.0F, -1.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-2.0F, -46.0F, 0.0F, 0.0F, 3.1416F, 0.0F));
        // The width-1 tip tier: pose y -46 plus -6 gives -52 and adding 7 gives -45, the same band
        // as the single 1-wide slab at the top of the main list.
        earth_spike.m_171599_("cube_r24",
                CubeListBuilder.m_171558_().m_171514_(22, 5).m_171488_(-2.0F, -6.0F, -1.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -46.0F, -2.0F, 0.0F, 1.5708F, 0.0F));
        earth_spike.m_171599_("cube_r25",
                CubeListBuilder.m_171558_().m_171514_(22, 5).m_171488_(-2.0F, -6.0F, -1.0F, 1.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -46.0F, 2.0F, 0.0F, -1.5708F, 0.0F));
        // level 7 r26-r28
        earth_spike.m_171599_("cube_r26",
                CubeListBuilder.m_171558_().m_171514_(22, 12).m_171488_(-2.0F, -6.0F, -1.0F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(1.0F, -39.0F, 1.0F, 0.0F, -1.5708F, 0.0F));
        // The 2-wide tier: pose y -39 plus -6 gives -45 and adding 7 gives -38, matching the main
        // list's single 2-wide slab.
        earth_spike.m_171599_("cube_r27",
                CubeListBuilder.m_171558_().m_171514_(22, 12).m_171488_(-2.0F, -6.0F, -1.0F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, -39.0F, -1.0F, 0.0F, 1.5708F, 0.0F));
        earth_spike.m_171599_("cube_r28",
                CubeListBuilder.m_171558_().m_171514_(22, 12).m_171488_(-2.0F, -6.0F, -1.0F, 2.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(-1.0F, -39.0F, 1.0F, 0.0F, 3.1416F, 0.0F));
        // level 6 r29-r30
        earth_spike.m_171599_("cube_r29",
                CubeListBuilder.m_171558_().m_171514_(21, 19).m_171488_(-2.0F, -6.0F, -1.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -32.0F, 1.0F, 0.0F, 3.1416F, 0.0F));
        // cube_r29 and cube_r30 return to the 4-wide tier at y -32 after higher tiers, so the
        // order of children here does not follow height.
        earth_spike.m_171599_("cube_r30",
                CubeListBuilder.m_171558_().m_171514_(21, 19).m_171488_(-2.0F, -6.0F, -1.0F, 4.0F, 7.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.m_171423_(0.0F, -32.0F, 2.0F, 0.0F, 3.1416F, 0.0F));

        // Wraps the finished mesh with 64 and 64; every integer pair used above stays below 64 in
        // both entries, the largest being 22 and 57.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * Empty body: the animation inputs are accepted but no part's pose is touched, so the spike
     * keeps the shape set in createBodyLayer on every frame.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {}

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer,
            int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // One call covers every tier because all thirty children hang beneath bone; colour and
        // alpha pass through unchanged.
        this.bone.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
