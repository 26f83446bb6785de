// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (host type, not rebuilt).
package net.minecraft.world.effect;

public class MobEffectInstance {
}
