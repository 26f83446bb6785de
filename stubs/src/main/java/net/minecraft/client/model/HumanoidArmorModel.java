// Stand-in for Minecraft's net.minecraft.client.model.HumanoidArmorModel (host type, not rebuilt).
package net.minecraft.client.model;

public class HumanoidArmorModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
    public HumanoidArmorModel(net.minecraft.client.model.geom.ModelPart root) {
        super(root);
    }
}

