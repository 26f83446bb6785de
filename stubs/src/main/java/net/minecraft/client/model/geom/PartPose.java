// Stand-in for Minecraft's net.minecraft.client.model.geom.PartPose (host type, not rebuilt).
package net.minecraft.client.model.geom;

public class PartPose {
}
