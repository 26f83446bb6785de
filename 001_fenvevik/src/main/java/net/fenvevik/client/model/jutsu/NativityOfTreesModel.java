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
import net.fenvevik.entity.jutsu.EntityNativitySpike;

/**
 * A wooden spike: a trunk with a narrower tip and two short side branches. Built from a root at
 * y 24 upward along negative y; the renderer flips it about x and lifts it so the base sits on the
 * entity's position.
 */
public class NativityOfTreesModel<T extends EntityNativitySpike> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "nativity_of_trees"), "main");
    private final ModelPart spike;

    public NativityOfTreesModel(ModelPart root) {
        this.spike = root.m_171324_("spike");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The pivot at y 24 is the trunk's base. The trunk rises 24 pixels and the tip 16 more,
        // from -24 to -40, so the spike is 40 pixels in all, two and a half blocks.
        PartDefinition spike = partdefinition.m_171599_("spike", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-3.0F, -24.0F, -3.0F, 6.0F, 24.0F, 6.0F, new CubeDeformation(0.0F))
                .m_171514_(24, 0).m_171488_(-1.5F, -40.0F, -1.5F, 3.0F, 16.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(0.0F, 24.0F, 0.0F));
        // Side branches, tilted out from the trunk by about 45 degrees about z.
        spike.m_171599_("branch_left", CubeListBuilder.m_171558_()
                .m_171514_(0, 30).m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(2.0F, -14.0F, 0.0F, 0.0F, 0.0F, 0.7854F));
        // The branches are children of spike, so they move and grow with it. Their pivots at -14
        // and -18 stagger them 4 pixels apart on opposite sides.
        spike.m_171599_("branch_right", CubeListBuilder.m_171558_()
                .m_171514_(8, 30).m_171488_(-1.0F, -10.0F, -1.0F, 2.0F, 10.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.m_171423_(-2.0F, -18.0F, 0.0F, 0.0F, 0.0F, -0.7854F));

        // The trunk's texture takes 24 by 30 at 0,0, so both branch areas start at row 30, just
        // below it.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }

    /**
     * The spike's height follows the entity's grow progress, the value the entity gives for
     * drawing it.
     */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // This is set from the entity on every call. Because the pivot sits at the trunk's base,
        // the base stays in place as the height changes.
        this.spike.f_233554_ = entity.getGrowProgress();
    }

    @Override
    public void m_7695_(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        this.spike.m_104306_(poseStack, vertexConsumer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
