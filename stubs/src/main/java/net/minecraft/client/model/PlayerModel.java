// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel (host type, not rebuilt).
package net.minecraft.client.model;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    private final boolean slim;

    public PlayerModel(net.minecraft.client.model.geom.ModelPart root, boolean slim) {
        // This stub takes no sleeve, jacket or pants parts from the root, unlike Minecraft.
        super(root, net.minecraft.client.renderer.RenderType::m_110473_);
        this.slim = slim;
    }
}

