/*
 * Builds one textured humanoid mesh: createBodyLayer lays out the seven named parts on a 64x64
 * texture, and the constructor passes the root part to the vanilla humanoid model, which finds
 * each part by name, so renaming a part breaks that lookup.
 */
package net.fenvevik.client.model;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Plain player-shaped body shared by every NPC and boss that HumanoidRenderer draws. Posing,
 * held items and armour come from the vanilla humanoid model it extends; this class only gives
 * the body its own layer.
 */
public class HumanoidModel<T extends LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fenvevik", "humanoid"), "main");

    public HumanoidModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.m_171576_();

        // The seven parts the vanilla humanoid model looks up, laid out on a 64x64 player skin.
        partdefinition.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        // Same box as the head, but the 0.5 deformation pushes every face out by half a unit, so
        // it draws a 9x9x9 shell over the 8x8x8 head.
        partdefinition.m_171599_("hat", CubeListBuilder.m_171558_()
                .m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        partdefinition.m_171599_("body", CubeListBuilder.m_171558_()
                .m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.f_171404_);
        // The pivot at x=-5 is the shoulder; the box runs from -3 to 1 around it, so the arm spans
        // x -8 to -4, just outside the body's -4 to 4.
        partdefinition.m_171599_("right_arm", CubeListBuilder.m_171558_()
                .m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-5.0F, 2.0F, 0.0F));
        // Mirrors the right arm: pivot at 5, box from -1 to 3, giving x 4 to 8. It takes its own
        // texture area at (32,48), not the right arm's (40,16).
        partdefinition.m_171599_("left_arm", CubeListBuilder.m_171558_()
                .m_171514_(32, 48).m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(5.0F, 2.0F, 0.0F));
        // Legs hang from y=12, the bottom of the 12-tall body. At x=-1.9 the 4-wide leg spans -3.9
        // to 0.1.
        partdefinition.m_171599_("right_leg", CubeListBuilder.m_171558_()
                .m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(-1.9F, 12.0F, 0.0F));
        partdefinition.m_171599_("left_leg", CubeListBuilder.m_171558_()
                .m_171514_(16, 48).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, new CubeDeformation(0.0F)), PartPose.m_171419_(1.9F, 12.0F, 0.0F));

        // The lowest texture area, the left leg at v=48, uses 4+12=16 rows and ends exactly at row
        // 64.
        return LayerDefinition.m_171565_(meshdefinition, 64, 64);
    }
}
