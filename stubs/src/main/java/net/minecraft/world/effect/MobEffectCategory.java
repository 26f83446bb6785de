// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (host type, not rebuilt).
package net.minecraft.world.effect;

public enum MobEffectCategory {
    BENEFICIAL,
    HARMFUL,
    NEUTRAL;
}

