// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (host type, not rebuilt).
package net.minecraft.world;

public class DifficultyInstance {
}
