// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.CubeListBuilder (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
}
