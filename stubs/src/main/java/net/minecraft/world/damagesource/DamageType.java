// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageType {
}
