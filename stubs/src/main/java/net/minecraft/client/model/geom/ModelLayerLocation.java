// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelLayerLocation (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class ModelLayerLocation {
}
