// Stand-in for Minecraft's net.minecraft.world.damagesource.CombatRules (host type, not rebuilt).
package net.minecraft.world.damagesource;

public class CombatRules {
}
