// Stand-in for Minecraft's net.minecraft.client.renderer.entity.VexRenderer (host type, not rebuilt).
package net.minecraft.client.renderer.entity;

public class VexRenderer extends net.minecraft.client.renderer.entity.MobRenderer<net.minecraft.world.entity.monster.Vex, net.minecraft.client.model.EntityModel<net.minecraft.world.entity.monster.Vex>> {
}
