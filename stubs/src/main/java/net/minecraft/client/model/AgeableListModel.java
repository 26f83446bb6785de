// Stand-in for Minecraft's net.minecraft.client.model.AgeableListModel (host type, not rebuilt).
package net.minecraft.client.model;

public abstract class AgeableListModel<E extends net.minecraft.world.entity.Entity> extends net.minecraft.client.model.EntityModel<E> {
}
