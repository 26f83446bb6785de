// Stand-in for Minecraft's net.minecraft.core.particles.BlockParticleOption (host type, not rebuilt).
package net.minecraft.core.particles;

public class BlockParticleOption implements net.minecraft.core.particles.ParticleOptions {
}
