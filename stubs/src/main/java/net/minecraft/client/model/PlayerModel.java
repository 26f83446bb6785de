// Stand-in for Minecraft's net.minecraft.client.model.PlayerModel (host type, not rebuilt).
package net.minecraft.client.model;

public class PlayerModel<T extends net.minecraft.world.entity.LivingEntity> extends net.minecraft.client.model.HumanoidModel<T> {
}
