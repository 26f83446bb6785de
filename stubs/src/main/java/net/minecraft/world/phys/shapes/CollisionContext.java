// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
