// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext (host type, not rebuilt).
package net.minecraft.world.item.context;

public class UseOnContext {
}
