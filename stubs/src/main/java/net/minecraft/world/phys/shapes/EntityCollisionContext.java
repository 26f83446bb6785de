// Stand-in for Minecraft's net.minecraft.world.phys.shapes.EntityCollisionContext (host type, not rebuilt).
package net.minecraft.world.phys.shapes;

public class EntityCollisionContext implements net.minecraft.world.phys.shapes.CollisionContext {
}
