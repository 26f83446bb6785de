// Stand-in for Minecraft's net.minecraft.client.model.Model (host type, not rebuilt).
package net.minecraft.client.model;

public abstract class Model {
}
