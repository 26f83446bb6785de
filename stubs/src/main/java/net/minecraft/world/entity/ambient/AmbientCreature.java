// Stand-in for Minecraft's net.minecraft.world.entity.ambient.AmbientCreature (host type, not rebuilt).
package net.minecraft.world.entity.ambient;

public abstract class AmbientCreature extends net.minecraft.world.entity.Mob {
}
