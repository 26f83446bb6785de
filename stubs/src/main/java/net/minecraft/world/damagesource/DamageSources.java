// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageSources {
}
