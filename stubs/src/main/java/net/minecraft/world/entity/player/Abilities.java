// Stand-in for Minecraft's net.minecraft.world.entity.player.Abilities (host type, not rebuilt).
package net.minecraft.world.entity.player;

public class Abilities {
}
