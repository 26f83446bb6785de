// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.LayerDefinition (host type, not rebuilt).
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
}
