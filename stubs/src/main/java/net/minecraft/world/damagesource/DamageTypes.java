// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageTypes {
}
