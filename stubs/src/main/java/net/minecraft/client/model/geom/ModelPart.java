// Stand-in for Minecraft's net.minecraft.client.model.geom.ModelPart (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class ModelPart {
}
