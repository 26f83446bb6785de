// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeDeformation (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
