// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class MeshDefinition {
}
