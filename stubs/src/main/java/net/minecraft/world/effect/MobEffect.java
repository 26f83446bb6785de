// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (host type, not rebuilt).
package net.minecraft.world.effect;

public abstract class MobEffect {
}
