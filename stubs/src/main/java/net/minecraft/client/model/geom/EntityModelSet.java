// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
