// Stand-in for Minecraft's net.minecraft.client.renderer.entity.HumanoidMobRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class HumanoidMobRenderer<T extends net.minecraft.world.entity.Mob, M extends net.minecraft.client.model.HumanoidModel<T>> extends net.minecraft.client.renderer.entity.MobRenderer<T, M> {
}
