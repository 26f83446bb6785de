// Stand-in for Minecraft's net.minecraft.world.entity.npc.Villager (host type, not rebuilt).
package net.minecraft.world.entity.npc;

public class Villager extends net.minecraft.world.entity.npc.AbstractVillager {
}
