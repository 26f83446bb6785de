// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel (host type, not rebuilt).
package net.minecraft.client.model;

public class HumanoidModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.AgeableListModel<T> {
}
