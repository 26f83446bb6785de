// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataAccessor (host type, not rebuilt).
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
}
