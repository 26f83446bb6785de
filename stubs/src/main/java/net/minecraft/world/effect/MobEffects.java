// Stand-in for Minecraft's net.minecraft.world.effect.MobEffects (host type, not rebuilt).
package net.minecraft.world.effect;

public class MobEffects {
}
