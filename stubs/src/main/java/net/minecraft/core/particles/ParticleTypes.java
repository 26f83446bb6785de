// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (host type, not rebuilt).
package net.minecraft.core.particles;

public class ParticleTypes {
}
