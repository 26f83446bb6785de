// Stand-in for Minecraft's net.minecraft.world.item.context.BlockPlaceContext (host type, not rebuilt).
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
