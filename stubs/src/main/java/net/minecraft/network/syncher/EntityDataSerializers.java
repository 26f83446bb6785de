// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers (host type, not rebuilt).
package net.minecraft.network.syncher;

public class EntityDataSerializers {
}
