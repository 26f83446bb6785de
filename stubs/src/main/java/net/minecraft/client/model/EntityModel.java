// Stand-in for Minecraft's net.minecraft.client.model.EntityModel (host type, not rebuilt).
package net.minecraft.client.model;

public abstract class EntityModel<T extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.Model {
}
