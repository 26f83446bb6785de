// Stand-in for Minecraft's net.minecraft.world.entity.npc.AbstractVillager (host type, not rebuilt).
package net.minecraft.world.entity.npc;

public abstract class AbstractVillager extends net.minecraft.world.entity.AgeableMob implements net.minecraft.world.item.trading.Merchant {
}
