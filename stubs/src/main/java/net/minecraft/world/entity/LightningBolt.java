// Stand-in for Minecraft's net.minecraft.world.entity.LightningBolt (host type, not rebuilt).
package net.minecraft.world.entity;

public class LightningBolt extends net.minecraft.world.entity.Entity {
}
