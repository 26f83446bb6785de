// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.Attribute (host type, not rebuilt).
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
