// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class DamageSource {
}
