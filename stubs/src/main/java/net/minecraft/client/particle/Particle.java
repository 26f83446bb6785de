// Stand-in for Minecraft's net.minecraft.client.particle.Particle (host type, not rebuilt).
package net.minecraft.client.particle;

public abstract class Particle {
}
