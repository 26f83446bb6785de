// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VexRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class VexRenderer extends net.minecraft.client.renderer.entity.MobRenderer<net.minecraft.world.entity.monster.Vex, net.minecraft.client.model.EntityModel<net.minecraft.world.entity.monster.Vex>> {
    private static final net.minecraft.resources.ResourceLocation VEX_LOCATION = new net.minecraft.resources.ResourceLocation("textures/entity/illager/vex.png");

    /** The vex is posed on the humanoid mesh. */
    public VexRenderer(EntityRendererProvider.Context context) {
        super(context, new net.minecraft.client.model.HumanoidModel<>(context.m_174023_(net.minecraft.client.model.geom.ModelLayers.f_171223_)), 0.3F);
    }

    @Override
    public net.minecraft.resources.ResourceLocation m_5478_(net.minecraft.world.entity.monster.Vex entity) {
        // The charging texture is never chosen here; Minecraft switches to it while the vex is
        // charging.
        return VEX_LOCATION;
    }
}

