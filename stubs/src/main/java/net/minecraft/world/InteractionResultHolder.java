// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder (host type, not rebuilt).
package net.minecraft.world;

public class InteractionResultHolder<T> {
}
