// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (host type, not rebuilt).
package net.minecraft.client.model;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.AgeableListModel<T> {
    public final net.minecraft.client.model.geom.ModelPart f_102808_;
    public final net.minecraft.client.model.geom.ModelPart f_102809_;
    public final net.minecraft.client.model.geom.ModelPart f_102810_;
    public final net.minecraft.client.model.geom.ModelPart f_102811_;
    public final net.minecraft.client.model.geom.ModelPart f_102812_;
    public final net.minecraft.client.model.geom.ModelPart f_102813_;
    public final net.minecraft.client.model.geom.ModelPart f_102814_;
    public boolean f_102817_;

    public HumanoidModel(net.minecraft.client.model.geom.ModelPart root) {
        this(root, net.minecraft.client.renderer.RenderType::m_110458_);
    }

    public HumanoidModel(net.minecraft.client.model.geom.ModelPart root, java.util.function.Function<net.minecraft.resources.ResourceLocation, net.minecraft.client.renderer.RenderType> renderType) {
        super(renderType);
        this.f_102808_ = root.m_171324_("head");
        this.f_102809_ = root.m_171324_("hat");
        this.f_102810_ = root.m_171324_("body");
        this.f_102811_ = root.m_171324_("right_arm");
        this.f_102812_ = root.m_171324_("left_arm");
        this.f_102813_ = root.m_171324_("right_leg");
        this.f_102814_ = root.m_171324_("left_leg");
    }

    public static net.minecraft.client.model.geom.builders.MeshDefinition m_170681_(net.minecraft.client.model.geom.builders.CubeDeformation deformation, float yOffset) {
        net.minecraft.client.model.geom.builders.MeshDefinition mesh = new net.minecraft.client.model.geom.builders.MeshDefinition();
        net.minecraft.client.model.geom.builders.PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("hat", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, deformation.m_171469_(0.5F)), net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("body", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(16, 16).m_171488_(-4.0F, 0.0F, -2.0F, 8.0F, 12.0F, 4.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(0.0F, 0.0F + yOffset, 0.0F));
        root.m_171599_("right_arm", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(40, 16).m_171488_(-3.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(-5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("left_arm", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171488_(-1.0F, -2.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(5.0F, 2.0F + yOffset, 0.0F));
        root.m_171599_("right_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 16).m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(-1.9F, 12.0F + yOffset, 0.0F));
        root.m_171599_("left_leg", net.minecraft.client.model.geom.builders.CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171488_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, deformation), net.minecraft.client.model.geom.PartPose.m_171419_(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    @Override
    protected Iterable<net.minecraft.client.model.geom.ModelPart> m_5607_() {
        return java.util.List.of(this.f_102808_);
    }

    @Override
    protected Iterable<net.minecraft.client.model.geom.ModelPart> m_5608_() {
        return java.util.List.of(this.f_102810_, this.f_102811_, this.f_102812_, this.f_102813_, this.f_102814_, this.f_102809_);
    }

    /** Head follows the look; arms and legs swing with the walk. */
    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Only look direction and walk swing are posed here, while Minecraft's humanoid animation
        // also handles crouching, riding, held-item arm poses, attack swings, swimming and idle
        // arm bobbing.
        this.f_102808_.f_104204_ = netHeadYaw * ((float) Math.PI / 180.0F);
        this.f_102808_.f_104203_ = headPitch * ((float) Math.PI / 180.0F);
        this.f_102810_.f_104204_ = 0.0F;
        this.f_102811_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102812_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 2.0F * limbSwingAmount * 0.5F;
        this.f_102811_.f_104205_ = 0.0F;
        this.f_102812_.f_104205_ = 0.0F;
        this.f_102813_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.f_102814_.f_104203_ = (float) Math.cos(limbSwing * 0.6662F + (float) Math.PI) * 1.4F * limbSwingAmount;
        this.f_102813_.f_104204_ = 0.0F;
        this.f_102814_.f_104204_ = 0.0F;
        this.f_102809_.m_104315_(this.f_102808_);
    }

    /** Takes any humanoid model, as the mod's armor models pass one of another entity type. */
    public void m_102872_(HumanoidModel<?> other) {
        // Minecraft's version also copies the left and right arm poses, which this stub does not
        // have.
        other.f_102608_ = this.f_102608_;
        other.f_102609_ = this.f_102609_;
        other.f_102610_ = this.f_102610_;
        other.f_102817_ = this.f_102817_;
        other.f_102808_.m_104315_(this.f_102808_);
        other.f_102809_.m_104315_(this.f_102809_);
        other.f_102810_.m_104315_(this.f_102810_);
        other.f_102811_.m_104315_(this.f_102811_);
        other.f_102812_.m_104315_(this.f_102812_);
        other.f_102813_.m_104315_(this.f_102813_);
        other.f_102814_.m_104315_(this.f_102814_);
    }
}

